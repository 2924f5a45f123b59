/*
 * Drives the settings activity under Robolectric against a wallpaper started as the wallpaper
 * system starts it, so each test can check both the activity's own result and what the running
 * renderer shows. Rows are tapped through click, which finds a row by its Preference object and
 * lets queued main-looper work run. Dialogs are reached through ShadowAlertDialog, and started
 * activities through the activity's shadow.
 */
package com.zalvirio.monsterforever;

import static com.zalvirio.monsterforever.WallpaperTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import rajawali.materials.DiffuseMaterial;
import rajawali.renderer.RajawaliRenderer;

/** The settings screen as the wallpaper picker opens it. */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperSettingsTest {
	private LiveWallpaperSettings settings;
	private RajawaliRenderer renderer;

	@Before
	public void setUp() {
		// Started before the activity so that a renderer already reads the preferences when a row
		// changes them.
		renderer = WallpaperTest.startWallpaper().getRenderer();
		settings = Robolectric.buildActivity(LiveWallpaperSettings.class).setup().get();
	}

	@Test
	public void showsEverySettingThePageAndTheNotificationAd() {
		for (String key : new String[] { "preference_bg", "preference_icon", "preference_shape",
				"preference_normal", "preference_swipe", "preference_tap", "preference_framerate",
				"suggestImage", "wallpaper_morewallpaper" }) {
			assertNotNull(key, settings.findPreference(key));
		}
		WebView page = settings.findViewById(R.id.htmlwebview);
		assertEquals("file:///android_asset/www/sample.html", shadowOf(page).getLastLoadedUrl());
		// The ad controller only logs its requests, so the log line is the sign that the activity
		// asked for one.
		assertTrue(WallpaperTest.loggedAd("loadNotification YOUR_AD_APP_ID"));
	}

	@Test
	public void settingsChangedHereReachTheRunningWallpaper() {
		// Tapping this check box turns normal mapping off, which shows later as a DiffuseMaterial
		// on the chosen shape.
		click("preference_normal");
		click("preference_shape");
		// Item 3 of the shape list is held by child 4, because child 0 is the background.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		// Gives the renderer frames to rebuild from the changed preferences.
		idle(100);
		assertEquals(3, WallpaperTest.visibleShape(renderer));
		assertTrue(renderer.getChildren().get(4).getMaterial() instanceof DiffuseMaterial);
	}

	@Test
	public void suggestOpensAnEmailChooser() {
		click("suggestImage");
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Send email in:", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("text/plain", email.getType());
		assertArrayEquals(new String[] { "contact@wallpaper-maker.example" },
				email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" Wallpaper Suggestion"));
		assertEquals("Hey, I would like to suggest: ", email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreWallpapersOpensTheStorePageAndLeavesOtherPreferencesAlone() {
		click("wallpaper_morewallpaper");
		Intent store = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/developer?id=examplewallpapers",
				store.getDataString());
		// The activity's own click handler is expected to answer false for the suggest row.
		assertFalse(settings.onPreferenceClick(settings.findPreference("suggestImage")));
	}

	@Test
	public void frameRateStoresTheSeekBarValueAndTheWallpaperRunsOneAbove() {
		click("preference_framerate");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		SeekBar seekBar = (SeekBar) shadowOf(dialog).getView();
		// 59 is what the seek bar shows when nothing is stored, meaning 60 fps.
		assertEquals(59, seekBar.getProgress());
		seekBar.setProgress(29);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		// The stored value is the progress, 29, and the renderer runs one above it: 30 fps.
		assertEquals(29, WallpaperTest.wallpaperPrefs().getInt("preference_framerate", -1));
		assertEquals(30, renderer.getFrameRate());
	}

	/** A tap on the preference's row in the settings list. */
	private void click(String key) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getCount(); ++i) {
			// Rows are matched by identity; a key with no row taps nothing and fails only at a
			// later assertion.
			if (list.getItemAtPosition(i) == settings.findPreference(key)) {
				list.performItemClick(null, i, i);
			}
		}
		// Lets the click's queued work, such as showing a dialog or starting an activity, run
		// before the caller looks.
		idle(10);
	}
}
