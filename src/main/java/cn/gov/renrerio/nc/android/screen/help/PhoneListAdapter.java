/*
 * Binds the phone rows from the phoneEntries and phoneNumbers arrays of HelpTelActivity. Each row
 * shows a title, a number label that turns green when the row can be dialed, and an optional
 * extension line. The dialable number is stored as the view tag for PhoneItemClickListener.
 */
package cn.gov.renrerio.nc.android.screen.help;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;

final class PhoneListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * These fields hold the views of the row bound most recently and are overwritten on each call.
     */
    private TextView titleView;
    private TextView numberView;
    private TextView extensionView;
    final HelpTelActivity activity;

    public PhoneListAdapter(HelpTelActivity helptelactivity, Context context1) {
        super();
        activity = helptelactivity;
        context = context1;
        inflater = LayoutInflater.from(context1);
    }

    @Override
    public final int getCount() {
        return activity.phoneNumbers.length;
    }

    @Override
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if(view == null)
            view = inflater.inflate(R.layout.item_phone_list, null);
        titleView = (TextView) view.findViewById(R.id.phone_title);
        titleView.setText(activity.phoneEntries[i][0]);
        numberView = (TextView) view.findViewById(R.id.phone_number);
        numberView.setText(activity.phoneEntries[i][1]);
        // The label's original colors are saved once per view under a keyed tag, kept apart from
        // the plain tag that holds the number. When a recycled green row is rebound as the third
        // row, those saved colors are put back.
        if(numberView.getTag(R.id.phone_number) == null)
            numberView.setTag(R.id.phone_number, numberView.getTextColors());
        if(activity.phoneNumbers[i] != null) {
            numberView.setTextColor(activity.getResources().getColor(R.color.link_green_color));
        } else {
            numberView.setTextColor((ColorStateList) numberView.getTag(R.id.phone_number));
        }
        extensionView = (TextView) view.findViewById(R.id.phone_extension);
        // Null for the last row, so clicks on it do nothing.
        view.setTag(activity.phoneNumbers[i]);
        String s = activity.phoneEntries[i][2];
        // An empty third column hides the extension view, so rows without one take no
        // space.
        if(!s.equals("")) {
            extensionView.setVisibility(View.VISIBLE);
            extensionView.setText(s);
        } else
        {
            extensionView.setVisibility(View.GONE);
        }
        return view;
    }
}
