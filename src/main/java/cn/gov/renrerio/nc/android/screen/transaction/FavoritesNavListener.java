package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;

/**
 * The bottom bar's favourites item: a guest gets login dialog 0, a user adds the purchase to the
 * favourites (type "2").
 */
final class FavoritesNavListener implements View.OnClickListener {
	final TransactionInfoBuyActivity activity;

	FavoritesNavListener(TransactionInfoBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!NcApplication.getInstance().getSettings().checkUserCode()) {
			activity.showDialog(0);
		} else {
			activity.showDialog(100);
			activity.dataManager.addFavorite(activity.cmpbuyId, "2");
		}
	}
}
