/*
 * Binds price records (ListItem) to rows showing variety, market, price and date, each taken as
 * text straight from the item. setItems copies the list, the list view is held only through a weak
 * reference, and each row's tag is its ListItem. A PriceViewHolder is built on every getView call
 * and is not kept on the row.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.ListItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PriceListAdapter extends BaseAdapter {

	/**
	 * 价格列表
	 */
	private ArrayList items = new ArrayList();

	/**
	 * 视图容器
	 */
	private LayoutInflater inflater;

	/**
	 * a list view object
	 */
	private WeakReference listRef;

	/**
	 * Context
	 */
	private Context context;

	public PriceListAdapter(Context context, ListView listView) {
		// The weak reference keeps the adapter from holding the list view alive.
		listRef = new WeakReference(listView);
		this.context = context;
		// Cache the LayoutInflate to avoid asking for a new one each time.
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the list; a null argument throws from addAll.
	 */
	public final void setItems(ArrayList items) {
		ArrayList newItems = new ArrayList();
		newItems.addAll(items);
		this.items = newItems;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// 页面未初始化,新生成
		if (convertView == null) {
			// 导入布局
			convertView = inflater.inflate(R.layout.item_price_list, null);
		}

		// The holder only lives for this call. The row's tag is set to the item later, so the
		// holder cannot be fetched from the row again.
		PriceViewHolder holder = new PriceViewHolder(this);
		holder.variety = (TextView) convertView.findViewById(R.id.price_variety);
		holder.market = (TextView) convertView.findViewById(R.id.price_market);
		holder.price = (TextView) convertView.findViewById(R.id.price_price);
		holder.date = (TextView) convertView.findViewById(R.id.price_date);

		if (items != null && items.size() > 0) {

			// 获取数据项
			final ListItem item = (ListItem) items.get(position);

			// 品类
			holder.variety.setText(item.getVariety());

			// 市场
			holder.market.setText(item.getMarket());

			// 价格
			holder.price.setText(item.getPrice());

			// 日期
			holder.date.setText(item.getDate());

			// 添加数据到VIEW中
			convertView.setTag(item);

		}

		return convertView;
	}

}
