/*
 * Shows one message's title, date and content. initViews reads the message id from the launching
 * intent, wires the delete button, requests the message through markMessageRead and shows dialog
 * 100. The reply comes back through addJsonValue, which fills the three text views and hides the
 * dialog. A removeValue callback tagged "504" ends the screen and returns the deleted id to the
 * caller in the "delete" extra.
 */
package cn.gov.renrerio.nc.android.screen.message;

import android.content.Intent;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 * 
 */
public class MessageBodyActivity extends AbstractActivity {

    private TextView titleView;
    private TextView dateView;
    private TextView contentView;
    /**
     * Empty until initViews copies the "id" extra into it; it is used both for loading the message
     * and for deleting it.
     */
    String messageId = "";
    Intent intent;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_message_body;
    }

    @Override
    public final void addJsonValue(String requesttype, Object jsonobj) {
        try {
            if (requesttype.equals("503")) {
                JSONObject jsonObject = (JSONObject) jsonobj;
                JSONObject json = jsonObject.getJSONObject("jsonobject");
                try {
                    titleView.setText(json.getString("msg_title"));
                    dateView.setText(json.getString("msg_date"));
                    contentView.setText(json.getString("msg_content"));
                } catch (JSONException e) {
                    e.getMessage();
                }
            }
        } catch (JSONException e) {
            e.getMessage();
        }
        // Runs for every reply type and after a parse failure as well, so a reply with missing
        // fields still closes the dialog.
        hideDialog(100);
    }

    @Override
    protected final void initViews() {
        intent = getIntent();
        messageId = intent.getStringExtra("id");
        setTitleBar("消息通知", "删除", new DeleteButtonListener(this));
        
        titleView = (TextView) findViewById(R.id.message_body_title);
        dateView = (TextView) findViewById(R.id.message_body_date);
        contentView = (TextView) findViewById(R.id.message_body_content);
        dataManager.markMessageRead(messageId); // 从服务器加载消息详情
        showDialog(100);
    }

    @Override
    public final void removeValue(String str, String msg) {
        super.removeValue(str, msg);
        if (str.equals("504")) {
            // Reuses the launching intent as the result; MessageListActivity reads "delete" to
            // drop the item from its list.
            intent.putExtra("delete", messageId);
            this.setResult(RESULT_OK, intent);
            finish();
        }
    }

}
