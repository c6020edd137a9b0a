/*
 * Screen listing four entries. HelpHomeAdapter builds each row from the arrays below, and
 * HelpItemTouchListener opens the matching screen.
 */
package cn.gov.renrerio.nc.android.screen.help;

import android.widget.ListView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

public class HelpHomeActivity extends AbstractActivity {

    private ListView listView;
    private HelpHomeAdapter adapter;
    /**
     * titles, icons and targets are parallel by index: entry 1 pairs the second title with
     * help_tel and HelpTelActivity. titles sets the row count, so all three arrays must keep the
     * same length and order.
     */
    protected final String titles[] = {
        "\u5E38\u89C1\u95EE\u9898", "\u7535\u8BDD\u6C42\u52A9", "\u610F\u89C1\u53CD\u9988", "\u5173\u4E8E\u6211\u4EEC"
    };
    protected final int icons[] = {
        R.drawable.help_faq, R.drawable.help_tel, R.drawable.help_feedback, R.drawable.help_about
    };
    final Class targets[] = {
        HelpFAQActivity.class, HelpTelActivity.class, HelpFeedbackActivity.class, HelpAboutActivity.class
    };

    @Override
    public final void addJsonValue(String requestCode, Object obj) {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_help_first;
    }

    @Override
    protected final void initViews() {
        setTitleBar("\u5E2E\u52A9\u4E2D\u5FC3", null, null);
        listView = (ListView)findViewById(R.id.list);
        adapter = new HelpHomeAdapter(this, this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
