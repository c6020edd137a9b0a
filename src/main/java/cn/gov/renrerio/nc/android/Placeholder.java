/*
 * Declares an empty final class with no members.
 */
package cn.gov.renrerio.nc.android;

public final class Placeholder {
}
