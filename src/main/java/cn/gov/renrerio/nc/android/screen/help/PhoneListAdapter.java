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
        // Row count comes from phoneNumbers; phoneEntries must have at least as many rows, each
        // with three columns.
        return activity.phoneNumbers.length;
    }

    @Override
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if(view == null)
            view = inflater.inflate(R.layout.item_phone_list, null);
        Object obj = view.findViewById(R.id.phone_title);
        ((TextView) (obj)).setText(activity.phoneEntries[i][0]);
        titleView = ((TextView) (obj));
        obj = ((TextView) (view.findViewById(R.id.phone_number)));
        ((TextView) (obj)).setText(activity.phoneEntries[i][1]);
        numberView = ((TextView) (obj));
        // Only dialable rows get the link colour.
        if(numberView.getTag(R.id.phone_number) == null)
            numberView.setTag(R.id.phone_number, numberView.getTextColors());
        if(activity.phoneNumbers[i] != null) {
            numberView.setTextColor(activity.getResources().getColor(R.color.link_green_color));
        } else {
            numberView.setTextColor((ColorStateList) numberView.getTag(R.id.phone_number));
        }
        obj = ((TextView) (view.findViewById(R.id.phone_extension)));
        // PhoneItemClickListener dials whatever is tagged here, so a null tag makes the row inert.
        view.setTag(activity.phoneNumbers[i]);
        String s = activity.phoneEntries[i][2];
        // An empty third column hides the extension view (8 is GONE), so rows without one take no
        // space.
        if(!s.equals("")) {
            ((TextView) (obj)).setVisibility(0);
            ((TextView) (obj)).setText(s);
        } else
        {
            ((TextView) (obj)).setVisibility(8);
        }
        extensionView = ((TextView) (obj));
        return view;
    }
}
