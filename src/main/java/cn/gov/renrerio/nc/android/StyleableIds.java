/*
 * Exposes one shared, fixed two-element int array as a public static field.
 */
package cn.gov.renrerio.nc.android;

public final class StyleableIds {
	public static final int[] styleableIds = new int[] { 2130771968, 2130771969 };
}
