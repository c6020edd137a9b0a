/*
 * Binds question-and-answer entries (AskItem) to the rows of a list. The caller passes a list to
 * setItems, and the list widget then asks the adapter for counts, items and row views. Each
 * getView call inflates a row only when no recycled row is given, and collects the row's child
 * views into a new holder. It then fills the icon, title, bracketed description, content, answer
 * status and date from the item at that position. The adapter keeps its own copy of the list, so
 * later edits to the caller's list do not show until setItems is called again.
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
import cn.gov.renrerio.nc.android.model.AskItem;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.util.ArrayList;

public final class AnswerListAdapter extends BaseAdapter {

	/**
	 * 问答列表
	 */
	private ArrayList items = new ArrayList();

	/**
	 * 视图容器
	 */
	private LayoutInflater inflater;

	/**
	 * 是否显示回答状态
	 */
	private boolean showStatus = true;

	public AnswerListAdapter(Context context) {
		// Cache the LayoutInflate to avoid asking for a new one each time.
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Copies the given list into a new one; a null argument makes addAll throw. No change
	 * notification is sent here.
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
		// The id is just the position, so it does not stay stable across setItems calls.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// 页面未初始化,新生成
		if (convertView == null) {
			// 导入布局
			convertView = inflater.inflate(R.layout.item_answer_list, null);
		}

		// A new holder is built on every call instead of being kept in the row's tag, so each bind
		// repeats the findViewById lookups.
		AnswerViewHolder holder = new AnswerViewHolder(this);
		holder.icon = (ImageView) convertView.findViewById(R.id.answer_title_icon);
		holder.title = (TextView) convertView.findViewById(R.id.answer_title_text);
		holder.desc = (TextView) convertView.findViewById(R.id.answer_title_desc);
		holder.content = (TextView) convertView.findViewById(R.id.item_answer_text);
		holder.status = (TextView) convertView.findViewById(R.id.item_answer_status);
		holder.number = (TextView) convertView.findViewById(R.id.item_answer_number);
		holder.date = (TextView) convertView.findViewById(R.id.item_answer_date);
		holder.leftParenthesis = (TextView) convertView.findViewById(R.id.item_answer_left_parenthesis);
		holder.rightParenthesis = (TextView) convertView.findViewById(R.id.item_answer_right_parenthesis);

		if (items != null && items.size() > 0) {
			// 获取数据项
			final AskItem item = (AskItem) items.get(position);

			// 添加数据到VIEW中
			convertView.setTag(item);

			// 采纳/提问图标
			String adopt = item.getAdoptState();
			// The adoption state picks the icon: an empty string hides it, "1" shows the adoption
			// image, and any other value shows the ask image. The state must not be null, since
			// equals is called on it.
			if (!adopt.equals("")) {
				holder.icon.setVisibility(View.VISIBLE);
				if (adopt.equals("1")) {
					holder.icon.setImageResource(R.drawable.adoption);
				} else {
					holder.icon.setImageResource(R.drawable.ask);
				}
			} else {
				holder.icon.setVisibility(View.GONE);
			}

			// 标题
			holder.title.setText(item.getTitle());
			// A description "X" is shown as "[X]".
			holder.desc.setText("[" + item.getDesc() + "]");
			holder.content.setText(item.getContent());
			// Registers, on every bind, a listener that runs just before this row is next drawn,
			// and hands it the holder and the row.
			convertView.getViewTreeObserver().addOnPreDrawListener(new TextWidthAdjuster(this, holder, convertView));

			// 回答状态
			if (showStatus) {
				// 回答数为0时为待回答
				if (ImageUtils.parseIntSafe(item.getAnswerCount()) == 0) {
					holder.status.setText("待回答");
				} else {
					holder.status.setText("已回答");
				}
				holder.number.setText(item.getAnswerCount());
			} else {
				holder.leftParenthesis.setVisibility(View.GONE);
				holder.rightParenthesis.setVisibility(View.GONE);
				holder.status.setVisibility(View.GONE);
				holder.number.setVisibility(View.GONE);
			}

			// 日期
			holder.date.setText(item.getDate());

		}

		return convertView;
	}

}
