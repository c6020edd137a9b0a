/*
 * Holds the title, time and check box widgets of one consulting row, built afresh on each getView
 * call and handed to the row's click listener.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class ConsultingViewHolder {

    final ConsultingAdapter adapter;
    public TextView title;
    public TextView time;
    public CheckBox checkBox;

    public ConsultingViewHolder(ConsultingAdapter consultingAdapter) {

        this.adapter = consultingAdapter;
    }
}
