/*
 * Binds supply and demand entries (ShopProfile) to rows showing name, price, quantity, date and an
 * optional audit reason, with two optional modes. In checkable mode a checkbox appears, and
 * tapping the row or the box writes the choice into the item through SupplyDemandCheckListener and
 * SupplyDemandClickListener. In refresh mode a refresh view appears and calls the listener given
 * to setRefreshMode, with the item in the view's tag. setRefreshMode(true, …) clears checkable,
 * but a later setCheckable call can turn it back on, so the order of calls decides the mode.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.ShopProfile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class SupplyDemandAdapter extends BaseAdapter {

	/**
	 * 供求列表
	 */
	private ArrayList items = new ArrayList();

	/**
	 * Set only through setRefreshMode, and attached to each row's refresh view while refresh mode
	 * is on.
	 */
	private View.OnClickListener refreshListener;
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

	/**
	 * 选框模式标识
	 */
	private boolean checkable = false;

	/**
	 * 刷新模式标识
	 */
	private boolean refreshable = false;

	public SupplyDemandAdapter(Context context, ListView listView) {
		listRef = new WeakReference(listView);
		this.context = context;
		// Cache the LayoutInflate to avoid asking for a new one each time.
		inflater = LayoutInflater.from(context);
	}

	public final void setItems(ArrayList items) {
		ArrayList newItems = new ArrayList();
		newItems.addAll(items);
		this.items = newItems;
	}

	public final void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	/**
	 * Turning refresh mode on clears checkable; turning it off leaves checkable as it was.
	 */
	public final void setRefreshMode(boolean refreshable, View.OnClickListener refreshListener) {
		// 防冲突
		if(refreshable){
			checkable = false;
		}
		this.refreshable = refreshable;
		this.refreshListener = refreshListener;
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
			convertView = inflater.inflate(R.layout.item_supply_demand_list, null);
		}

		if (items != null && items.size() > 0) {

			// 获取数据项
			final ShopProfile item = (ShopProfile) items.get(position);

			// The holder only lives for this bind and is captured by the click listener, which
			// uses it to toggle this row's checkbox.
			final ItemViewHolder  holder = new ItemViewHolder(this);

			// 获取标签控件
			holder.titleView = (TextView) convertView.findViewById(R.id.supply_demand_name);
			// The holder field names do not match what they show: subtitleView shows the price,
			// priceView is the refresh control and countView is the audit reason.
			holder.subtitleView = (TextView) convertView.findViewById(R.id.supply_demand_sum);
			holder.subView = (TextView) convertView.findViewById(R.id.supply_demand_quantity);
			holder.detailView = (TextView) convertView.findViewById(R.id.supply_demand_date);

			// 获取复选框
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.supply_demand_checkBox);

			// 获取刷新控件
			holder.priceView = (TextView) convertView.findViewById(R.id.supply_demand_refresh);

			// 获取原因
			holder.countView = (TextView) convertView.findViewById(R.id.supply_demand_reason);

			// 名称
			holder.titleView.setText(item.getTitle());

			// 总数
			holder.subtitleView.setText(item.getPrice());

			// 数量
			holder.subView.setText(item.getQuantity());

			// 日期
			holder.detailView.setText(item.getDate());

			// 原因
			if (item.getAuditIdea() != null) {
				// 原因内容
				holder.countView.setText("原因：" + item.getAuditIdea());
				// The reason line shows only when the item has an audit idea. Visibility is set in
				// both branches so recycled rows don't keep the old state.
				holder.countView.setVisibility(View.VISIBLE);
			} else {
				holder.countView.setVisibility(View.GONE);
			}

			// 选框模式
			if (checkable) {
				holder.checkBox.setVisibility(View.VISIBLE);
				holder.checkBox.setOnCheckedChangeListener(new SupplyDemandCheckListener(this, item));
				// Set after the new listener, so a recycled row shows this item's own state.
				holder.checkBox.setChecked(item.isSelected());
				// 点击VIEW可以变换选框
				convertView.setOnClickListener(new SupplyDemandClickListener(this, holder, item));
				// The row's tag depends on the mode: it is the CheckBox here and the ShopProfile
				// otherwise, so code that reads the tag must know which mode is on.
				convertView.setTag(holder.checkBox);
			}else{
				// Clearing the listener and clickability removes checkable-mode state that a
				// recycled row may still carry.
				convertView.setOnClickListener(null);
				convertView.setClickable(false);
				holder.checkBox.setChecked(false);
				holder.checkBox.setVisibility(View.GONE);
				// 添加数据到VIEW中
				convertView.setTag(item);
			}

			// 刷新控件
			if(refreshable){
				// The refresh listener gets the item back from the clicked view's tag.
				holder.priceView.setTag(item);
				// 显示刷新控件
				holder.priceView.setVisibility(View.VISIBLE);
				// 设置刷新按钮点击事件
				holder.priceView.setOnClickListener(refreshListener);
			}else{
				holder.priceView.setVisibility(View.GONE);
				holder.priceView.setOnClickListener(null);
			}

		}

		return convertView;
	}

}
