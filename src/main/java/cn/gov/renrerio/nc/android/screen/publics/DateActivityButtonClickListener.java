/*
 * Handles the four buttons of DateActivity by comparing the clicked view with each one. Week and
 * month return a preset extra. Reset restores the default dates and redraws both rows. OK either
 * rejects a range that is too long or returns the chosen range as text. Every returned result
 * travels in a new Intent with RESULT_OK, followed by finish.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

final class DateActivityButtonClickListener implements View.OnClickListener {

	final DateActivity activity;
	
	DateActivityButtonClickListener(DateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		
		if (view.equals(activity.weekButton)) {
			Intent intent = new Intent();
			intent.putExtra("week", "1");
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else if (view.equals(activity.monthButton)) {
			Intent intent = new Intent();
			intent.putExtra("month", "2");
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else if (view.equals(activity.resetButton)) {
			activity.initDefaultDates();
			activity.showStartDates();
			activity.showEndDates();
		} else if (view.equals(activity.okButton)) {
			// isRangeTooLong decides the limit. When it holds, the user only sees a short toast
			// and the screen stays open.
			if (DateActivity.isRangeTooLong(activity)) {
				Toast.makeText(activity.getApplicationContext(), "时间范围请不要超过3个月", Toast.LENGTH_SHORT).show();
			} else {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// The Date constructor used here takes years since 1900 and a zero-based month,
				// hence the subtractions. Year Y, month 3, day 5 becomes new Date(Y - 1900, 2, 5).
				// startDay holds the year, as DateActivityStartDateSetListener stores it.
				String start = format.format(new Date(activity.startDay - 1900,
						activity.startMonth - 1, activity.startDate));
				String end = format.format(new Date(activity.endYear - 1900,
						activity.endMonth - 1, activity.endDay));
				// Both yyyy-MM-dd strings are joined with the 至 separator into the single
				// date_range extra.
				String range = start + "至" + end;
				
				Intent intent = new Intent();
				intent.putExtra("date_range", range);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
			}
		}
		
	}

}
