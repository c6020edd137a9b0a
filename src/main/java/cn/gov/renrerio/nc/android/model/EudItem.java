package cn.gov.renrerio.nc.android.model;

/**
 * One wholesale market, a row of the market table (id, eud_name, p_index, craft_index, engname_s,
 * eud_s_name). The index name and sort key are the English name; the alias name is the short
 * name.
 */
public final class EudItem {

	private String id;
	private String name;
	private String provinceIndex;
	private String craftIndex;
	private String englishName;
	private String shortName;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getProvinceIndex() {
		return provinceIndex;
	}

	public final void setProvinceIndex(String provinceIndex) {
		this.provinceIndex = provinceIndex;
	}

	public final String getCraftIndex() {
		return craftIndex;
	}

	public final void setCraftIndex(String craftIndex) {
		this.craftIndex = craftIndex;
	}

	public final String getEnglishName() {
		return englishName;
	}

	public final void setEngName(String englishName) {
		this.englishName = englishName;
	}

	public final String getIndexName() {
		return englishName;
	}

	public final String getSortKey() {
		return englishName;
	}

	public final String getShortName() {
		return shortName;
	}

	public final void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public final String getAliasName() {
		return shortName;
	}
}
