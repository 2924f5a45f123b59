/*
 * Starts the wallpaper as the wallpaper system does, then checks the scene the renderer builds and
 * how it reacts to preference changes, touches, scrolling and surface size. Time moves only
 * through idle, which advances the main looper where animations post their 16 ms steps. Because of
 * that, each check after a gesture or a preference change first waits a set number of
 * milliseconds. The renderer's children are fixed by position: 0 is the background and 1 to 5 are
 * the shapes, one of them visible. The static helpers are shared with the settings, splash and
 * demo classes.
 */
package com.zalvirio.monsterforever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import rajawali.BaseObject3D;
import rajawali.materials.BumpmapPhongMaterial;
import rajawali.materials.DiffuseMaterial;
import rajawali.renderer.RajawaliRenderer;
import rajawali.wallpaper.Wallpaper;

/** The wallpaper as the wallpaper system starts and drives it. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private Wallpaper.WallpaperEngine engine;
	private RajawaliRenderer renderer;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		engine = startWallpaper();
		renderer = engine.getRenderer();
		prefs = wallpaperPrefs();
	}

	@Test
	public void onCreateEngineStartsSplashAndIconAdAndRendererOnTheWallpaperPrefs() {
		// Starting an activity from outside an activity needs FLAG_ACTIVITY_NEW_TASK.
		Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
		assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(loggedAd("loadIcon YOUR_ICON_AD_APP_ID"));
		assertTrue(renderer instanceof Renderer);
		// Read back right after commit, with no idle: a stored 29 gives 30 fps.
		prefs.edit().putInt("preference_framerate", 29).commit();
		assertEquals(30, renderer.getFrameRate());
	}

	@Test
	public void surfaceCreatedBuildsTheSceneFromTheSettings() {
		assertEquals(-30, renderer.getCamera().getPosition().z, 0);
		assertEquals(6, renderer.getChildren().size());
		assertEquals("bg1", texture(0, 0));
		assertEquals(0, visibleShape(renderer));
		BaseObject3D cube = renderer.getChildren().get(1);
		assertTrue(cube.getMaterial() instanceof BumpmapPhongMaterial);
		assertEquals("logo_flat1", texture(1, 0));
		assertEquals("logo_norm1", texture(1, 1));
		// Shapes start at 0.1 and grow to full size within 600 ms.
		assertEquals(0.1f, cube.getScale().x, 0.01f);
		idle(600);
		assertEquals(1f, cube.getScale().x, 0.001f);
	}

	@Test
	public void changedSettingRebuildsTheSceneOnTheNextFrame() {
		// Stored values are indexes from 0, and drawables are numbered from 1: background 2 shows
		// bg3, icon 3 uses logo4, and shape 4 is child 5.
		prefs.edit().putString("preference_bg", "2").putString("preference_icon", "3")
				.putString("preference_shape", "4").putBoolean("preference_normal", false).commit();
		idle(20);
		assertEquals("bg3", texture(0, 0));
		assertEquals(4, visibleShape(renderer));
		assertTrue(renderer.getChildren().get(5).getMaterial() instanceof DiffuseMaterial);
		assertEquals("logo4", texture(5, 0));
	}

	@Test
	public void doubleTapShrinksThenGrowsTheNextShape() {
		idle(600);
		doubleTap(engine);
		idle(150);
		// After 150 ms the cube is shrinking, by 450 ms the next shape has replaced it, and 600 ms
		// more grows that shape to 1.
		assertTrue(renderer.getChildren().get(1).getScale().x < 0.9f);
		idle(300);
		assertEquals(1, visibleShape(renderer));
		idle(600);
		assertEquals(1f, renderer.getChildren().get(2).getScale().x, 0.001f);
	}

	@Test
	public void swipeAndFlingSpinAroundTheAxisAcrossTheDrag() {
		idle(600);
		// The drag (30, 40) has length 50 and direction (0.6, 0.8); the expected axis (0.8, -0.6)
		// is that direction turned a quarter, across the drag.
		long t = swipe(engine);
		idle(17);
		BaseObject3D cube = renderer.getChildren().get(1);
		assertSpin(cube, 0.8f, -0.6f, 0.02f);
		idle(17);
		assertEquals(0.02f + 0.98f * 0.1f, cube.getRotateAngle(), 1e-5f);
		// A second drag in the same direction keeps the axis; after the finger lifts, the turn
		// falls below 0.001 by the next frame.
		touch(engine, t, t + 40, MotionEvent.ACTION_MOVE, 160, 180);
		touch(engine, t, t + 50, MotionEvent.ACTION_UP, 160, 180);
		idle(17);
		assertSpin(cube, 0.8f, -0.6f, cube.getRotateAngle());
		assertTrue(cube.getRotateAngle() < 0.001f);
	}

	@Test
	public void homeScreenScrollSlidesTheBackground() {
		// The ends of the scroll give x 10 at offset 0 and x -10 at offset 1.
		engine.onOffsetsChanged(0, 0, 0.25f, 0, 0, 0);
		idle(17);
		assertEquals(10, renderer.getChildren().get(0).getPosition().x, 1e-5f);
		engine.onOffsetsChanged(1, 0, 0.25f, 0, -960, 0);
		idle(17);
		assertEquals(-10, renderer.getChildren().get(0).getPosition().x, 1e-5f);
	}

	@Test
	public void cameraMovesInForLandscapeAndBackForPortrait() {
		setSurfaceSize(engine, 800, 480);
		assertEquals(-20, renderer.getCamera().getPosition().z, 0);
		setSurfaceSize(engine, 480, 800);
		assertEquals(-30, renderer.getCamera().getPosition().z, 0);
	}

	@Test
	public void frameRateIs60UnsetAndKeptWithin1To60() {
		// Stored values are raised by one and kept within 1 to 60: -5 gives 1 and 75 gives 60.
		assertEquals(60, renderer.getFrameRate());
		prefs.edit().putInt("preference_framerate", -5).commit();
		assertEquals(1, renderer.getFrameRate());
		prefs.edit().putInt("preference_framerate", 75).commit();
		assertEquals(60, renderer.getFrameRate());
	}

	@Test
	public void doubleTapIsIgnoredWhileAnAnimationRunsAndTheFifthShapeWrapsToTheFirst() {
		doubleTap(engine); // while the first grow runs
		idle(1000);
		assertEquals(0, visibleShape(renderer));
		doubleTap(engine);
		idle(100);
		// 100 ms into the shrink, so this tap is ignored too, and the two taps switch the shape
		// only once.
		doubleTap(engine); // while the shrink runs
		idle(1000);
		assertEquals(1, visibleShape(renderer));
		prefs.edit().putString("preference_shape", "4").commit();
		idle(1000);
		doubleTap(engine);
		idle(1000);
		assertEquals(0, visibleShape(renderer));
	}

	@Test
	public void tapAndSwipeDoNothingWhenSwitchedOff() {
		prefs.edit().putBoolean("preference_tap", false).putBoolean("preference_swipe", false)
				.commit();
		idle(2000);
		doubleTap(engine);
		swipe(engine);
		idle(17);
		assertEquals(0, visibleShape(renderer));
		// The untouched spin turns about the y axis at angle 1.
		assertSpin(renderer.getChildren().get(1), 0, 1, 1);
	}

	@Test
	public void spinDriftsBackToTheYAxisOnlyWithNoExtraFingerDown() {
		idle(600);
		long t = swipe(engine);
		// A second finger comes down while the swipe's finger is still held, and the spin keeps
		// the swipe's axis and speed meanwhile.
		touch(engine, t, t + 30, MotionEvent.ACTION_POINTER_DOWN, 130, 140);
		idle(100);
		BaseObject3D cube = renderer.getChildren().get(1);
		assertSpin(cube, 0.8f, -0.6f, 0.02f);
		touch(engine, t, t + 40, MotionEvent.ACTION_POINTER_UP, 130, 140);
		idle(2000);
		assertSpin(cube, 0, 1, 1);
	}

	/** What the wallpaper system does: create the engine, its surface in portrait, show it. */
	static Wallpaper.WallpaperEngine startWallpaper() {
		MainLiveWallpaper service = Robolectric.setupService(MainLiveWallpaper.class);
		Wallpaper.WallpaperEngine engine = (Wallpaper.WallpaperEngine) service.onCreateEngine();
		// Surface creation builds the scene, so it comes before the size and visibility calls,
		// which the tests then expect to be in place.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		setSurfaceSize(engine, 480, 800);
		engine.onVisibilityChanged(true);
		return engine;
	}

	static SharedPreferences wallpaperPrefs() {
		// The file the renderer reads its settings from, as the tests that edit it and see the
		// scene change show.
		return RuntimeEnvironment.getApplication()
				.getSharedPreferences("rajawalisharedprefs", Context.MODE_PRIVATE);
	}

	/** The shape shown, 0 to 4 as in Renderer's SHAPE_TYPE constants; the others are hidden. */
	static int visibleShape(RajawaliRenderer renderer) {
		List<BaseObject3D> children = renderer.getChildren();
		// Stays -1 when no shape is visible; the assertion fails if two are visible.
		int shown = -1;
		for (int i = 1; i < children.size(); ++i) {
			if (children.get(i).isVisible()) {
				assertEquals("one shape shown", -1, shown);
				shown = i - 1;
			}
		}
		return shown;
	}

	/** Each drawable is one colour of its own, so a texture's colour names its file. */
	static String drawableOf(android.graphics.Bitmap bitmap) {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (String prefix : new String[] { "bg", "logo", "logo_flat", "logo_norm" }) {
			for (int i = 1; i <= 5; ++i) {
				int id = res.getIdentifier(prefix + i, "drawable", "com.zalvirio.monsterforever");
				// Compares the pixel at (8, 8); the first matching drawable wins, checked in order
				// bg, logo, logo_flat, logo_norm.
				if (BitmapFactory.decodeResource(res, id).getPixel(8, 8) == bitmap.getPixel(8, 8)) {
					return prefix + i;
				}
			}
		}
		return "unknown";
	}

	private String texture(int child, int index) {
		return drawableOf(renderer.getChildren().get(child).getMaterial().getTextureInfoList()
				.get(index).getBitmap());
	}

	static void setSurfaceSize(Wallpaper.WallpaperEngine engine, int width, int height) {
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 1, width, height);
	}

	static void doubleTap(Wallpaper.WallpaperEngine engine) {
		// Two 50 ms presses, 150 ms apart, at one point; the events carry times ahead of the clock
		// but are delivered at once.
		long t = SystemClock.uptimeMillis();
		touch(engine, t, t, MotionEvent.ACTION_DOWN, 100, 100);
		touch(engine, t, t + 50, MotionEvent.ACTION_UP, 100, 100);
		touch(engine, t + 150, t + 150, MotionEvent.ACTION_DOWN, 100, 100);
		touch(engine, t + 150, t + 200, MotionEvent.ACTION_UP, 100, 100);
	}

	/** A finger drags by (30, 40) and stays down; returns the time it went down. */
	static long swipe(Wallpaper.WallpaperEngine engine) {
		long t = SystemClock.uptimeMillis();
		touch(engine, t, t, MotionEvent.ACTION_DOWN, 100, 100);
		touch(engine, t, t + 20, MotionEvent.ACTION_MOVE, 130, 140);
		return t;
	}

	static void touch(Wallpaper.WallpaperEngine engine, long downTime, long eventTime, int action,
			float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(downTime, eventTime, action, x, y, 0));
	}

	static void idle(long millis) {
		// Advances the main looper clock and runs every task due by then, including animation
		// steps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static boolean loggedAd(String request) {
		// The match is exact, app id included.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AdController")) {
			if (item.msg.equals(request)) {
				return true;
			}
		}
		return false;
	}

	private static void assertSpin(BaseObject3D shape, float axisX, float axisY, float speed) {
		assertEquals(axisX, shape.getRotateAxis().x, 1e-3f);
		assertEquals(axisY, shape.getRotateAxis().y, 1e-3f);
		assertEquals(speed, shape.getRotateAngle(), 1e-3f);
	}
}
