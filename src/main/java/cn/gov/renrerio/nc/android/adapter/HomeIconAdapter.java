/*
 * Feeds home-screen category tiles (CategoryItem) to an adapter view. Each tile shows an icon
 * resource and a name. When the item's number parses above zero, it also shows a badge with that
 * number. Unlike the neighbouring list adapters, setItems keeps the caller's list object itself,
 * so edits to that list show up on the next layout pass.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.CategoryItem;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.util.ArrayList;

public final class HomeIconAdapter extends BaseAdapter {

	/**
	 * 图标列表
	 */
	private ArrayList items = new ArrayList();

	/**
	 * 视图容器
	 */
	private LayoutInflater inflater;

	/**
	 * Context
	 */
	private Context context;

	public HomeIconAdapter(Context context) {
		this.context = context;
		// 获取布局加载器
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public final void setItems(ArrayList items) {
		// Stores the reference as given, without copying; a null list makes getCount throw.
		this.items = items;
	}

	@Override
	public final int getCount() {
		// This gives the same result as items.size(), because a size is never negative.
		return items.size() > 0 ? items.size() : 0;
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
			convertView = inflater.inflate(R.layout.item_home_icon, null);
		}

		if (items != null && items.size() > 0) {

			// 获取数据项
			final CategoryItem item = (CategoryItem) items.get(position);

			// Image
			ImageView image = (ImageView) convertView.findViewById(R.id.home_icon_image);
			image.setImageResource(item.getIconRes());

			// Text
			TextView title = (TextView) convertView.findViewById(R.id.home_icon_name);
			title.setText(item.getName());

			// Number
			TextView number = (TextView) convertView.findViewById(R.id.home_icon_number);
			ImageView numberBack = (ImageView) convertView.findViewById(R.id.home_icon_num_back);
			// A number of "3" shows the badge background and the text 3. Anything that parses to 0
			// or less hides both views, so a recycled tile does not keep an old badge.
			if (ImageUtils.parseIntSafe(item.getNumber()) > 0) {
				numberBack.setVisibility(View.VISIBLE);
				number.setVisibility(View.VISIBLE);
				number.setText(item.getNumber());
			} else {
				numberBack.setVisibility(View.GONE);
				number.setVisibility(View.GONE);
			}

		} else {
			convertView = null;
		}

		return convertView;
	}

}
