/*
 * Reports whether the active network is Wi-Fi or mobile and is connected or connecting.
 */
package com.zalvirio.monsterforever;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Single shared instance. getInstance stores the application context of the last passed context
 * in a static field, so no activity is held after it finishes.
 */
public class networkstatus {
	static Context context;
	private static networkstatus instance = new networkstatus();

	ConnectivityManager connectivityManager;
	boolean connected = false;

	public static networkstatus getInstance(Context ctx) {
		context = ctx.getApplicationContext();
		return instance;
	}

	/**
	 * The shared connected field is reset on each call. Any exception is logged and gives false.
	 * An active network of another type also gives false.
	 */
	public Boolean isOnline(Context con) {
		connected = false;
		try {
			connectivityManager = (ConnectivityManager) con
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			// This is null when there is no active network, and the result then stays false.
			if (networkInfo != null) {

				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					if (networkInfo.isConnectedOrConnecting()) {
						connected = true;
					}
				}
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					if (networkInfo.isConnectedOrConnecting()) {
						connected = true;
					}
				}

			}

		} catch (Exception e) {
			System.out.println("CheckConnectivity Exception: "
					+ e.getMessage());
			Log.v("connectivity", e.toString());
		}
		return connected;

	}
}
