/*
 * Shows one answer's details: initViews reads the "answer_id" extra, queries that answer and opens
 * dialog 100. addJsonValue fills the reason, content and title from the "726" response's
 * "jsonobject" and then closes the dialog.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class U_MyAnswerInfoActivity extends AbstractActivity {
	private String answerId = "";
	private Intent intent;
	private TextView reasonText, contentText, dateText, titleText;
	private RelativeLayout contentLayout;

	/**
	 * hideDialog sits outside the try, so the dialog closes even when parsing throws or another
	 * request type arrives.
	 */
	@Override
	public final void addJsonValue(String requestType, Object responseObject) {
		try {
			JSONObject jsonObject = (JSONObject) responseObject;
			if (requestType.equals("726")) {
				JSONObject item = jsonObject.getJSONObject("jsonobject");
				reasonText.setText(item.getString("answer_message"));
				contentText.setText(item.getString("answer_content"));
				titleText.setText(item.getString("ask_title"));
			}
		} catch (JSONException ex) {
			ex.getMessage();
		}
		hideDialog(100);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_myanswer_info;
	}

	@Override
	protected final void initViews() {
		intent = getIntent();
		// getStringExtra returns null when the extra is missing, and that null is passed to the
		// query as is.
		answerId = intent.getStringExtra("answer_id");
		setTitleBar("我的回答", null, null);
		reasonText = (TextView) findViewById(R.id.u_myanswer_reason);
		contentText = (TextView) findViewById(R.id.u_myanswer_content);
		dateText = (TextView) findViewById(R.id.u_myanswer_date);
		contentLayout = (RelativeLayout) findViewById(R.id.u_myanswer_layout);
		titleText = (TextView) contentLayout
				.findViewById(R.id.u_myanswer_title);
		dataManager.queryClosedAnswer(answerId);
		// The dialog opened here is closed in addJsonValue.
		showDialog(100);
	}
}
