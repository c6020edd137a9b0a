/*
 * Keeps the user's subscription list in memory. saveOrders stores a copy, and clearOrders resets
 * it to null.
 */
package cn.gov.renrerio.nc.android.datamodels;

import java.util.ArrayList;

/**
 * 当前用户的定制条件，保存在内存中；没有定制时为 null
 */
public class CustomizeData {

	private ArrayList orders;

	public ArrayList getOrders() {
		return orders;
	}

	public void saveOrders(ArrayList orders) {
		this.orders = new ArrayList(orders);
	}

	public void clearOrders() {
		orders = null;
	}
}
