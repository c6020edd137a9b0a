/*
 * Serves a fixed list of ready-made views to a ViewPager. Each page is the list element itself: it
 * is added to the pager when instantiated and removed when destroyed, so the list's order and size
 * decide the pages.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ListPagerAdapter extends PagerAdapter {

	public List pageViews;
	
	public ListPagerAdapter(List pageViews){
		this.pageViews = pageViews;
	}
	
	@Override
	public int getCount() {
		return pageViews.size(); 
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This identity check only works because instantiateItem returns the view itself as the
		// page key.
		return view == object; 
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView((View)pageViews.get(position),0); 
		return pageViews.get(position); 
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)pageViews.get(position)); 
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so restoreState has nothing to read back.
		return null; 
	}

}
