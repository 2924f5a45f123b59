/*
 * Prints, rather than asserts, what the renderer shows after each step of a scripted session:
 * start-up, a double tap, a swipe, a home-screen scroll, setting changes and a turn to landscape.
 * Each step idles the main looper so that animations and preference changes have run before show
 * reads the scene.
 */
package com.zalvirio.monsterforever;

import static com.zalvirio.monsterforever.WallpaperTest.doubleTap;
import static com.zalvirio.monsterforever.WallpaperTest.drawableOf;
import static com.zalvirio.monsterforever.WallpaperTest.idle;
import static com.zalvirio.monsterforever.WallpaperTest.setSurfaceSize;
import static com.zalvirio.monsterforever.WallpaperTest.startWallpaper;
import static com.zalvirio.monsterforever.WallpaperTest.swipe;
import static com.zalvirio.monsterforever.WallpaperTest.visibleShape;
import static com.zalvirio.monsterforever.WallpaperTest.wallpaperPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rajawali.BaseObject3D;
import rajawali.materials.TextureInfo;
import rajawali.renderer.RajawaliRenderer;
import rajawali.wallpaper.Wallpaper;

/**
 * The start example: the wallpaper system's calls, then a user's, and after each step what the
 * renderer shows. Run it with: mvn -B -q test -Dtest=WallpaperDemo
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperDemo {
	/**
	 * Names printed for the shape numbers 0 to 4 that visibleShape returns.
	 */
	private static final String[] SHAPES = { "cube", "plate", "sphere", "disc", "pyramid" };
	private Wallpaper.WallpaperEngine engine;

	@Test
	public void run() {
		engine = startWallpaper();
		// Lets the first shape finish growing.
		idle(600);
		show("started, portrait 480x800, visible");
		doubleTap(engine);
		idle(1000);
		show("double tap");
		swipe(engine);
		// 17 ms is just over one 16 ms animation step, so a single frame runs.
		idle(17);
		show("swipe by (30, 40)");
		engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, -720, 0);
		idle(17);
		show("home screen scrolled to x offset 0.75");
		// Stored values count from 0: shape 2 is the sphere, background 3 shows bg4, and a frame
		// rate of 29 runs at 30.
		wallpaperPrefs().edit().putString("preference_shape", "2").putString("preference_bg", "3")
				.putBoolean("preference_normal", false).putInt("preference_framerate", 29).commit();
		idle(600);
		show("settings: sphere, background 4, normal mapping off, stored frame rate 29");
		setSurfaceSize(engine, 800, 480);
		show("turned to landscape 800x480");
	}

	private void show(String step) {
		RajawaliRenderer renderer = engine.getRenderer();
		int type = visibleShape(renderer);
		// Child 0 is the background, so shape n is child n + 1.
		BaseObject3D shape = renderer.getChildren().get(type + 1);
		BaseObject3D background = renderer.getChildren().get(0);
		System.out.printf("After %s:%n  shape %s at scale %.2f, %s with", step, SHAPES[type],
				shape.getScale().x, shape.getMaterial().getClass().getSimpleName());
		for (TextureInfo texture : shape.getMaterial().getTextureInfoList()) {
			System.out.print(" " + drawableOf(texture.getBitmap()));
		}
		// The axis stays null until rotateAround first turns the shape.
		if (shape.getRotateAxis() != null) {
			System.out.printf("; spins %.3f around (%.2f, %.2f, %.2f)", shape.getRotateAngle(),
					shape.getRotateAxis().x, shape.getRotateAxis().y, shape.getRotateAxis().z);
		}
		// Adding 0f turns a position of -0.0 into 0.0, so it never prints as -0.0.
		System.out.printf("%n  background %s at x %.1f; camera z %.0f; frame rate %d%n",
				drawableOf(background.getMaterial().getTextureInfoList().get(0).getBitmap()),
				background.getPosition().x + 0f, renderer.getCamera().getPosition().z,
				renderer.getFrameRate());
	}
}
