/*
 * Handles the favorites item on the market details navigation bar. Without a stored user code it
 * shows the login prompt (dialog 0). Otherwise it shows dialog 100 and asks the data manager to
 * add the current market's eudId as a favorite.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;

final class FavoritesClickListener implements View.OnClickListener {
	final MarketDetailsActivity activity;

	FavoritesClickListener(MarketDetailsActivity marketDetailsActivity) {
		activity = marketDetailsActivity;
	}

	@Override
	public final void onClick(View v) {
		if (!NcApplication.getInstance().getSettings().checkUserCode()) {
			activity.showDialog(0);
		} else {
			activity.showDialog(100);
			activity.dataManager.addFavorite(activity.eudId, "5");
		}
	}
}
