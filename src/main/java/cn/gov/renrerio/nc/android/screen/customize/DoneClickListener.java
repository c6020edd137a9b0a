/*
 * Gathers the edited condition from the editor's four picker views, passes it to the data manager,
 * then shows dialog 100, the same dialog the delete confirmation shows.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.view.View;

/**
 * Checks that a craft and a type are chosen, then sends the condition to be saved. A new
 * condition takes the first free order number.
 */
final class DoneClickListener implements View.OnClickListener {

	final Customize_Edit_Activity activity;

	DoneClickListener(Customize_Edit_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.craftView.getTag() == null) {
			activity.showToast("请选择品种");
			return;
		}
		if (activity.typeView.getTag() == null) {
			activity.showToast("请选择主营范围");
			return;
		}
		String orderNum;
		String orderId = "";
		// When editing, the order number is editIndex plus one, so index 2 becomes "3"; the
		// existing order's id goes with it, or stays empty when no order carries that number.
		if (activity.editIndex >= 0) {
			orderNum = String.valueOf(activity.editIndex + 1);
			if (Customize_Details_Activity.findOrderByNum(activity.orders, orderNum) != null) {
				orderId = Customize_Details_Activity.findOrderByNum(activity.orders, orderNum).getOrderId();
			}
		} else {
			int num = 1;
			// Counts up from 1 until no order has that number: with orders 1, 2 and 4 the new one
			// gets 3.
			while (Customize_Details_Activity.findOrderByNum(activity.orders, String.valueOf(num)) != null) {
				num++;
			}
			orderNum = String.valueOf(num);
		}
		// Action "0" saves, where the delete confirmation sends "1"; codes come from each view's
		// tag and display names from its text.
		activity.dataManager.saveCustomize(orderNum, orderId, "0", (String) activity.typeView.getTag(),
				(String) activity.craftView.getTag(), (String) activity.areaView.getTag(), (String) activity.originView.getTag(),
				activity.typeView.getText().toString(), activity.craftView.getText().toString(),
				activity.areaView.getText().toString(), activity.originView.getText().toString());
		activity.showDialog(100);
	}
}
