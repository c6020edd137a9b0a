/*
 * Click listener that closes the AnswerHomeActivity it was given, whichever view was clicked.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;

/**
 * 返回监听
 */
final class FinishClickListener implements View.OnClickListener {
    final AnswerHomeActivity activity;

    FinishClickListener(AnswerHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
