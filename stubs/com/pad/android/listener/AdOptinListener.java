package com.pad.android.listener;

/** Stand-in for the ad SDK's opt-in callback (an ad service, not rebuilt here). */
public interface AdOptinListener {
	void onAdOptin();
}
