/*
 * Stores the date picked in the purchase form's end Calendar and shows it in the form.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;

/**
 * Takes the purchase end date picked and shows it as yyyy-MM-dd.
 */
final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
	final EditDemandActivity activity;

	EndDateSetListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months count from 0, as Calendar's do, so the month passes through unchanged.
		// The time fields of endCalendar are kept.
		activity.endCalendar.set(year, month, day);
		// Month 0 is shown as 01 and day 5 as 05.
		activity.endDateView.setText(DateFormat.format("yyyy-MM-dd", activity.endCalendar));
	}
}
