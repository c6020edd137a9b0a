/*
 * Opens the answer detail screen for a tapped question row on the business card screen. The id
 * comes from the AskItem stored as the row's tag.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.AskItem;

final class BusinessCardItemClickListener implements AdapterView.OnItemClickListener {

	final BusinessCardActivity activity;

	BusinessCardItemClickListener(BusinessCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Intent intent = new Intent(activity.activity, AnswerInfoActivity.class);

		final AskItem item = (AskItem) view.getTag();
		if (item != null) {
			// This uses getAskId, while AnswerHomeItemClickListener passes getId under the same
			// ask_id key. Null tags are skipped above.
			intent.putExtra("ask_id", item.getAskId());
			activity.startActivity(intent);
		}
	}
}
