package com.umeng.a;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the analytics SDK the app calls at start-up and on each screen's pause and
 * resume. The SDK itself is not available here; nothing reads its results, so each call does
 * nothing.
 */
public final class a_2 {

	public static void c(Context context) {
	}

	public static void a() {
	}

	public static void a(Activity activity) {
	}

	public static void b(Activity activity) {
	}
}
