package cn.gov.renrerio.nc.android.screen.customize;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.datamodels.CmpBuyItem;
import cn.gov.renrerio.nc.android.datamodels.CustomizeCondition;
import cn.gov.renrerio.nc.android.screen.transaction.TransactionInfoActivity;

/**
 * In the list screen a listing opens its detail. In the details screen a condition row opens it
 * for editing, and its delete button asks to confirm the deletion.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {

	final Customize_List_Activity listActivity;
	final Customize_Details_Activity detailsActivity;

	ItemClickListener(Customize_List_Activity activity) {
		this.listActivity = activity;
		this.detailsActivity = null;
	}

	ItemClickListener(Customize_Details_Activity activity) {
		this.listActivity = null;
		this.detailsActivity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		if (listActivity != null) {
			Object item = parent.getItemAtPosition(position);
			if (item instanceof CmpBuyItem) {
				Intent intent = new Intent(listActivity, TransactionInfoActivity.class);
				intent.putExtra("cmpbuy_id", ((CmpBuyItem) item).getCmpbuyId());
				listActivity.startActivity(intent);
			}
		} else {
			Intent intent = new Intent(detailsActivity, Customize_Edit_Activity.class);
			// Order numbers are edit_index plus one.
			CustomizeCondition order = (CustomizeCondition) detailsActivity.orders.get(position);
			intent.putExtra("edit_index", Integer.parseInt(order.getOrderNum()) - 1);
			detailsActivity.startActivity(intent);
		}
	}

	/**
	 * The delete button of a condition row; its tag is the condition.
	 */
	@Override
	public final void onClick(View view) {
		detailsActivity.currentOrder = (CustomizeCondition) view.getTag();
		detailsActivity.showDialog(0);
	}
}
