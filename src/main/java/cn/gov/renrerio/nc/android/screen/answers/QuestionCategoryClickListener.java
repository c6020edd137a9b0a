/*
 * Category field click on the question form: shows a single-choice dialog over askTypes.
 * QuestionCategoryChoiceListener writes the choice back.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.app.AlertDialog;
import android.view.View;

final class QuestionCategoryClickListener implements View.OnClickListener {

	final QuestionActivity activity;

	QuestionCategoryClickListener(QuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// selectedTypeIndex preselects the current choice. The same index is later used to look up
		// askIds at submit.
		new AlertDialog.Builder(activity.activity).setTitle("请选择分类：")
				.setSingleChoiceItems(activity.askTypes, activity.selectedTypeIndex, new QuestionCategoryChoiceListener(this)).show();
	}
}
