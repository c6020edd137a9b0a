/*
 * Screen that lists three phone rows through PhoneListAdapter. PhoneItemClickListener places a
 * call for rows that have a dialable number. No server data is requested, so addJsonValue is
 * empty.
 */
package cn.gov.renrerio.nc.android.screen.help;

import android.widget.ListView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

public class HelpTelActivity extends AbstractActivity {

    private ListView listView;
    private PhoneListAdapter adapter;
    /**
     * Each row holds a title, a number label and extension text. Rows line up by index with
     * phoneNumbers, whose length sets the row count, so the two arrays must change together.
     */
    public final String phoneEntries[][] = {
        {
            "\u5E2E\u52A9\u70ED\u7EBF1:", "400-555-0100[\u62E8\u6253]", ""
        }, {
            "\u5E2E\u52A9\u70ED\u7EBF2:", "010-55501234[\u62E8\u6253]", ""
        }, {
            "\u6216\u5ea7\u673a\u62e8\u6253\u514d\u8d39\u70ed\u7ebf\u7535\u8bdd:", "800-555-0199 \u8f6c\u5206\u673a\u53f7:", "\u6d89\u519c\u65b0\u95fb:607  \u4e70\u5356\u4fe1\u606f:806 \u4ef7\u683c\u884c\u60c5:801"
        }
    };
    // The last entry has no number that can be dialed directly
    public final String phoneNumbers[] = {
        "4005550100", "01055501234",null
    };

    public HelpTelActivity() {
    }

    @Override
    public final void addJsonValue(String requestCode, Object obj) {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_help_tel;
    }

    @Override
    protected final void initViews() {
        setTitleBar("\u7535\u8BDD\u6C42\u52A9", null, null);
        listView = (ListView)findViewById(R.id.list);
        adapter = new PhoneListAdapter(this, this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new PhoneItemClickListener(this));
    }
}
