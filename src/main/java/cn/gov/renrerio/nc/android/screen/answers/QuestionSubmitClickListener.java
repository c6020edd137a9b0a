/*
 * Submit button on the question form. It checks the title, the text and the category in that
 * order, showing a toast for the first that fails. Otherwise it submits through dataManager and
 * shows wait dialog 100.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;

final class QuestionSubmitClickListener implements View.OnClickListener {

	final QuestionActivity activity;

	QuestionSubmitClickListener(QuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		final String title = activity.titleInput.getText().toString();
		final String text = activity.textInput.getText().toString();
		// This lookup runs before validation, so selectedTypeIndex must already be a valid index
		// into askIds.
		final String askId = activity.askIds[activity.selectedTypeIndex];
		if (title.length() == 0) {
			activity.showToast("请输入标题！");
		}
		else if (text.length() == 0) {
			activity.showToast("请输入内容！");
		}
		else if (activity.selectedTypeIndex == 0) {
			activity.showToast("请选择分类！");
		}
		else {
			// Both the activity's askId field and the category id looked up above are sent, along
			// with the title and the text.
			activity.dataManager.submitQuestion(activity.askId, askId, title, text);
			activity.showDialog(100);
		}
	}
}
