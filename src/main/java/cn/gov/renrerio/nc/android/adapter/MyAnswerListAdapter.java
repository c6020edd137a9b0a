/*
 * Binds AskItem entries to rows for the user's own answers. Each row shows the title with a
 * bracketed description, the content rendered from HTML, and the date. setItems copies the list,
 * and each row's tag holds its AskItem. The three view fields are reassigned on every bind, so
 * they hold the views of the last row filled.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.AskItem;

import java.util.ArrayList;

public final class MyAnswerListAdapter extends BaseAdapter {

	/**
	 * 回答列表
	 */
	private ArrayList items = new ArrayList();

	/**
	 * 视图容器
	 */
	private LayoutInflater inflater;

	/**
	 * 主题
	 */
	private TextView titleView;

	/**
	 * 内容
	 */
	private TextView contentView;

	/**
	 * 日期
	 */
	private TextView dateView;

	public MyAnswerListAdapter(Context context) {
		// Cache the LayoutInflate to avoid asking for a new one each time.
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the list, so the caller's later changes stay unseen until the next call; a null
	 * argument throws.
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
			convertView = inflater.inflate(R.layout.item_my_answer_list, null);
		}

		// 获取标签控件
		titleView = (TextView) convertView.findViewById(R.id.item_my_answer_title);
		contentView = (TextView) convertView.findViewById(R.id.item_my_answer_content);
		dateView = (TextView) convertView.findViewById(R.id.item_my_answer_date);

		// A title "A" with description "B" shows as A[B]. The content goes through Html.fromHtml,
		// so its markup is rendered instead of shown as text.
		if (items != null && items.size() > 0) {

			// 获取数据项
			AskItem item = (AskItem) items.get(position);

			// 添加数据到VIEW中
			convertView.setTag(item);
			
			// 标题
			titleView.setText(item.getTitle() + "[" + item.getDesc() + "]");
			
			// 内容
			contentView.setText(Html.fromHtml(item.getContent()));
			
			// 日期
			dateView.setText(item.getDate());
			
		}

		return convertView;
	}

}
