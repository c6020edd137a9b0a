/*
 * Binds news items to one of two row layouts. Items with hasPicture get a full-width 16:9 picture
 * with a title; the rest get a text row with a title, content text and a small background image.
 * Images come from FileStorage, keyed by item id. On a miss, an ApiRequester is queued with
 * NewsImageCallback or NewsBackgroundCallback, which saves the file and updates the view tagged
 * with that id. Picture rows track progress in loadStates, one byte per item, while small-image
 * rows use the item's own requested flag.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.ApiRequester;
import cn.gov.renrerio.nc.android.model.NewsItem3;
import cn.gov.renrerio.nc.android.view.XRTextView;
import cn.gov.renrerio.nc.database.FileStorage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * NewsListAdapter is the content adapter for the news list.
 * 
 */
public final class NewsListAdapter extends BaseAdapter {

	// load states
	private final byte STATE_IDLE = 0;
	private final byte STATE_LOADING = 1;
	private final byte STATE_LOADED = 2;

	private Context context;
	private LayoutInflater inflater;
	private ArrayList items = new ArrayList();

	/**
	 * List view-related
	 */
	WeakReference listViewRef;
	/**
	 * Image load status
	 */
	byte loadStates[];

	public NewsListAdapter(Context context, ListView v) {
		listViewRef = new WeakReference(v);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public final void setItems(ArrayList items) {
		ArrayList l = new ArrayList();
		l.addAll(items);
		this.items = l;
		// Rebuilt on every setItems call with all states idle, so its length matches the item
		// count and getView can index it by position.
		loadStates = new byte[items.size()];
	}

	/**
	 * Returns the count of news items.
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
		if (items != null && items.size() > 0) {
			NewsViewHolder holder;
			final NewsItem3 item = (NewsItem3) items.get(position);
			final String id = item.getId();
			final String url = item.getImageUrl();

			// convertView is not reused here: every bind inflates a fresh layout of the kind this
			// item needs.
			if (item.hasPicture()) { // items with pictures

				cv = inflater.inflate(R.layout.item_home_pic_news, null);
				cv.setTag(item);
				holder = new NewsViewHolder(this);
				holder.image = (ImageView) cv
						.findViewById(R.id.item_home_pic);
				holder.title = (TextView) cv
						.findViewById(R.id.item_home_text);
				holder.title.setText(item.getTitle());
				if (url != null && url.indexOf("http://") != -1) {
					final int width = NcApplication.getInstance()
							.getDataManager().getScreenWidth();
					// The integer division happens first: a 1080-pixel screen gives 1080 / 16 =
					// 67, then 67 * 9 = 603 pixels high.
					final int height = width / 16 * 9;
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT, height);
					holder.image.setLayoutParams(params);

					// The id tag lets NewsImageCallback find this ImageView with findViewWithTag
					// once the image is saved.
					holder.image.setTag(id);
					byte imageBytes[] = FileStorage.getInstance().readFile(id);
					if (imageBytes != null) {
						final Bitmap bm = BitmapFactory.decodeByteArray(
								imageBytes, 0, imageBytes.length);
						holder.image.setImageBitmap(bm);
					} else {
						// A row marked loaded whose cache file can no longer be read is set back
						// to idle so the request below runs again.
						if (imageBytes == null
								&& loadStates[position] == STATE_LOADED)
							loadStates[position] = STATE_IDLE;
						if (loadStates[position] == STATE_IDLE
								&& url != null && url.indexOf("http://") != -1) {
							// async load image
							ApiRequester requester = new ApiRequester(context,
									new NewsImageCallback(this, width,
											position));
							requester.enqueueUpload(id, url);
							// Marking the row as loading stops later binds from queueing a second
							// request until the callback sets the state to 0 or 2.
							loadStates[position] = STATE_LOADING;
						}
					}
				}
			} else { // items without a large picture
				cv = inflater.inflate(R.layout.item_text_image_list, null);
				holder = new NewsViewHolder(this);
				holder.image = (ImageView) cv.findViewById(R.id.view_image);
				holder.title = (TextView) cv
						.findViewById(R.id.article_text_bold);
				holder.content = (XRTextView) cv.findViewById(R.id.view_text);
				if (url != null && url.indexOf("http://") != -1) {
					holder.image.setTag(id);
					byte imageBytes[] = FileStorage.getInstance().readFile(id);
					if (imageBytes != null) {
						final Bitmap bm = BitmapFactory.decodeByteArray(
								imageBytes, 0, imageBytes.length);
						holder.image.setBackgroundDrawable(new BitmapDrawable(
								bm));
					} else {
						// async load image
						if (!item.isImageRequested()) {
							ApiRequester requester = new ApiRequester(context,
									new NewsBackgroundCallback(this));
							requester.enqueueUpload(id, item.getImageUrl());
						} else
							holder.image
									.setBackgroundResource(R.drawable.img_s_default);
						// Set on every cache miss, so a request is queued at most once per
						// NewsItem3 object; later misses show the default image until the file is
						// saved.
						item.markImageRequested();
					}
				} else {
					holder.image.setVisibility(View.GONE);
				}
				// reset text style
				holder.title.setTextColor(NcApplication.getInstance()
						.getResources().getColor(R.color.black));
				holder.title.setText(item.getTitle());

				holder.content.setTextColor(NcApplication.getInstance()
						.getResources().getColor(R.color.gray));
				holder.content.setContent(item.getContent());
				holder.content.setTextSize(16);
				holder.content.setDisplay(item.getDisplayText());
			}
			cv.setTag(item);

		}
		// With an empty list, convertView is returned unchanged.
		return cv;

	}
}
