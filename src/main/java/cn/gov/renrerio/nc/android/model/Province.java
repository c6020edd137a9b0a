package cn.gov.renrerio.nc.android.model;

/**
 * One row of the province table (p_index, p_name, p_level, par_index, is_tj, engname_s). Other
 * versions' names for the same fields (code, parent code, province index, pinyin, sort key) read
 * and write the same values.
 */
public final class Province {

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

	public final String getCode() {
		return index;
	}

	public final void setCode(String code) {
		this.index = code;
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

	public final String getParentCode() {
		return parentIndex;
	}

	public final void setParentCode(String parentCode) {
		this.parentIndex = parentCode;
	}

	/**
	 * The parent's index: "-1" only for the synthetic 全部 row the province list adds.
	 */
	public final String getProvinceIndex() {
		return parentIndex;
	}

	public final String getIsTj() {
		return isTj;
	}

	public final void setIsTj(String isTj) {
		this.isTj = isTj;
	}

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

	public final String getPinyin() {
		return englishName;
	}

	public final String getSortKey() {
		return englishName;
	}

	public final void setSortKey(String sortKey) {
		this.englishName = sortKey;
	}
}
