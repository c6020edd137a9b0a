package cn.gov.renrerio.nc.android.model;

/**
 * One tile of the home grid: an icon resource, a label and the count shown on it (the number of
 * unread messages on the message tile).
 */
public final class CategoryItem {

	private int iconRes;
	private String name;
	private String number;

	public final int getIconRes() {
		return iconRes;
	}

	public final void setIcon(int iconRes) {
		this.iconRes = iconRes;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getNumber() {
		return number;
	}

	public final void setCount(String number) {
		this.number = number;
	}
}
