/*
 * Declares callbacks that add string or JSON values under a key and remove a value from a group.
 */
package cn.gov.renrerio.nc.app.callback;

import org.json.JSONException;

public interface JsBridge {

    void addValue(String key, String value);

    void addJsonValue(String key, Object value)  throws JSONException;

    void removeValue(String group, String value);
}
