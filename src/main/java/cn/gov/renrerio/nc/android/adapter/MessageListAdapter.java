/*
 * Binds MessageItem entries to rows that show a title, a coloured read state and a date. The three
 * view fields are overwritten on every getView call, so they only refer to the last row bound.
 * setItems copies the list, and each row's tag holds its MessageItem so click handlers can read it
 * back from the row.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.MessageItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MessageListAdapter extends BaseAdapter {

	/**
	 * 消息列表
	 */
	private ArrayList items = new ArrayList();

	/**
	 * 视图容器
	 */
	private LayoutInflater inflater;

	/**
	 * 标题栏
	 */
	private TextView titleView;

	/**
	 * 状态栏
	 */
	private TextView stateView;

	/**
	 * 日期
	 */
	private TextView dateView;

	/**
	 * a list view object
	 */
	private WeakReference listRef;

	/**
	 * Context
	 */
	private Context context;

	public MessageListAdapter(Context context, ListView listView) {
		listRef = new WeakReference(listView);
		this.context = context;
		// Cache the LayoutInflate to avoid asking for a new one each time.
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the given list, so later edits to the caller's list are not seen; a null argument
	 * throws from addAll.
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
		// The id is the position, not an id taken from the item.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// 页面未初始化,新生成
		if (convertView == null) {
			// 导入布局
			convertView = inflater.inflate(R.layout.item_message_list, null);
		}

		// 初始化控件
		titleView = (TextView) convertView.findViewById(R.id.message_list_title);
		stateView = (TextView) convertView.findViewById(R.id.message_list_state);
		dateView = (TextView) convertView.findViewById(R.id.message_list_date);

		if (items != null && items.size() > 0) {

			// 获取数据项
			MessageItem item = (MessageItem) items.get(position);

			// 显示标题
			titleView.setText(item.getTitle());

			// 阅读状态
			if (item.getReadState().equals("0")) {
				// A read state of exactly "0" shows the row in red as 未阅读, and any other value
				// shows green 已阅读. The state must not be null.
				stateView.setTextColor(Color.RED);
				stateView.setText("[未阅读]");
			} else {
				stateView.setTextColor(Color.GREEN);
				stateView.setText("[已阅读]");
			}

			// 日期
			dateView.setText(item.getDate());

			// 添加数据到VIEW中
			convertView.setTag(item);
		}

		return convertView;
	}

}
