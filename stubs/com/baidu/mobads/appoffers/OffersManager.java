/*
 * Stand-in for the Baidu offer-wall SDK (an ad service, not rebuilt here). It keeps a points
 * balance that starts at 0 (unpaid) and that nothing in the app raises; only a test's own call to
 * setPointsForTest changes it. showOffers and setUserName show and send nothing.
 */
package com.baidu.mobads.appoffers;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class OffersManager {

	private static int points = 0;
	private static final Map<Context, PointsUpdateListener> listeners = new WeakHashMap<Context, PointsUpdateListener>();

	/** For tests only: the app never calls this. */
	public static void setPointsForTest(int balance) {
		points = balance;
	}

	public static void setUserName(Context context, String name) {
	}

	public static void setPointsUpdateListener(Context context, PointsUpdateListener listener) {
		listeners.put(context, listener);
	}

	/** Answers the context's listener with the current balance. */
	public static void getPoints(Context context) {
		PointsUpdateListener listener = listeners.get(context);
		if (listener != null) {
			listener.onPointsUpdateSuccess(points);
		}
	}

	/** Lowers the balance by n when it covers n and answers the new total, else answers failure. */
	public static void subPoints(Context context, int n) {
		PointsUpdateListener listener = listeners.get(context);
		if (points < n) {
			if (listener != null) {
				listener.onPointsUpdateFailed("points not enough");
			}
			return;
		}
		points -= n;
		if (listener != null) {
			listener.onPointsUpdateSuccess(points);
		}
	}

	public static void showOffers(Context context) {
	}
}
