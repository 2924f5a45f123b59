/*
 * Settings screen for the live wallpaper: it inflates the preferences and attaches click handlers,
 * one opening an email chooser for suggestions and one opening a store developer page. It then
 * swaps in a layout with a transparent, JavaScript-enabled web view showing a bundled asset page,
 * and queues ad notification loading on the UI thread.
 */
package com.zalvirio.monsterforever;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.pad.android.xappad.AdController;

import rajawali.wallpaper.WallpaperSettings;

public class LiveWallpaperSettings extends WallpaperSettings implements
		Preference.OnPreferenceClickListener, SharedPreferences.OnSharedPreferenceChangeListener {
	Preference suggestImage;
	WebView webview;

	public final static String MORE_WALLPAPER_KEY = "wallpaper_morewallpaper";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setup();
	}

	private void setup() {
		// Preferences must be inflated first; otherwise both findPreference calls return null and
		// setting their listeners throws.
		addPreferencesFromResource(R.xml.settings);
		suggestImage = findPreference("suggestImage");
		suggestImage.setOnPreferenceClickListener(new suggestImageListener());
		// ****more wallpaper
		Preference mWallpaperPref = findPreference(MORE_WALLPAPER_KEY);
		mWallpaperPref.setOnPreferenceClickListener(this);

		// ***ad
		setContentView(R.layout.main);

		LinearLayout splash = findViewById(R.id.splashlayout);

		webview = findViewById(R.id.htmlwebview);
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.loadUrl("file:///android_asset/www/sample.html");

		// Posting defers the ad work to a later pass of the UI thread's queue, so setup returns
		// first.
		splash.post(new Runnable() {
			public void run() {
				AdController myController = new AdController(LiveWallpaperSettings.this,
						"YOUR_AD_APP_ID");
				myController.setAsynchTask(true);
				myController.loadNotification();

			}
		});

	}

	class suggestImageListener implements Preference.OnPreferenceClickListener {

		@Override
		public boolean onPreferenceClick(Preference preference) {
			// A plain-text send intent with recipient, subject and opening text prefilled, shown
			// through a chooser so the user picks the mail app.
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			String[] emails = { "contact@wallpaper-maker.example" };
			emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					"Monster Energy 3D Live Wallpaper Suggestion");
			emailIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I would like to suggest: ");
			startActivity(Intent.createChooser(emailIntent, "Send email in:"));
			return true;
			
		}
		
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		super.onSharedPreferenceChanged(sp, key);

	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Any other key returns false so default handling runs; a preference without a key throws
		// here.
		if (preference.getKey().equals(MORE_WALLPAPER_KEY)) {

			Uri uri = Uri
					.parse("https://play.google.com/store/apps/developer?id=examplewallpapers");
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(i);

			return true;
		} else {
			return false;
		}

	}

}
