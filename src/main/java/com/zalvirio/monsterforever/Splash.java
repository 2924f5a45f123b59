/*
 * Shows a splash layout and, if the device reports a connection, asks an ad controller for an
 * opt-in once the layout has been posted. The activity closes when the user opts in, or at once
 * when it is offline.
 */
package com.zalvirio.monsterforever;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pad.android.listener.AdOptinListener;
import com.pad.android.xappad.AdController;

public class Splash extends Activity {

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press event is consumed and answered with a toast. Repeated key
		// events and other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			Toast.makeText(getBaseContext(), "Loading...Plz Wait!",
					Toast.LENGTH_LONG).show();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.splash);
		if (networkstatus.getInstance(Splash.this).isOnline(Splash.this)) {
			setview();
		} else
			finish();
	}

	private void setview() {
		final LinearLayout l = findViewById(R.id.splashlayout);
		// The post delays the ad request until the view is attached and laid out.
		l.post(new Runnable() {
			public void run() {
				AdController optinController = new AdController(
						Splash.this, "YOUR_AD_APP_ID");
				optinController.loadOptin(Splash.this, "YOUR_AD_APP_ID",
						new AdOptinListener() {
							// Only this activity closes here. No other screen is started.
							private void launchMain() {
								finish();
							}

							@Override
							public void onAdOptin() {

								launchMain();
							}
						});
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

	}
}
