/*
 * Shows the "name" entry of each HashMap item as one text row, using the same pop-up text layout
 * as PopTextAdapter. setItems copies the list into the adapter.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class PopMapTextAdapter extends BaseAdapter {

	/**
	 * 项目列表
	 */
	private ArrayList items = new ArrayList();

	/**
	 * 视图容器
	 */
	private LayoutInflater inflater;

	public PopMapTextAdapter(Context context) {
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
			convertView = inflater.inflate(R.layout.item_pop_text, null);
		}

		TextView text = (TextView) convertView.findViewById(R.id.pop_text);
		if (items != null && items.size() > 0) {
			// 获取数据项
			HashMap item = (HashMap) items.get(position);
			// Each item must be a HashMap whose "name" value is a String. The row's tag is that
			// name, not the whole map.
			String name = (String) item.get("name");

			// 设置文字
			text.setText(name);

			// 添加数据到VIEW中
			convertView.setTag(name);
		}

		return convertView;
	}

}
