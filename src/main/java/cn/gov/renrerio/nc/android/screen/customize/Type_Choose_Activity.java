/*
 * Lists fixed business-scope choices for the user to pick from. Each title is paired with the id
 * at the same position in a parallel array, and the first choice, "不限", carries an empty id. No
 * network data is used, so addJsonValue does nothing.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * 主营范围选择
 * 
 */
public class Type_Choose_Activity extends AbstractActivity {

	private ArrayList items;

	private ListView listView;

	private static final String[] titles = { "不限", "种养大户", "产地经纪人", "销地经纪人",
			"生产型企业", "加工型企业", "贸易企业", "大型连锁超市", "配送中心", "第三方物流企业",
			"个体工商", "农业专业合作社", "个人独资型企业", "其他涉农机构" };

	/**
	 * Must keep the same order as titles and be at least as long, because the loop reads ids[i]
	 * for every title.
	 */
	private static final String[] ids = { "", "2", "41", "42", "11", "12",
			"13", "14", "15", "16", "17", "18", "19", "20" };

	private TypeListAdapter adapter;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_type_choose;
	}

	@Override
	protected final void initViews() {
		((Button) this.findViewById(R.id.title_btn)).setVisibility(View.GONE);
		// Kept in a field so that the item click listener can reach the intent this screen was
		// started with.
		intent = getIntent();
		listView = (ListView) this.findViewById(R.id.list);
		items = new ArrayList();
		for (int i = 0; i < titles.length; i++) {
			Hashtable item = new Hashtable();
			item.put("id", ids[i]);
			item.put("title", titles[i]);
			items.add(item);
		}
		adapter = new TypeListAdapter(this, activity);
		listView.setAdapter(adapter);
		adapter.setData(items);
		adapter.notifyDataSetChanged();

		listView.setOnItemClickListener(new TypeItemClickListener(this));
	}

	Intent intent;

	@Override
	public final void addJsonValue(String responseId, Object responseObj) {

	}

}
