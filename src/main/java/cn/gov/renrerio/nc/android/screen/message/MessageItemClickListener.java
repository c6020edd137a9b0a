/*
 * Opens MessageBodyActivity for the tapped row. The row's MessageItem is taken from the view tag
 * and marked state "1" locally before launch. Request code 2 is the code
 * MessageListActivity.onActivityResult checks to handle a deletion.
 */
package cn.gov.renrerio.nc.android.screen.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.MessageItem;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageListActivity activity;
	MessageItemClickListener(MessageListActivity activity_){
		activity = activity_;
	}
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity.activity, MessageBodyActivity.class);
		MessageItem value = (MessageItem) view.getTag();
		value.setState("1");
		intent.putExtra("id", value.getId());
		activity.startActivityForResult(intent, 2);
	}
}
