package com.pad.android.xappad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pad.android.listener.AdOptinListener;

/**
 * Stand-in for the ad SDK's controller (an ad service, not rebuilt here). Each load logs the
 * request with its app id; loadOptin has no opt-in page to show, so it calls back at once.
 */
public class AdController {
	private static final String TAG = "AdController";
	private final String mAppId;

	public AdController(Context context, String appId) {
		mAppId = appId;
	}

	public void setAsynchTask(boolean asynchTask) {
	}

	public void loadNotification() {
		Log.i(TAG, "loadNotification " + mAppId);
	}

	public void loadIcon() {
		Log.i(TAG, "loadIcon " + mAppId);
	}

	public void loadOptin(Activity activity, String appId, AdOptinListener listener) {
		Log.i(TAG, "loadOptin " + appId);
		listener.onAdOptin();
	}
}
