/*
 * Opens the matching date dialog when the start or end layout is clicked and seeds its picker with
 * the stored values. The one-based stored month is turned back into the picker's zero-based form,
 * so a stored 3 becomes index 2.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

final class DateActivityPickerClickListener implements View.OnClickListener {

	final DateActivity activity;
	
	DateActivityPickerClickListener(DateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		
		if (view.equals(activity.startLayout)) {
			activity.showDialog(0);
			activity.startDatePicker.updateDate(
					activity.startDay,
					activity.startMonth - 1,
					activity.startDate);
		} else if (view.equals(activity.endLayout)) {
			activity.showDialog(1);
			activity.endDatePicker.updateDate(
					activity.endYear,
					activity.endMonth - 1,
					activity.endDay);
		}
	
	}

}
