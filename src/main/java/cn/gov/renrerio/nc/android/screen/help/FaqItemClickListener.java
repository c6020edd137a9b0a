/*
 * Item click handler that reads the FaqAdapter back from the activity's listView and toggles the
 * tapped position's expanded flag, which makes the list redraw.
 */
package cn.gov.renrerio.nc.android.screen.help;

import android.view.View;
import android.widget.AdapterView;

final class FaqItemClickListener implements AdapterView.OnItemClickListener {
    final HelpFAQActivity activity;

    FaqItemClickListener(HelpFAQActivity helpfaqactivity) {
        activity = helpfaqactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        FaqAdapter faqadapter = (FaqAdapter)activity.listView.getAdapter();
        faqadapter.toggleExpanded(i);
    }
}
