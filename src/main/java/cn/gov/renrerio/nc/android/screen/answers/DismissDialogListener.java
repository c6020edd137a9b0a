/*
 * Dialog button handler that only closes the activity's dialog 1, the same dialog
 * AnswerConfirmListener closes before it accepts; nothing is sent.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final AnswerInfoActivity activity;

    DismissDialogListener(AnswerInfoActivity answerinfoactivity) {
        activity = answerinfoactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        activity.dismissDialog(1);
    }
}
