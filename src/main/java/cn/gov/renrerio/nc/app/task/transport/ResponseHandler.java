/*
 * Receives the messages HttpRequest posts and maps each "NET" status to a JsBridge call on the
 * main looper. Status 0 passes the result object to addJsonValue. Statuses 1 to 7 pass a fixed or
 * server-supplied text to addValue, and status 8 passes the server message to removeValue.
 * Progress messages (-1) read their values but call nothing.
 */
package cn.gov.renrerio.nc.app.task.transport;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.gov.renrerio.nc.app.callback.JsBridge;

/**
 * 在主线程将请求结果分发给回调
 * 
 */
final class ResponseHandler extends Handler {
	
	final HttpRequest owner;
	JsBridge callback;
	public ResponseHandler(HttpRequest h, Looper looper, JsBridge cb) {
		super(looper);
		owner = h;
		callback = cb;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle data = msg.getData();
		String key = data.getString("KEY");
		int netStatus = data.getInt("NET");
		// Status codes not listed here are ignored.
		switch (netStatus) {
		case -1:// 进度
			if (callback == null || data.isEmpty()) {
				return;
			}
			if (data.containsKey("Progress")) {
				int progress = data.getInt("Progress");
			}
			if (data.containsKey("Available")) {
				int available = data.getInt("Available");
			}
			if (data.containsKey("Total")) {
				int total = data.getInt("Total");
			}
			@SuppressWarnings("unused")
			JsBridge _cb = callback;
			break;
		case 0:// 成功
			if (callback != null)
				try {
				    // If addJsonValue throws, the key receives the data-error text instead.
				    callback.addJsonValue(key, msg.obj);
				} catch (Exception e) {
					callback.addValue(key, "网络数据错误");
				    break;
				}
			break;
		case 1:
		case 2:
		case 4:
		case 5:
		case 6:
			if (callback != null) {
				callback.addValue(key, "网络异常，请稍后重试！");
			}
			break;
		case 3:
			if (callback != null) {
				callback.addValue(key, "网络连接失败");
			}
			break;
		case 7:
			if (callback != null) {
				// Uses the server's responseMsg when one was sent, otherwise a generic data-error
				// text.
				callback.addValue(key, msg.obj != null ? msg.obj.toString() : "网络数据错误");
			}
			break;
		case 8:
			if (callback != null) {
				// HttpRequest sends status 8 only with responseMsg as the message object.
				callback.removeValue(key, msg.obj.toString());
			}
			break;
		}
	}
}
