/*
 * Dialog button handler that closes the activity's dialog 1, passes askId and askNote to
 * dataManager.acceptAnswer, then opens dialog 100, in that order.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.DialogInterface;

final class AnswerConfirmListener implements DialogInterface.OnClickListener {
    final AnswerInfoActivity activity;

    AnswerConfirmListener(AnswerInfoActivity answerinfoactivity) {
        activity = answerinfoactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.dismissDialog(1);
        activity.dataManager.acceptAnswer(activity.askId, activity.askNote);
        activity.showDialog(100);
    }
}
