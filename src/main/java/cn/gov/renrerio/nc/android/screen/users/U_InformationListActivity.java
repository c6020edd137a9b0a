/*
 * Shows the personal-centre settings list: a ListView backed by a HelpListAdapter that is given
 * this activity, under a title bar with no action button.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.widget.ListView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

public class U_InformationListActivity extends AbstractActivity {

	/**
	 * titles, icons and targets line up by index. Entry 0 pairs the merchant-data title and
	 * information01 with U_EditActivity; entry 1 pairs the password title and information02 with
	 * U_EditPasswordActivity.
	 */
	protected final String[] titles = new String[] { "完善商户资料", "密码修改" };
	protected final int[] icons = new int[] { R.drawable.information01,
			R.drawable.information02 };
	protected final Class[] targets = new Class[] { U_EditActivity.class,
			U_EditPasswordActivity.class };

	private HelpListAdapter adapter;
	private ListView listView;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_information_list;
	}

	@Override
	public final void addJsonValue(String key, Object o) {
	}

	@Override
	protected final void initViews() {
		setTitleBar("个人中心", null, null);

		listView = (ListView) findViewById(R.id.list);
		adapter = new HelpListAdapter(this, this);
		listView.setAdapter(adapter);

		adapter.notifyDataSetChanged();
	}

}
