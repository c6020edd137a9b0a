/*
 * Carries one network request's settings and turns its response stream into a result delivered on
 * the main thread. readResponse buffers the body, posting progress messages when dataType is 3. It
 * then converts the bytes according to dataType and passes the result to sendResult. sendResult
 * wraps the result, the key and a status code in a Message for the ResponseHandler bound to the
 * main looper. cancel sets a volatile flag that stops the read loop and suppresses the final
 * result. For dataType 3, setTotalLength and setOffset must be called before readResponse because
 * progress is computed from them.
 */
package cn.gov.renrerio.nc.app.task.transport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONObject;

import cn.gov.renrerio.nc.app.callback.JsBridge;

/**
 * @ClassName: HttpRequest 
 *            	网络请求参数类
 */
public final class HttpRequest {
	public static String defaultKey = "KEY_HERE";
	private ResponseHandler handler;
	private String key, url;
	private Context context;
	private int dataType;
	public void cancel() {
		cancelled = true;
	}

	/**
	 * 
	 * key:请求的key 用来判断这是哪个请求
	 * dataType:数据类型，0为转换为Json返回，1为转换成图片，3为带进度的原始数据，其它返回空
	 */
	
	@SuppressLint("HandlerLeak")
	public HttpRequest(Context context, JsBridge callBack) {
		super();
		this.listener = callBack;
		this.context = context;
		// The handler is bound to the main looper, so JsBridge callbacks run on the UI thread
		// whichever thread calls readResponse.
		handler = new ResponseHandler(this, Looper.getMainLooper(), callBack);
	}

	/**
	 * The status goes under "NET" and the request key under "KEY". ResponseHandler switches on
	 * NET: for example, 7 means a failed or unparseable reply and 8 means responseCode "0001".
	 */
	private void sendResult(int code, Object obj) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("KEY", key);
		bundle.putInt("NET", code);
		msg.obj = obj;
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	public final Context getContext() {
		return context;
	}

	private int flags = -1;
	private JsBridge listener;
	private HashMap params;
	private int parseMode;
	/**
	 * These flags are volatile so that a cancel made from another thread is seen by the read loop.
	 */
	private volatile boolean started = false;
	private volatile boolean finished = false;
	private volatile boolean cancelled = false;
	/**
	 * Stays -1 until set, and progress divides by it.
	 */
	private volatile int totalLength = -1;
	private volatile int offset = -1;
	private volatile int netStatus = -1;

	public final void setOffset(int paramInt) {
		this.offset = paramInt;
	}

	@SuppressWarnings({"unused"})
	public final void readResponse(int code, InputStream paramInputStream) {
		ByteArrayOutputStream localObject2 = null;
		try {
			// A nonzero code skips reading and forwards that code with a null result.
			if (code == 0) {
				localObject2 = new ByteArrayOutputStream();
				byte[] arTemp;
				// Uses a 16 KB buffer for progress downloads and 1 KB for everything else.
				if (this.dataType == 3)
					arTemp = new byte[16384];
				else {
					arTemp = new byte[1024];
				}
				int offSet = 0;

				while (true) {
					int localoffset = paramInputStream.read(arTemp);

					if (localoffset == -1 || this.cancelled) {
						break;
					}

					localObject2.write(arTemp, 0, localoffset);
					offSet += localoffset;
					if (this.dataType == 3) {
						// Progress adds the starting offset to the bytes read so far. For example,
						// offset 1000, 500 bytes read and total 3000 give curPos 1500 and progress
						// 1500*100/3000 = 50. Multiplying as a long keeps curPos*100 from
						// overflowing int.
						int curPos = offset + offSet;
						int i1 = (int) (curPos * 100L / totalLength);
						int i2 = totalLength;
						Message localMessage = new Message();
						Bundle localBundle = new Bundle();
						localBundle.putString("KEY", key);
						// NET -1 marks a progress message, which ResponseHandler keeps apart from
						// final results.
						localBundle.putInt("NET", -1);
						localBundle.putInt("Progress", i1);
						localBundle.putInt("Available", curPos);
						localBundle.putInt("Total", i2);
						localMessage.setData(localBundle);
						handler.sendMessage(localMessage);
					}
					// Pauses 20 ms after every chunk, so a body read in n chunks takes at least
					// n*20 ms.
					Thread.sleep(20L);
				}

				// 已取消则不再回调
				if (this.cancelled) {
					// Nothing is sent after a cancel, but the finally block still closes both
					// streams.
					return;
				}

				byte[] arValue = localObject2.toByteArray();
				switch (dataType) {
				// 返回的是json数据
				case 0:
					String strData = null;
					if (arValue == null)
						strData = null;
					else {
						strData = new String(arValue, "UTF-8");
					}
					String responseText = "Response Data:" + strData.toString();
					JSONObject localObject = new JSONObject(strData.toString());
					if (!"".equals(localObject)) {
						// parseMode 0 expects a header/body envelope. Only responseCode "0000"
						// unwraps body and sends it, "0001" sends status 8 with responseMsg, and
						// any other code sends status 7.
						if (this.parseMode == 0) {
							JSONObject header = localObject
									.getJSONObject("header");
							if (header.getString("responseCode").equals("0000")) {
								localObject = localObject.getJSONObject("body");
							} else if (header.getString("responseCode").equals(
									"0001")) {
								sendResult(8, header.getString("responseMsg"));
								break;
							} else {
								sendResult(7, header.getString("responseMsg"));
								break;
							}
						}
						sendResult(code, localObject);
					} else {
						sendResult(7, null);
					}
					break;
				// 返回的是图片数据
				case 1:
					// decodeByteArray returns null for bytes it cannot decode, so status 0 may
					// arrive with a null bitmap.
					Bitmap bitmap = null;
					try {
						bitmap = BitmapFactory.decodeByteArray(arValue, 0,
								arValue.length);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					sendResult(0, bitmap);
					break;
				case 3:
					sendResult(0, arValue);
					break;
				default:
					sendResult(0, null);
					break;
				}

			} else {
				sendResult(code, null);
			}
		} catch (Exception e) {
			// Any exception, including malformed JSON or an interrupted sleep, closes the stream
			// and reports status 7 unless the request was cancelled.
			String errorText = "解析数据发生错误," + key + ":" + e.toString();
			if (paramInputStream != null) {
				try {
					paramInputStream.close();
				} catch (IOException ee) {
					ee.printStackTrace();
				}
				paramInputStream = null;
			}
			try {
				if (!this.cancelled) {
					sendResult(7, null);
				}
			} catch (Exception eee) {
				eee.printStackTrace();
			}

		} finally {/**
			 * 释放资源
			 */
			if (paramInputStream != null) {
				try {
					paramInputStream.close();
				} catch (IOException ee) {
					ee.printStackTrace();
				}
				paramInputStream = null;
			}

			if (localObject2 != null) {
				try {
					localObject2.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				localObject2 = null;

			}
			System.gc();
		}
	}

	public final void setKey(String key) {
		this.key = key;
	}

	/**
	 * The map is created on the first addParam, so getParams returns null until then.
	 */
	public final void addParam(String paramString1, String paramObject) {
		if (this.params == null) {
			this.params = new HashMap();
		}
		this.params.put(paramString1, paramObject);
	}

	public final int getNetStatus() {
		return this.netStatus;
	}

	public final void setNetStatus(int paramInt) {
		this.netStatus = paramInt;
	}

	public final void setUrl(String paramString) {
		this.url = paramString;
	}

	public final int getTotalLength() {
		return this.totalLength;
	}

	public final void setTotalLength(int paramInt) {
		this.totalLength = paramInt;
	}

	public final void setDataType(int paramInt) {
		this.dataType = paramInt;
	}

	public final String getUrl() {
		return this.url;
	}

	public final HashMap getParams() {
		return this.params;
	}

	/**
	 * Clears the parameters and drops key, listener and url. The ResponseHandler keeps its own
	 * reference to the callback.
	 */
	public final void release() {
		if (this.params != null) {
			this.params.clear();
			this.params = null;
		}
		this.key = null;
		this.listener = null;
		this.url = null;
		System.gc();
	}

	public final boolean isCancelled() {
		return this.cancelled;
	}

	/**
	 * Zero selects the header/body envelope parsing in readResponse.
	 */
	public final void resetParseMode() {
		this.parseMode = 0;
	}

	public final int getParseMode() {
		return this.parseMode;
	}

	public final int getDataType() {
		return this.dataType;
	}

	public final boolean isFinished() {
		return this.finished;
	}
}
