/*
 * Opens the detail screen for a tapped favorite. The listType code chooses both the model type
 * read from the row's view tag and the target activity, and the item's ID goes in as an extra. The
 * adapter must have set each row's tag to the matching model object, or the cast fails.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.AskItem2;
import cn.gov.renrerio.nc.android.model.EnquiryItem;
import cn.gov.renrerio.nc.android.model.FavoriteTransactionItem;
import cn.gov.renrerio.nc.android.model.NewsItem;
import cn.gov.renrerio.nc.android.screen.answers.AnswerInfoActivity;
import cn.gov.renrerio.nc.android.screen.news.NewsContentActivity;
import cn.gov.renrerio.nc.android.screen.price.MarketDetailsActivity;
import cn.gov.renrerio.nc.android.screen.transaction.MerchantDetailsActivity;
import cn.gov.renrerio.nc.android.screen.transaction.TransactionInfoActivity;

final class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final U_FavoritesListActivity activity;

	FavoriteItemClickListener(U_FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The intent is built up front but started only inside a matching branch, so an unknown
		// listType starts nothing.
		Intent it = new Intent();
		if (activity.listType.equals("708")) {
			NewsItem item = (NewsItem) view.getTag();
			it.setClass(activity.activity,NewsContentActivity.class);
			it.putExtra("single", item.getNewsId());
			// When a news item's category equals the fixed string here, that same string is also
			// passed as the title extra.
			if (item.getCategory().equals("\u519c\u6280\u767e\u79d1")) {
				it.putExtra("title", "\u519c\u6280\u767e\u79d1");
			} 
			activity.startActivity(it);
		} else if (activity.listType.equals("709")) {
			FavoriteTransactionItem item = (FavoriteTransactionItem) view
					.getTag();
			// A purchase favorite without a company ID opens the transaction screen by its buy ID.
			// One with a company ID opens the merchant page by that ID instead.
			if (item.getCompanyId()== null) {
				it.setClass(activity.activity, TransactionInfoActivity.class);
				it.putExtra("cmpbuy_id", item.getBuyId());
			} else {
				it.setClass(activity.activity, MerchantDetailsActivity.class);
				it.putExtra("cp_id", item.getCompanyId());
			}
			activity.startActivity(it);
		} else if (activity.listType.equals("710")) {
			AskItem2 item = (AskItem2) view
					.getTag();
			it.setClass(activity.activity,
					AnswerInfoActivity.class);
			it.putExtra("ask_id", item.getAskId());
			activity.startActivity(it);
		} else if (activity.listType.equals("711")) {
			EnquiryItem item = (EnquiryItem) view
					.getTag();
			it.setClass(activity.activity,MarketDetailsActivity.class);
			it.putExtra("eud_id", item.getEnquiryId());
			activity.startActivity(it);
		}
	}
}
