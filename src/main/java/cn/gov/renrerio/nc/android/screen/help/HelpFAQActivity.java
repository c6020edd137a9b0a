/*
 * Screen that puts a FaqAdapter on its list and sends item taps to FaqItemClickListener. No server
 * data is used, so addJsonValue does nothing.
 */
package cn.gov.renrerio.nc.android.screen.help;

import android.widget.ListView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

public class HelpFAQActivity extends AbstractActivity {

    /**
     * Package-visible because FaqItemClickListener reads the adapter back from it.
     */
    ListView listView;
    private FaqAdapter adapter;

    @Override
    public final void addJsonValue(String requestCode, Object obj) {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_help_faq;
    }

    @Override
    protected final void initViews() {
        setTitleBar("\u5E38\u89C1\u95EE\u9898", null, null);
        listView = (ListView)findViewById(R.id.list);
        adapter = new FaqAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new FaqItemClickListener(this));
        adapter.notifyDataSetChanged();
    }
}
