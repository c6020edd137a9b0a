/*
 * Stores the picked day in the activity's shared startCalendar, then shows that calendar as text,
 * so the field always shows what the calendar holds.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;

/**
 * Takes the purchase start date picked and shows it as yyyy-MM-dd.
 */
final class TabClickListener implements DatePickerDialog.OnDateSetListener {
	final EditDemandActivity activity;

	TabClickListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker gives the month counting from 0, as Calendar.set expects, so March arrives as
		// 2 and needs no adjustment.
		activity.startCalendar.set(year, month, day);
		activity.startDateView.setText(DateFormat.format("yyyy-MM-dd", activity.startCalendar));
	}
}
