/*
 * Declares an empty final class with no declared members.
 */
package cn.gov.renrerio.nc.util;

public final class UnusedHolder {
}
