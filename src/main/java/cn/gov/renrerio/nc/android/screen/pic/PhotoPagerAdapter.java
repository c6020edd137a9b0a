/*
 * Shows the photo viewer's pages, one view per page, from the list handed in.
 */
package cn.gov.renrerio.nc.android.screen.pic;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * One page a photo view; a removed photo's page goes at the next change notice.
 */
final class PhotoPagerAdapter extends PagerAdapter {

	final PhotoActivity activity;
	ArrayList pageViews;

	PhotoPagerAdapter(PhotoActivity activity, ArrayList pageViews) {
		this.activity = activity;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.pageViews = pageViews == null ? new ArrayList() : pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is its view itself, which instantiateItem returns, so identity is the
		// match.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager rebuild every page on each notifyDataSetChanged, which
		// drops a removed view's page.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}
