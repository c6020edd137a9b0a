/*
 * Groups a news row's title, XRTextView content and image view with the NewsListAdapter that
 * created it; a new one is built on every bind.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.view.XRTextView;

/**
 * ViewHolder for caching row subviews.
 * 
 */
public final class NewsViewHolder {
	public TextView title;
	public XRTextView content;
	public ImageView image;
	final NewsListAdapter owner;

	public NewsViewHolder(NewsListAdapter owner) {
		this.owner = owner;
	}
}
