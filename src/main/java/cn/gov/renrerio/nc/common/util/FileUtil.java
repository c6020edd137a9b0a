package cn.gov.renrerio.nc.common.util;

/**
 * Splits the stored quantity and price texts, which join a number and a unit with no separator,
 * e.g. "12箱" and "3-5元/箱", back into their parts.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * Returns the number and the unit, or null when none of the units occurs. Units are searched
	 * from last to first, as the supply editor does.
	 */
	public static String[] splitQuantity(String quantity, String[] units) {
		for (int index = units.length - 1; index >= 0; index--) {
			int position = quantity.indexOf(units[index]);
			if (position != -1) {
				return new String[] { quantity.substring(0, position), units[index] };
			}
		}
		return null;
	}

	/**
	 * Returns the text before "元/" and the unit after it, e.g. "3-5元/箱" gives "3-5" and "箱", or
	 * null when no "元/" plus unit occurs.
	 */
	public static String[] splitPriceUnit(String price, String[] units) {
		for (int index = units.length - 1; index >= 0; index--) {
			int position = price.indexOf("元/" + units[index]);
			if (position != -1) {
				return new String[] { price.substring(0, position), units[index] };
			}
		}
		return null;
	}
}
