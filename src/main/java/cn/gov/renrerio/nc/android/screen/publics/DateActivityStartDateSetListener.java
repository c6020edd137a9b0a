/*
 * Copies the date chosen in the start picker into DateActivity and redraws it. The year goes into
 * startDay and the zero-based month is stored plus one, so March (2) saves 3.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class DateActivityStartDateSetListener implements DatePickerDialog.OnDateSetListener {
	
	final DateActivity activity;
	
	DateActivityStartDateSetListener(DateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		activity.startDay = year;
		activity.startMonth = monthOfYear + 1;
		activity.startDate = dayOfMonth;
		activity.showStartDates();
	}

}
