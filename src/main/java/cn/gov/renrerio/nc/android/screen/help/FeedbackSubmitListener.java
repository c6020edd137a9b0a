package cn.gov.renrerio.nc.android.screen.help;

import android.view.View;

final class FeedbackSubmitListener implements View.OnClickListener {
    final HelpFeedbackActivity activity;

    FeedbackSubmitListener(HelpFeedbackActivity helpfeedbackactivity) {
        activity = helpfeedbackactivity;
    }

    @Override
    public final void onClick(View view) {
        String s = activity.contentEdit.getText().toString();
        String s1 = activity.contactEdit.getText().toString();
        // Empty content is ignored without any message and the form stays open; the contact field
        // may be empty. The form closes when the server has taken the feedback.
        if(s.length() > 0) {
            activity.dataManager.submitFeedback(s, s1);
        }
    }
}
