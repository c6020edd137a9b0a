/*
 * Holds one craft row as six string fields, and several method names reach each field. getIndex,
 * getId and getCode read the index. setParentIndex, setParentId and setCategoryId all write the
 * parent index. getEnglishName, getIndexName and getSortKey read the English name.
 */
package cn.gov.renrerio.nc.android.model;

/**
 * One row of the craft table (craft_index, craft_name, craft_level, par_index, is_tj, engname_s).
 * Other versions' names for the same fields (id, code, category, index name, sort key) read and
 * write the same values.
 */
public final class CraftItem {

	private String index;
	private String name;
	private String level;
	private String parentIndex;
	private String isTj;
	private String englishName;

	public final String getIndex() {
		return index;
	}

	public final void setIndex(String index) {
		this.index = index;
	}

	public final String getId() {
		return index;
	}

	/**
	 * This writes index, so getIndex and getCode return the new id too.
	 */
	public final void setId(String id) {
		this.index = id;
	}

	/**
	 * There is no setter under this name. The code changes only through setIndex or setId.
	 */
	public final String getCode() {
		return index;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getLevel() {
		return level;
	}

	public final void setLevel(String level) {
		this.level = level;
	}

	public final String getParentIndex() {
		return parentIndex;
	}

	public final void setParentIndex(String parentIndex) {
		this.parentIndex = parentIndex;
	}

	public final void setParentId(String parentId) {
		this.parentIndex = parentId;
	}

	public final String getParentCode() {
		return parentIndex;
	}

	public final String getCategoryId() {
		return parentIndex;
	}

	/**
	 * This writes parentIndex, so the value replaces whatever setParentIndex or setParentId stored
	 * before.
	 */
	public final void setCategoryId(String categoryId) {
		this.parentIndex = categoryId;
	}

	public final String getIsTj() {
		return isTj;
	}

	public final void setIsTj(String isTj) {
		this.isTj = isTj;
	}

	/**
	 * This writes the same field as setIsTj, so the later of the two calls wins.
	 */
	public final void setTj(String isTj) {
		this.isTj = isTj;
	}

	public final String getEnglishName() {
		return englishName;
	}

	public final void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public final void setEngName(String englishName) {
		this.englishName = englishName;
	}

	/**
	 * There is no separate field behind this. Changing the English name through either setter
	 * changes the index name and the sort key as well.
	 */
	public final String getIndexName() {
		return englishName;
	}

	public final String getSortKey() {
		return englishName;
	}
}
