/*
 * Copies the date chosen in the end picker into DateActivity and redraws it. The picker's
 * zero-based month is stored plus one, so choosing March (2) saves 3.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateActivityEndDateSetListener implements DatePickerDialog.OnDateSetListener {

	final DateActivity activity;
	
	DateActivityEndDateSetListener(DateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.endYear = year;
		activity.endMonth = monthOfYear + 1;
		activity.endDay = dayOfMonth;
		activity.showEndDates();
	}

}
