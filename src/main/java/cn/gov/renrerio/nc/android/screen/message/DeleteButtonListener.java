/*
 * Handles the title-bar "删除" button of MessageBodyActivity. Each tap builds and shows a new
 * confirmation dialog whose positive button goes to ConfirmDeleteListener and whose negative
 * button goes to CancelDeleteListener. Both listeners receive this listener so they can reach the
 * activity.
 */
package cn.gov.renrerio.nc.android.screen.message;

import android.app.AlertDialog;
import android.view.View;

final class DeleteButtonListener implements View.OnClickListener {
	final MessageBodyActivity activity;
	DeleteButtonListener(MessageBodyActivity activity_){
		activity = activity_;
	}
	@Override
	public final void onClick(View view) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity.activity);
		dialog.setTitle("删除提示").setMessage("是否确定要删除?").setPositiveButton("删除",new ConfirmDeleteListener(DeleteButtonListener.this))
				.setNegativeButton("取消",new CancelDeleteListener(DeleteButtonListener.this)).show();
	}
}
