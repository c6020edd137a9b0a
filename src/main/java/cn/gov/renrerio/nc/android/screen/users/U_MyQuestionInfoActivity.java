/*
 * Shows the details of one question, picked by the "ask_id" extra of the starting intent.
 * initViews binds the text views, asks dataManager for that question and shows dialog 100. When
 * the "725" response arrives, addJsonValue copies the message, title, content and type into the
 * views and then hides the dialog.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * My question info page activity
 * 
 */
public class U_MyQuestionInfoActivity extends AbstractActivity {
	
	private Intent intent;
	private String askId = "";
	private TextView reasonText;
	private TextView titleText;
	private TextView contentText;
	private LinearLayout infoLayout;
	private TextView typeText;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_myquestion_info;
	}

	@Override
	public final void addJsonValue(String tag, Object obj) {
		try {
			JSONObject jsonObject = (JSONObject) obj;
			if (tag.equals("725")) {
				// All four values come from the nested "jsonobject". A missing key throws, so
				// views filled before it keep their new text and the rest stay unchanged.
				JSONObject json = jsonObject.getJSONObject("jsonobject");
				reasonText.setText(json.getString("ask_message"));
				titleText.setText(json.getString("ask_title"));
				contentText.setText(json.getString("ask_content"));
				typeText.setText(json.getString("ask_type"));
			}
		} catch (JSONException e) {
			e.getMessage();
		}
		hideDialog(100);
	}

	@Override
	protected final void initViews() {
		intent = getIntent();
		// getStringExtra gives null when the extra is absent, and that null replaces the empty
		// default and is passed to the query.
		askId = intent.getStringExtra("ask_id");
		setTitleBar("我的提问", null, null);

		reasonText = (TextView) findViewById(R.id.u_myquestion_reason);
		titleText = (TextView) findViewById(R.id.u_myquestion_title);
		contentText = (TextView) findViewById(R.id.u_myquestion_content);
		infoLayout = (LinearLayout) findViewById(R.id.u_myquestion_layout);
		typeText = (TextView) infoLayout.findViewById(R.id.u_myquestion_type);
		
		dataManager.queryClosedQuestion(askId);
		showDialog(100);
	}
}
