package cn.gov.renrerio.nc.android.model;

/**
 * One price variety, a row of the price_variety table (craft_index, craft_name, craft_level,
 * par_index, engname_s, c_unit). The index name and sort key are the English name; the code is
 * set only on the 全部 row the variety list adds.
 */
public final class Craft {

	private String index;
	private String name;
	private String level;
	private String parentIndex;
	private String englishName;
	private String unit;
	private String code;

	public final String getIndex() {
		return index;
	}

	public final void setIndex(String index) {
		this.index = index;
	}

	public final void setCode(String code) {
		this.code = code;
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

	public final String getEnglishName() {
		return englishName;
	}

	public final void setEnglishName(String englishName) {
		this.englishName = englishName;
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

	public final void setSortKey(String sortKey) {
		this.englishName = sortKey;
	}

	public final String getUnit() {
		return unit;
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}
}
