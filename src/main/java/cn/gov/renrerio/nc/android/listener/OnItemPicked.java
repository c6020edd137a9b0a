/*
 * Callback that receives the list view and the position of a picked item.
 */
package cn.gov.renrerio.nc.android.listener;

import android.widget.AdapterView;

public interface OnItemPicked {

	public abstract void onItemSelected(AdapterView adapterView, int selectedPosition);

}
