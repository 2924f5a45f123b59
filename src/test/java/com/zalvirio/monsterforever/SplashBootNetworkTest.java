/*
 * Checks the splash activity, the boot broadcast and the network check under Robolectric, setting
 * the active network through the ConnectivityManager shadow before each step. The ad controller
 * only logs its requests, so loggedAd tells whether an ad was asked for. Its opt-in load calls
 * back at once, which lets the splash finish within one setup call.
 */
package com.zalvirio.monsterforever;

import static com.zalvirio.monsterforever.WallpaperTest.idle;
import static com.zalvirio.monsterforever.WallpaperTest.loggedAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The splash screen, the boot receiver and the network check. */
@RunWith(RobolectricTestRunner.class)
public class SplashBootNetworkTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void splashOnlineAsksForTheOptinAdAndClosesWhenItCallsBack() {
		setNetwork(ConnectivityManager.TYPE_WIFI, State.CONNECTED);
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		assertTrue(loggedAd("loadOptin YOUR_AD_APP_ID"));
		assertTrue(splash.isFinishing());
		// The network check is expected to keep the application itself, not the splash activity.
		assertSame(app, networkstatus.context);
	}

	@Test
	public void splashOfflineClosesAtOnceWithNoAd() {
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		// create() alone is enough here, because offline the splash is expected to finish in
		// onCreate.
		Splash splash = Robolectric.buildActivity(Splash.class).create().get();
		assertTrue(splash.isFinishing());
		assertFalse(loggedAd("loadOptin YOUR_AD_APP_ID"));
	}

	@Test
	public void onlyTheFirstBackPressShowsTheToastAndIsConsumed() {
		Splash splash = Robolectric.buildActivity(Splash.class).create().get();
		KeyEvent back = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0);
		assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("Loading...Plz Wait!", ShadowToast.getTextOfLatestToast());
		// changeTimeRepeat turns the same press into a repeat with count 1; its return is not
		// checked, only that it adds no toast.
		splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(back, 1, 1));
		assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_A, back));
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void bootCompletedRequestsTheNotificationAd() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Lets the broadcast reach its receiver on the main looper.
		idle(10);
		assertTrue(loggedAd("loadNotification YOUR_AD_APP_ID"));
	}

	@Test
	public void onlineForAConnectedOrConnectingWifiOrMobileNetwork() {
		setNetwork(ConnectivityManager.TYPE_WIFI, State.CONNECTED);
		assertTrue(isOnline());
		setNetwork(ConnectivityManager.TYPE_MOBILE, State.CONNECTING);
		assertTrue(isOnline());
		setNetwork(ConnectivityManager.TYPE_WIFI, State.DISCONNECTED);
		assertFalse(isOnline());
	}

	@Test
	public void offlineForNoNetworkAnotherTypeOrAnError() {
		// Ethernet is neither wifi nor mobile, so it counts as offline even when connected.
		setNetwork(ConnectivityManager.TYPE_ETHERNET, State.CONNECTED);
		assertFalse(isOnline());
		shadowOf(connectivity()).setActiveNetworkInfo(null);
		assertFalse(isOnline());
		// Every service lookup throws, so isOnline has to catch the exception and answer false.
		ContextWrapper noService = new ContextWrapper(app) {
			@Override
			public Object getSystemService(String name) {
				throw new SecurityException("no network access");
			}
		};
		assertFalse(networkstatus.getInstance(noService).isOnline(noService));
	}

	private boolean isOnline() {
		return networkstatus.getInstance(app).isOnline(app);
	}

	private ConnectivityManager connectivity() {
		return (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
	}

	private void setNetwork(int type, State state) {
		// DetailedState has members named like the CONNECTED, CONNECTING and DISCONNECTED states
		// used here, so valueOf maps one onto the other.
		NetworkInfo info = ShadowNetworkInfo.newInstance(DetailedState.valueOf(state.name()), type,
				0, true, state);
		shadowOf(connectivity()).setActiveNetworkInfo(info);
	}
}
