/*
 * Callback that receives a position, with longitude passed before latitude.
 */
package cn.gov.renrerio.nc.app.callback;

public interface LocationListener2 {

    void onLocation(double lon, double lat);
}
