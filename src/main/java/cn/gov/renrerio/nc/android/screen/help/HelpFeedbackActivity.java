/*
 * Form with a content field and a contact field; FeedbackSubmitListener reads both and passes them
 * to the data manager. The screen closes when a JSONObject response arrives for request code 602.
 * It also closes whenever removeValue is called, whatever the code.
 */
package cn.gov.renrerio.nc.android.screen.help;

import android.widget.Button;
import android.widget.EditText;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

import org.json.JSONObject;

public class HelpFeedbackActivity extends AbstractActivity {

    private Button submitButton;
    EditText contentEdit;
    EditText contactEdit;

    @Override
    public final void addJsonValue(String requestCode, Object obj) {
        // Other request codes and results that are not a JSONObject leave the form open.
        if(obj instanceof JSONObject) {
            if(requestCode.equals("602"))
                finish();
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_help_feedback;
    }

    @Override
    protected final void initViews() {
        setTitleBar("\u610F\u89C1\u53CD\u9988", null, null);
        contentEdit = (EditText)findViewById(R.id.editText_content);
        contactEdit = (EditText)findViewById(R.id.editText_contact);
        submitButton = (Button)findViewById(R.id.button_submit);
        submitButton.setOnClickListener(new FeedbackSubmitListener(this));
    }

    @Override
    public final void removeValue(String requestCode, String message) {
        super.removeValue(requestCode, message);
        finish();
    }
}
