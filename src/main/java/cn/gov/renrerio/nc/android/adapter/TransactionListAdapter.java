/*
 * Shows shop listings with title, price, quantity, province and date, plus a small image. All rows
 * share one layout, so a recycled row is reused, and setItems copies the given list. Images are
 * read from FileStorage under the listing id. A miss queues one ApiRequester per item with a
 * TransactionImageCallback, which saves the image and paints the view still tagged with that id.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.ApiRequester;
import cn.gov.renrerio.nc.android.model.ShopProfile;
import cn.gov.renrerio.nc.database.FileStorage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * TransactionListAdapter is the content adapter for the transaction list.
 * 
 */
public final class TransactionListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList items = new ArrayList();

	/**
	 * List view-related
	 */
	WeakReference listViewRef;

	public TransactionListAdapter(Context context, ListView v) {
		listViewRef = new WeakReference(v);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public final void setItems(ArrayList items) {
		ArrayList l = new ArrayList();
		l.addAll(items);
		this.items = l;
	}

	/**
	 * Returns the count of transaction items.
	 */
	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View cv = convertView;
		if (convertView == null)
			cv = inflater.inflate(R.layout.item_transaction_list, null);

		if (items != null && items.size() > 0) {
			TransactionViewHolder holder;
			final ShopProfile item = (ShopProfile) items.get(position);
			// A fresh holder is built on every bind and used only to find the views here; the
			// row's tag holds the item, not the holder.
			holder = new TransactionViewHolder(this);

			holder.image = (ImageView) cv.findViewById(R.id.view_image);
			holder.nameView = (TextView) cv
					.findViewById(R.id.transaction_name);
			holder.sumView = (TextView) cv.findViewById(R.id.transaction_sum);
			holder.quantityView = (TextView) cv
					.findViewById(R.id.transaction_quantity);
			holder.cityView = (TextView) cv
					.findViewById(R.id.transaction_city);
			holder.dateView = (TextView) cv.findViewById(R.id.transaction_date);

			// The listing id serves as both the cache key and the image tag.
			final String id = item.getListingId();
			final String url = item.getPictureUrl();
			if (url != null && url.indexOf("http://") != -1) {
				holder.image.setTag(id);
				byte imageBytes[] = FileStorage.getInstance().readFile(id);
				if (imageBytes != null) {
					final Bitmap bm = BitmapFactory.decodeByteArray(imageBytes,
							0, imageBytes.length);
					holder.image
							.setBackgroundDrawable(new BitmapDrawable(bm));
				} else {
					// async load image
					if (!item.isImageRequested()) {
						ApiRequester requester = new ApiRequester(context,
								new TransactionImageCallback(this));
						requester.enqueueUpload(id, url);
					} else
						holder.image
								.setBackgroundResource(R.drawable.img_s_default);
					// Set on every cache miss, so at most one request is queued per ShopProfile
					// object; later misses show the default image until the file is saved.
					item.markImageRequested();
				}
			} else {
				// Clearing the tag matters for recycled rows: a view that last showed another
				// listing would otherwise keep that id and could be painted by its late image
				// callback.
				holder.image.setTag(null);
				holder.image.setBackgroundResource(R.drawable.img_s_default);
			}

			holder.nameView.setText(item.getTitle());
			holder.sumView.setText(item.getPrice());
			holder.quantityView.setText(item.getQuantity());
			// The province name is wrapped in brackets, so "Hubei" becomes "[Hubei]".
			holder.cityView.setText("[" + item.getProvinceName() + "]");
			holder.dateView.setText(item.getDate());
			cv.setTag(item);
		}
		return cv;
	}
}
