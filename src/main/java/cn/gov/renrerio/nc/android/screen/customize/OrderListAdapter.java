/*
 * Binds the details screen's conditions to rows of the order list. Both setOrders and
 * setItemClickListener must be called before rows are drawn, because getView uses both. A row tap
 * goes to the listener's onItemClick with a null parent, which takes the details-screen branch.
 * The delete button hands its condition, through its tag, to the same listener's onClick.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CustomizeCondition;

import java.util.ArrayList;

/**
 * The user's conditions, each with a delete button; a tap on a row opens it for editing.
 */
final class OrderListAdapter extends BaseAdapter {

	private final Customize_Details_Activity activity;
	private final LayoutInflater inflater;
	private ArrayList orders;
	private ItemClickListener itemClickListener;

	OrderListAdapter(Customize_Details_Activity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	final void setOrders(ArrayList orders) {
		this.orders = orders;
	}

	final void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		// Zero rows until setOrders is called, so the list can be attached before the data
		// arrives.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_customize_order, null);
		}
		CustomizeCondition order = (CustomizeCondition) orders.get(position);
		TextView text = (TextView) convertView.findViewById(R.id.customize_order_text);
		// Order 2, for example, shows as 定制2： followed by its primary and secondary conditions
		// joined by a semicolon.
		text.setText("定制" + order.getOrderNum() + "：" + order.getPrimaryCondition() + ";" + order.getSecondaryCondition());
		// A fresh listener is set on every bind, because a recycled row now stands at a different
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				itemClickListener.onItemClick(null, view, position, position);
			}
		});
		Button delete = (Button) convertView.findViewById(R.id.customize_order_delete);
		// The tag is rebound on every call, so a recycled row's button deletes the condition it
		// now shows.
		delete.setTag(order);
		delete.setOnClickListener(itemClickListener);
		return convertView;
	}
}
