/*
 * Single-choice callback of the category dialog. It closes the dialog, stores the picked index and
 * shows the matching askTypes label.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.DialogInterface;

final class QuestionCategoryChoiceListener implements DialogInterface.OnClickListener {

	final QuestionCategoryClickListener parent;

	QuestionCategoryChoiceListener(QuestionCategoryClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed first, since a single-choice list does not close itself on
		// selection.
		dialog.dismiss();
		parent.activity.selectedTypeIndex = which;
		parent.activity.typeView.setText(parent.activity.askTypes[which]);
	}
}
