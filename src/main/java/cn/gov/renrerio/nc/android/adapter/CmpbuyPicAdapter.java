package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CmpBuyItem;
import cn.gov.renrerio.nc.util.ImageUtils;

/**
 * The listing rows with their picture: fetched once and kept under the listing id, or the
 * default image when the listing has none.
 */
public class CmpbuyPicAdapter extends CmpbuyListAdapter {

	public CmpbuyPicAdapter(Context context, ListView listView) {
		super(context, listView);
	}

	@Override
	void showImage(ImageView image, CmpBuyItem item) {
		image.setVisibility(View.VISIBLE);
		if ("1".equals(item.getPicFlag())) {
			ImageUtils.loadImage(image, "cmpbuy" + item.getCmpbuyId(), "cmpbuy" + item.getCmpbuyId(), item.getPicUrl());
		} else {
			image.setImageResource(R.drawable.img_s_default);
		}
	}
}
