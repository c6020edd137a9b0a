/*
 * Holds a transaction row's name, sum, quantity, city and date text views and its image, together
 * with the TransactionListAdapter that built it.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for caching row subviews.
 * 
 */
public final class TransactionViewHolder {
	public TextView nameView;
	public TextView sumView;
	public TextView quantityView;
	public TextView cityView;
	public TextView dateView;
	public ImageView image;
	final TransactionListAdapter owner;

	public TransactionViewHolder(TransactionListAdapter owner) {
		this.owner = owner;
	}
}
