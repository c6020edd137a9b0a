/*
 * Copies a check box's new state into the AskItem2 its row was bound to, by calling setSelected on
 * every change. One is made per bound row by ConsultingAdapter.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.widget.CompoundButton;

import cn.gov.renrerio.nc.android.model.AskItem2;

final class ConsultingCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final AskItem2 item;
    final ConsultingAdapter adapter;
    ConsultingCheckListener(ConsultingAdapter consultingAdapter, AskItem2 item) {
        this.adapter = consultingAdapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {

        item.setSelected(isCheck);
    }
}
