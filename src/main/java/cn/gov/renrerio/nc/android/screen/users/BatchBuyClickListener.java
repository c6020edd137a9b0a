/*
 * Removes the user's checked favorites in one request. On a tap it picks the list that matches the
 * activity's listType code and joins the IDs of the checked items with commas. When at least one
 * item is checked, it shows dialog 100 and passes the joined string to dataManager.removeInfo. Any
 * other listType does nothing.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

import cn.gov.renrerio.nc.android.model.AskItem2;
import cn.gov.renrerio.nc.android.model.EnquiryItem;
import cn.gov.renrerio.nc.android.model.FavoriteTransactionItem;
import cn.gov.renrerio.nc.android.model.NewsItem;

final class BatchBuyClickListener implements View.OnClickListener {
	final U_FavoritesListActivity activity;

	BatchBuyClickListener(U_FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// For example, checked items with IDs 12 and 40 give "12,40". A comma goes in only when
		// the buffer already holds an ID, so the string never starts with a comma.
		StringBuffer publishIdBuffer = new StringBuffer();
		publishIdBuffer.delete(0, publishIdBuffer.length());
		if (activity.listType.equals("708")) {
			for (NewsItem item : activity.newsList) {
				if (item.isChecked()) {
					if (publishIdBuffer.length() != 0) {
						publishIdBuffer.append(",");
					}
					publishIdBuffer.append(item.getId());
				}

			}
			// When no item is checked, no dialog is shown and nothing is sent.
			if (publishIdBuffer.length() > 0) {
				activity.showDialog(100);
				activity.dataManager.removeInfo(publishIdBuffer.toString());
			}
		} else if (activity.listType.equals("709")) {
			for (FavoriteTransactionItem item : activity.purchaseList) {
				if (item.isChecked()) {
					if (publishIdBuffer.length() != 0) {
						publishIdBuffer.append(",");
					}
					publishIdBuffer.append(item.getId());
				}

			}
			if (publishIdBuffer.length() > 0) {
				activity.showDialog(100);
				activity.dataManager.removeInfo(publishIdBuffer.toString());
			}
		} else if (activity.listType.equals("710")) {
			for (AskItem2 item : activity.askList) {
				if (item.isChecked()) {
					if (publishIdBuffer.length() != 0) {
						publishIdBuffer.append(",");
					}
					publishIdBuffer.append(item.getId());
				}

			}
			if (publishIdBuffer.length() > 0) {
				activity.showDialog(100);
				activity.dataManager.removeInfo(publishIdBuffer.toString());
			}
		} else if (activity.listType.equals("711")) {
			for (EnquiryItem item : activity.enquiryList) {
				if (item.isChecked()) {
					if (publishIdBuffer.length() != 0) {
						publishIdBuffer.append(",");
					}
					publishIdBuffer.append(item.getId());
				}

			}
			if (publishIdBuffer.length() > 0) {
				activity.showDialog(100);
				activity.dataManager.removeInfo(publishIdBuffer.toString());
			}
		}
	}
}
