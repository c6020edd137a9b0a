/*
 * Click handler that trims the activity stack to HomeActivity through NcApplication, then starts
 * U_HomeActivity from the answer screen.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;
import cn.gov.renrerio.nc.android.screen.users.U_HomeActivity;

final class HomeNavigateClickListener implements View.OnClickListener {
    final AnswerInfoActivity activity;

    HomeNavigateClickListener(AnswerInfoActivity answerinfoactivity) {
        activity = answerinfoactivity;
    }

    @Override
    public final void onClick(View view) {
        // Runs before the new screen starts, so the stack is trimmed before U_HomeActivity is
        // pushed on top of it.
        NcApplication.getInstance().finishAllExcept(HomeActivity.class);
        // The field activity.activity serves as the intent's Context.
        Intent intent = new Intent(activity.activity, U_HomeActivity.class);
        activity.startActivity(intent);
    }
}
