package cn.gov.renrerio.nc.android.model;

/**
 * One row of the craft_history table (p_index, p_name, p_path): a craft picked earlier and the
 * path of names that led to it. The craft and code setters write the same fields.
 */
public final class CraftHistoryItem {

	private String index;
	private String name;
	private String path;

	public final String getIndex() {
		return index;
	}

	public final void setIndex(String index) {
		this.index = index;
	}

	public final void setCode(String code) {
		this.index = code;
	}

	public final void setCraftIndex(String craftIndex) {
		this.index = craftIndex;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setCraftName(String craftName) {
		this.name = craftName;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final void setCraftPath(String craftPath) {
		this.path = craftPath;
	}
}
