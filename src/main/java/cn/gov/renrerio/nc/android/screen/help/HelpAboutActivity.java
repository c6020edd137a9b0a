/*
 * Screen whose layout holds an XRTextView filled with the help_about string resource. It makes no
 * data requests, so addJsonValue ignores every response.
 */
package cn.gov.renrerio.nc.android.screen.help;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.XRTextView;

public class HelpAboutActivity extends AbstractActivity {

    @Override
    public final void addJsonValue(String requestCode, Object obj) {
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_help_about;
    }

    @Override
    protected final void initViews() {
        setTitleBar("\u5173\u4E8E\u6211\u4EEC", null, null);
        XRTextView xrtextview = (XRTextView)findViewById(R.id.xRTextView1);
        // -16777216 is 0xFF000000, fully opaque black as an Android ARGB color int.
        xrtextview.setTextColor(-16777216);
        xrtextview.setTextSize(18F);
        xrtextview.setContent(getResources().getText(R.string.help_about));
    }
}
