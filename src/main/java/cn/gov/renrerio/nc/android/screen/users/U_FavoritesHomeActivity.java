/*
 * Favorites home screen. initViews builds the title bar by hand: the back image closes the screen
 * through CloseActivityListener, and the right-hand button is hidden. The list is then filled by
 * FavoritesHomeAdapter, which is given this activity.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

/**
 * [我的收藏]界面
 */
public class U_FavoritesHomeActivity extends AbstractActivity {

	/**
	 * titles, icons and ids each hold four entries in one shared order, so changing one array
	 * needs the matching change in the other two.
	 */
	protected final String[] titles = {"涉农新闻", "买卖信息", "咨询问答", "价格行情"};
	protected final int[] icons = {R.drawable.favorites01, R.drawable.favorites02, R.drawable.favorites03, R.drawable.favorites04};

	protected final String[] ids = { "708", "709", "710", "711" };

	private ListView list;
	private FavoritesHomeAdapter adapter;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_favorites_home;
	}

	@Override
	public final void addJsonValue(String requestCode, Object json) {

	}

	@Override
	protected final void initViews() {
		((ImageView) this.findViewById(R.id.title_back)).setOnClickListener(new CloseActivityListener(this));
		((TextView) this.findViewById(R.id.title_name)).setText("我的收藏");
		((Button) this.findViewById(R.id.title_btn)).setVisibility(View.GONE);

		this.list = (ListView) this.findViewById(R.id.list);
		this.adapter = new FavoritesHomeAdapter(this, this);
		this.list.setAdapter(adapter);
		this.adapter.notifyDataSetChanged();
	}

}
