/*
 * Handles a tap anywhere on a consulting row by flipping the row's check box and storing the new
 * state in the bound AskItem2. Flipping the box also fires the box's own check listener.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.view.View;

import cn.gov.renrerio.nc.android.model.AskItem2;

final class ConsultingClickListener implements View.OnClickListener {

    final ConsultingAdapter adapter;
    private final ConsultingViewHolder holder;
    private final AskItem2 item;

    ConsultingClickListener(ConsultingAdapter adapter, ConsultingViewHolder holder, AskItem2 item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        holder.checkBox.setChecked(!holder.checkBox.isChecked());
        item.setSelected(holder.checkBox.isChecked());
    }
}
