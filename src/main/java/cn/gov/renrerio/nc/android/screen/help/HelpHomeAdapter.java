/*
 * Builds the rows of HelpHomeActivity from its titles, icons and targets arrays. Each row gets its
 * text and icon and stores its target Activity class as the view tag. It also gets a fresh
 * HelpItemTouchListener, which reads that tag to start the screen.
 */
package cn.gov.renrerio.nc.android.screen.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;

final class HelpHomeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * These fields only hold the views of the row bound most recently; every getView call
     * overwrites them.
     */
    private TextView textView;
    private ImageView iconView;
    private ImageView arrowView;
    final HelpHomeActivity activity;

    public HelpHomeAdapter(HelpHomeActivity helphomeactivity, Context context1) {
        super();
        activity = helphomeactivity;
        context = context1;
        inflater = LayoutInflater.from(context1);
    }

    @Override
    public final int getCount() {
        return activity.titles.length;
    }

    @Override
    public final Object getItem(int i) {
        return activity.titles[i];
    }

    @Override
    public final long getItemId(int i) {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if(view == null)
            view = inflater.inflate(R.layout.item_help_first, null);
        Object obj = view.findViewById(R.id.help_text);
        ((TextView) (obj)).setText(activity.titles[i]);
        textView = ((TextView) (obj));
        obj = ((ImageView) (view.findViewById(R.id.help_icon)));
        ((ImageView) (obj)).setImageResource(activity.icons[i]);
        iconView = ((ImageView) (obj));
        obj = ((ImageView) (view.findViewById(R.id.help_arrow)));
        arrowView = ((ImageView) (obj));
        // The tag is the only link from a row to its screen, so it is set again on recycled views
        // too. A new listener replaces the old one on every call.
        view.setTag(activity.targets[i]);
        view.setOnTouchListener(new HelpItemTouchListener(this));
        return view;
    }
}
