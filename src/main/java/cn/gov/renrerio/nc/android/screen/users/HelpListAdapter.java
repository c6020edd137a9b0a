/*
 * Feeds the help list from three parallel arrays on U_InformationListActivity: titles gives the
 * count and text, icons the image for each position, and targets the activity class each row
 * opens. getView binds a row and attaches a HelpItemTouchListener2, which reads the target back
 * from the row's tag and launches it through this adapter's activity field.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;

/**
 * 自定义帮助列表适配器
 */
final class HelpListAdapter extends BaseAdapter {
	/** 交互的Activity */
	final U_InformationListActivity activity;

	/** 上下文环境 */
	private Context context = null;
	/** Layout填充器 */
	private LayoutInflater inflater = null;

	/** 标题 */
	private TextView textView = null;

	/** 标题前的图片 */
	private ImageView iconView = null;

	/** 目标箭头 */
	private ImageView arrowView = null;

	/**
	 * 构造函数
	 * 
	 * @param activity 所属Activity
	 * @param context  上下文环境
	 */
	public HelpListAdapter(U_InformationListActivity activity, Context context) {
		this.activity = activity;

		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/** 获取列表长度 */
	@Override
	public final int getCount() {
		// Only titles sets the count, so icons and targets must be at least as long, or getView
		// fails with an index error.
		return this.activity.titles.length;
	}

	/** 获取列表成员 */
	@Override
	public final Object getItem(int position) {
		return this.activity.titles[position];
	}

	/** 获取列表标签 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/** 获取显示内容 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			view = this.inflater.inflate(R.layout.item_help_first, null);
		} else {
			view = convertView;
		}
		// These fields hold the views of the most recently bound row only, because each call
		// overwrites them.
		this.textView = (TextView) view.findViewById(R.id.help_text);
		this.textView.setText(this.activity.titles[position]);

		this.iconView = (ImageView) view.findViewById(R.id.help_icon);
		this.iconView.setImageResource(this.activity.icons[position]);

		this.arrowView = (ImageView) view.findViewById(R.id.help_arrow);

		// The tag carries the target class to the touch listener, which starts it on release.
		view.setTag(this.activity.targets[position]);
		view.setOnTouchListener(new HelpItemTouchListener2(this));
		return view;
	}
}
