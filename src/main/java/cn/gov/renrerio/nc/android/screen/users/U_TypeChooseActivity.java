/*
 * Two-level role picker: the first list shows four roles and the second shows the sub-roles of the
 * chosen role. Both lists are built from parallel static arrays where index i describes the same
 * role in each. initViews turns them into Hashtable rows with id and title, plus subTitle on the
 * first level, then selects role 0 and shows its sub-roles. Clicks go to
 * TypeChooseItemClickListener and TypeSelectItemClickListener. lookupRoleName maps an id back to a
 * display name through the same tables.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.ChooseListAdapter;
import cn.gov.renrerio.nc.android.adapter.ChooseSubListAdapter;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

import java.util.ArrayList;
import java.util.Hashtable;

public class U_TypeChooseActivity extends AbstractActivity {
	
	private static final String[] roleNames = {"经纪人", "种养大户", "农业协会", "涉农企业"};
	private static final String[] roleIds = {"", "2",  "5", ""};
	private static final String[] roleSubtitles = {"", "", "需上传营业执照", "需上传营业执照"};
	private static final String[][] subRoleNames = {
		{"产地经纪人", "销地经纪人"},
		{},
		{},
		{"生产型企业", "加工型企业", "贸易企业", "超市", "配送中心", "第三方物流企业", "个体工商", "个人独资型企业"},
	};
	/**
	 * subRoleIds[i][j] is the id of subRoleNames[i][j]; roles 1 and 2 have no sub-roles, so their
	 * rows are empty.
	 */
	private static final String[][] subRoleIds = {
		{"41", "42"},
		{},
		{},
		{"11", "12", "13", "14", "15", "16", "17", "18"},
	};
	
	private ListView firstList, secondList;
	ChooseListAdapter firstAdapter;
	ChooseSubListAdapter secondAdapter;
	private ArrayList firstItems;
	ArrayList[] secondItems;
	Intent intent;
	//角色对照表
	public static String lookupRoleName(String roleId) {
		// Scans the roles in order. A matching first-level id returns that name at once; otherwise
		// that role's sub-ids are checked, and a hit is kept while the scan goes on. For example,
		// "12" misses roles 0 to 2 and then matches sub-id index 1 of role 3, giving 加工型企业, while
		// "5" matches role 2 directly, giving 农业协会. An unknown id gives the empty initial value.
		String roleName = "";
		for (int i=0; i<roleIds.length; i++) {
			if (roleIds[i].equals(roleId)) {
				roleName = roleNames[i];
				break;
			} else {
				for (int j=0; j<subRoleIds[i].length; j++) {
					if (subRoleIds[i][j].equals(roleId)) {
						roleName = subRoleNames[i][j];
						break;
					}
				}
			}
		}
		return roleName;
	}
	//建立二级目录
	private void buildSecondLevelItems() {
		// One list per role, so secondItems[i] lines up with first-level row i; roles without
		// sub-roles get an empty list.
		secondItems = new ArrayList[subRoleNames.length];
		for (int i=0; i<secondItems.length; i++) {
			secondItems[i] = new ArrayList();
			for (int j=0; j<subRoleNames[i].length; j++) {
				Hashtable item = new Hashtable();
				item.put("id", subRoleIds[i][j]);
				item.put("title", subRoleNames[i][j]);
				secondItems[i].add(item);
			}
		}
	}
	/**
	 * 获取Activity对应的layout布局的id
	 * @return layout布局的id
	 */
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_type_choose;
	}
	/**
	 * 回调函数,解析服务器应答数据
	 * @param tag 服务器返回标识
	 * @param obj 从服务器中获取到的业务数据对象(JSONObject or JSONArray)
	 */
	@Override
	public final void addJsonValue(String tag, Object obj) {
		
	}
	/**
	 * 初始化Activity主要UI组件
	 */
	@Override
	protected final void initViews() {
		
		// The title button is hidden and the back image finishes through FinishClickListener2.
		intent = getIntent();
		//$C导航栏监听
		((ImageView)findViewById(R.id.title_back)).setOnClickListener(new FinishClickListener2(this));
		((TextView)findViewById(R.id.title_name)).setText("编辑资料");
		Button nextBtn = (Button)findViewById(R.id.title_btn);
		nextBtn.setVisibility(View.GONE);
		//$C一级目录
		firstItems = new ArrayList();
		for (int i=0; i<roleNames.length; i++) {
			Hashtable item = new Hashtable();
			item.put("id", roleIds[i]);
			item.put("title", roleNames[i]);
			item.put("subTitle", roleSubtitles[i]);
			firstItems.add(item);
		}
		//$C二级目录
		buildSecondLevelItems();
		//$C获取列表控件
		firstList = (ListView)findViewById(R.id.choose_list_first);
		secondList = (ListView)findViewById(R.id.choose_list_second);
		//$C一级适配器
		firstAdapter = new ChooseListAdapter(activity);
		firstAdapter.setItems(firstItems);
		firstList.setAdapter(firstAdapter);
		firstList.setOnItemClickListener(new TypeChooseItemClickListener(this));
		//$C二级适配器
		firstAdapter.setSelectedPosition(0);
		firstAdapter.notifyDataSetChanged();
		secondAdapter = new ChooseSubListAdapter(activity);
		secondAdapter.setItems(secondItems[0]);
		secondList.setAdapter(secondAdapter);
		secondAdapter.notifyDataSetChanged();
		secondList.setOnItemClickListener(new TypeSelectItemClickListener(this));
	}
}
