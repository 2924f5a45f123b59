/*
 * Draws a textured background plane and one of five OBJ meshes that keeps spinning, with
 * background, logo, shape, bump mapping, gestures and frame rate taken from SharedPreferences.
 * setSharedPreferences registers the listener and reads the values; initScene then sets up the
 * light, camera and the two scale animations, builds every mesh and shows the chosen one. A
 * preference change only raises a flag, which onDrawFrame handles on the GL thread by rebuilding
 * everything. A double tap shrinks the current mesh, and the end of that shrink swaps in the next
 * shape and grows it. Drags and flings set a rotation axis and speed that each frame eases back
 * toward a slow spin about Y.
 */
package com.zalvirio.monsterforever;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.BaseObject3D;
import rajawali.animation.Animation3D;
import rajawali.animation.Animation3DListener;
import rajawali.animation.ScaleAnimation3D;
import rajawali.lights.PointLight;
import rajawali.materials.BumpmapPhongMaterial;
import rajawali.materials.DiffuseMaterial;
import rajawali.materials.SimpleMaterial;
import rajawali.materials.TextureInfo;
import rajawali.materials.TextureManager.FilterType;
import rajawali.materials.TextureManager.TextureType;
import rajawali.materials.TextureManager.WrapType;
import rajawali.math.Number3D;
import rajawali.parser.ObjParser;
import rajawali.primitives.Plane;
import rajawali.renderer.RajawaliRenderer;

public class Renderer extends RajawaliRenderer implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private static final String PREFERENCE_BACKGROUND = "preference_bg";
	private static final String PREFERENCE_ICON = "preference_icon";
	private static final String PREFERENCE_SHAPE = "preference_shape";
	private static final String PREFERENCE_TAP = "preference_tap";
	private static final String PREFERENCE_SWIPE = "preference_swipe";
	private static final String PREFERENCE_NORMAL = "preference_normal";
	private static final String PREFERENCE_FRAMERATE = "preference_framerate";
	private GestureDetector gestureDetector;
	/**
	 * Index into actors, kept in 0 to NUM_SHAPE_TYPES - 1; it picks the mesh that setActor shows.
	 */
	private int shapeType = 0;
	private static final int SHAPE_TYPE_CUBE = 0;
	private static final int SHAPE_TYPE_PLATE = 1;
	private static final int SHAPE_TYPE_SPHERE = 2;
	private static final int SHAPE_TYPE_DISC = 3;
	private static final int SHAPE_TYPE_PYRAMID = 4;
	private static final int NUM_SHAPE_TYPES = 5;
	private int bgType = 0;
	private int iconType = 0;
	private boolean normalMapped = true;
	private static final int NUM_BG_TYPES = 5;
	private boolean doSwipe = true;
	private boolean doTap = true;
	private int frameRate = 60;
	/**
	 * The mesh now shown, or null between loadAssets and the next setActor.
	 */
	private BaseObject3D actor = null;
	private TextureInfo texBG;
	private TextureInfo texDiff;
	private TextureInfo texNorm;
	private PointLight mLight;
	private Plane background;
	private ArrayList<BaseObject3D> actors;
	private ScaleAnimation3D scaleDownAnim;
	private ScaleAnimation3D scaleUpAnim;
	/**
	 * Written by the preference listener and cleared in onDrawFrame, which does the rebuild.
	 */
	private boolean reloadAssets = false;
	private Number3D swipeAxis = new Number3D();
	private Number3D idleAxis = new Number3D(0, 1, 0);
	/**
	 * Angle passed to rotateAround on every frame, about swipeAxis.
	 */
	private float swipeVel = 0;
	private float idleVel = 1f;
	/**
	 * Background shift: -1 at the left wallpaper offset, 1 at the right.
	 */
	private float offset;
	/**
	 * Count of extra pointers down, taken from the pointer down and up events only.
	 */
	private int touching = 0;
	private class MyGestureListener extends
			GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (doTap) {
				switchActor();
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if (doSwipe) {
				// The axis is perpendicular to the drag. For distances (3, 4), normalize leaves
				// (-0.8, 0.6, 0) and returns 5, so the speed becomes 1/5 = 0.2.
				swipeAxis.setAll(-distanceY, distanceX, 0);
				swipeVel = 1f / swipeAxis.normalize();
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if (doSwipe) {
				float scroll = 0.03f;
				// For velocities (300, 400), the axis becomes (0.8, -0.6, 0) and the speed becomes
				// 0.03 / 500 = 0.00006.
				swipeAxis.setAll(velocityY, -velocityX, 0);
				swipeVel = scroll / swipeAxis.normalize();
			}
			return true;
		}
	}

	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Only a flag is set here; textures and meshes are rebuilt in onDrawFrame, on the GL
		// thread. The flag is set after the read so a frame never reloads with the old values.
		readPrefs();
		reloadAssets = true;
	}

	public Renderer(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, new MyGestureListener());
		setFrameRate(frameRate);
	}

	@Override
	public void setSharedPreferences(SharedPreferences prefs) {
		super.setSharedPreferences(prefs);
		prefs.registerOnSharedPreferenceChangeListener(this);
		readPrefs();
	}

	private void readPrefs() {
		// List preferences are stored as strings. A value that isn't numeric makes parseInt throw
		// NumberFormatException.
		bgType = Integer.parseInt(preferences.getString(PREFERENCE_BACKGROUND,
				"0"));
		iconType = Integer
				.parseInt(preferences.getString(PREFERENCE_ICON, "0"));
		shapeType = Integer.parseInt(preferences
				.getString(PREFERENCE_SHAPE, "0"));
		normalMapped = preferences.getBoolean(PREFERENCE_NORMAL, true);
		doSwipe = preferences.getBoolean(PREFERENCE_SWIPE, true);
		doTap = preferences.getBoolean(PREFERENCE_TAP, true);
		frameRate = preferences.getInt(PREFERENCE_FRAMERATE, 59);
		// The stored value is one below the rate and is clamped to 1 to 60: 59 gives 60, 0 gives
		// 1, a negative value gives 1, and 200 gives 60.
		frameRate = Math.min(Math.max(1, frameRate + 1), 60);
		setFrameRate(frameRate);
	}

	@Override
	protected void initScene() {
		super.initScene();
		mLight = new PointLight();
		mLight.setPosition(-2, 2, -15);
		mLight.setPower(8);
		mCamera.setZ(-30);
		// The shrink runs to 0.1 over 250 ms, and its end listener calls setActor, which starts
		// the grow. So a shape switch is shrink, swap, then grow.
		scaleDownAnim = new ScaleAnimation3D(new Number3D(0.1, 0.1, 0.1));
		scaleDownAnim.setInterpolator(new AccelerateInterpolator());
		scaleDownAnim.setDuration(250);
		scaleDownAnim.setAnimationListener(new Animation3DListener() {
			@Override
			public void onAnimationStart(Animation3D animation) {
			}

			@Override
			public void onAnimationRepeat(Animation3D animation) {
			}

			@Override
			public void onAnimationEnd(Animation3D animation) {
				setActor();
			}
		});
		// The hasStarted and hasEnded flags drive the guards in switchActor, so they start out
		// cleared.
		scaleDownAnim.setHasStarted(false);
		scaleDownAnim.setHasEnded(false);
		scaleUpAnim = new ScaleAnimation3D(new Number3D(1, 1, 1));
		scaleUpAnim.setInterpolator(new BounceInterpolator());
		scaleUpAnim.setDuration(500);
		scaleUpAnim.setHasStarted(false);
		scaleUpAnim.setHasStarted(false);
		scaleUpAnim.setHasEnded(false);
		// loadAssets must run first, because setActor reads the actors list it fills.
		loadAssets();
		setActor();
	}

	private Bitmap loadBitmap(int resource) {
		BitmapFactory.Options opts = new BitmapFactory.Options();

		opts.inPurgeable = true;
		return BitmapFactory.decodeResource(mContext.getResources(), resource,
				opts);
	}

	private void loadAssets() {
		// The texture manager is reset so that a rebuild after a preference change doesn't stack
		// textures on the old ones.
		mTextureManager.reset();
		Bitmap b;
		{
			int bg = 0;
			switch (bgType) {
			case 0:
				bg = R.drawable.bg1;
				break;
			case 1:
				bg = R.drawable.bg2;
				break;
			case 2:
				bg = R.drawable.bg3;
				break;
			case 3:
				bg = R.drawable.bg4;
				break;
			case 4:
				bg = R.drawable.bg5;
				break;
			}
			b = loadBitmap(bg);
			texBG = mTextureManager.addTexture(b, TextureType.DIFFUSE);
		}
		// With bump mapping on, each logo needs a flat diffuse texture and a normal map. With it
		// off, a single prelit logo texture is used.
		switch (iconType) {
		case 0:
			if (normalMapped) {
				b = loadBitmap(R.drawable.logo_flat1);
				texDiff = mTextureManager
						.addTexture(b, TextureType.DIFFUSE,
								WrapType.CLAMP, FilterType.LINEAR);
				b = loadBitmap(R.drawable.logo_norm1);
				texNorm = mTextureManager
						.addTexture(b, TextureType.BUMP,
								WrapType.CLAMP, FilterType.LINEAR);
			} else {
				b = loadBitmap(R.drawable.logo1);
				texDiff = mTextureManager
						.addTexture(b, TextureType.DIFFUSE,
								WrapType.CLAMP, FilterType.LINEAR);
			}
			break;
		case 1:
			if (normalMapped) {
				b = loadBitmap(R.drawable.logo_flat2);
				texDiff = mTextureManager
						.addTexture(b, TextureType.DIFFUSE,
								WrapType.CLAMP, FilterType.LINEAR);
				b = loadBitmap(R.drawable.logo_norm2);
				texNorm = mTextureManager
						.addTexture(b, TextureType.BUMP,
								WrapType.CLAMP, FilterType.LINEAR);
			} else {
				b = loadBitmap(R.drawable.logo2);
				texDiff = mTextureManager
						.addTexture(b, TextureType.DIFFUSE,
								WrapType.CLAMP, FilterType.LINEAR);
			}
			break;
		case 2:
			if (normalMapped) {
				b = loadBitmap(R.drawable.logo_flat3);
				texDiff = mTextureManager
						.addTexture(b, TextureType.DIFFUSE,
								WrapType.CLAMP, FilterType.LINEAR);
				b = loadBitmap(R.drawable.logo_norm3);
				texNorm = mTextureManager
						.addTexture(b, TextureType.BUMP,
								WrapType.CLAMP, FilterType.LINEAR);
			} else {
				b = loadBitmap(R.drawable.logo3);
				texDiff = mTextureManager
						.addTexture(b, TextureType.DIFFUSE,
								WrapType.CLAMP, FilterType.LINEAR);
			}
			break;
		case 3:
			if (normalMapped) {
				b = loadBitmap(R.drawable.logo_flat4);
				texDiff = mTextureManager
						.addTexture(b, TextureType.DIFFUSE,
								WrapType.CLAMP, FilterType.LINEAR);
				b = loadBitmap(R.drawable.logo_norm4);
				texNorm = mTextureManager
						.addTexture(b, TextureType.BUMP,
								WrapType.CLAMP, FilterType.LINEAR);
			} else {
				b = loadBitmap(R.drawable.logo4);
				texDiff = mTextureManager
						.addTexture(b, TextureType.DIFFUSE,
								WrapType.CLAMP, FilterType.LINEAR);
			}
			break;
		case 4:
			if (normalMapped) {
				b = loadBitmap(R.drawable.logo_flat5);
				texDiff = mTextureManager
						.addTexture(b, TextureType.DIFFUSE,
								WrapType.CLAMP,
								FilterType.LINEAR);
				b = loadBitmap(R.drawable.logo_norm5);
				texNorm = mTextureManager
						.addTexture(b, TextureType.BUMP,
								WrapType.CLAMP,
								FilterType.LINEAR);
			} else {
				b = loadBitmap(R.drawable.logo5);
				texDiff = mTextureManager
						.addTexture(b, TextureType.DIFFUSE,
								WrapType.CLAMP,
								FilterType.LINEAR);
			}
			break;
		}
		// All old children are removed before the background and meshes are added again, so a
		// rebuild doesn't leave duplicates in the scene.
		clearChildren();
		// Depth test and depth writes are off, so the plane never hides the meshes drawn with it.
		background = new Plane(25, 35, 1, 1, 1);
		background.setRotZ(-90);
		background.setDepthTestEnabled(false);
		background.setDepthMaskEnabled(false);
		background.setMaterial(new SimpleMaterial());
		background.addTexture(texBG);
		addChild(background);
		ObjParser objParser;
		// All five shapes are parsed and added hidden, so a shape switch only toggles visibility
		// and never parses again.
		actors = new ArrayList<BaseObject3D>(NUM_SHAPE_TYPES);
		for (int i = 0; i < NUM_SHAPE_TYPES; ++i) {
			switch (i) {
			case SHAPE_TYPE_CUBE:
			// The default case falls into the cube, so objParser is always assigned before parse.
			default:
				objParser = new ObjParser(mContext.getResources(),
						mTextureManager, R.raw.cube);
				break;
			case SHAPE_TYPE_PLATE:
				objParser = new ObjParser(mContext.getResources(),
						mTextureManager, R.raw.plate);
				break;
			case SHAPE_TYPE_SPHERE:
				objParser = new ObjParser(mContext.getResources(),
						mTextureManager, R.raw.sphere);
				break;
			case SHAPE_TYPE_DISC:
				objParser = new ObjParser(mContext.getResources(),
						mTextureManager, R.raw.disc);
				break;
			case SHAPE_TYPE_PYRAMID:
				objParser = new ObjParser(mContext.getResources(),
						mTextureManager, R.raw.pyramid);
				break;
			}
			objParser.parse();
			actor = objParser.getParsedObject();
			actor.setVisible(false);
			actors.add(i, actor);
			addChild(actor);
			if (normalMapped) {
				actor.setMaterial(new BumpmapPhongMaterial());
				actor.addTexture(texDiff);
				actor.addTexture(texNorm);
			} else {
				DiffuseMaterial mDiffMat = new DiffuseMaterial();
				mDiffMat.addTexture(texDiff);
				actor.setMaterial(mDiffMat);
			}
			actor.addLight(mLight);
		}
		// Cleared so that the next setActor has no mesh to hide. The last mesh built is already
		// invisible.
		actor = null;
	}

	private void setActor() {
		if (actor != null) {
			actor.setVisible(false);
		}
		// The new mesh starts at scale 0.1, which matches where the shrink ends, then bounces up
		// to full size over 500 ms.
		actor = actors.get(shapeType);
		actor.setVisible(true);
		actor.setRotation(90, 0, 0);
		actor.setOrientation();
		actor.setScale(0.1f);
		scaleUpAnim.setTransformable3D(actor);
		scaleUpAnim.start();
	}

	private void switchActor() {
		// Ignore the request while a shrink or grow animation is still running
		if (scaleDownAnim.isHasStarted() && !scaleDownAnim.isHasEnded()
				&& !scaleUpAnim.isHasStarted()) {
			return;
		}
		if (scaleUpAnim.isHasStarted() && !scaleUpAnim.isHasEnded()) {
			return;
		}
		// The shape index wraps around: 4 becomes 0.
		++shapeType;
		if (shapeType >= NUM_SHAPE_TYPES) {
			shapeType = 0;
		}
		// The flags of both animations are cleared, so that the guards above see the new cycle
		// rather than the one before.
		scaleDownAnim.setHasStarted(false);
		scaleDownAnim.setHasEnded(false);
		scaleUpAnim.setHasStarted(false);
		scaleUpAnim.setHasEnded(false);
		scaleDownAnim.setTransformable3D(actor);
		scaleDownAnim.start();
	}

	@Override
	public void onDrawFrame(GL10 glUnused) {
		// The rebuild happens here because GL textures and meshes must be created on the thread
		// that renders.
		if (reloadAssets) {
			reloadAssets = false;
			loadAssets();
			setActor();
		}
		// An offset of -1 puts the plane at x = 10, 0 centres it, and 1 puts it at x = -10.
		background.setPosition(-10 * offset, 0, 0);
		actor.rotateAround(swipeAxis, swipeVel, true);
		// While no extra pointer is down, both the axis and the speed move 10% toward the idle
		// values on each frame. A speed of 0.2 becomes 0.2 + (1 - 0.2) * 0.1 = 0.28. The count is
		// floored at 0 in case more pointer up events arrive than pointer down events.
		if (touching <= 0) {
			touching = 0;
			swipeAxis.lerpSelf(swipeAxis, idleAxis, 0.1f);
			swipeVel += (idleVel - swipeVel) * 0.1f;
		}
		super.onDrawFrame(glUnused);
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
		super.onSurfaceChanged(gl, width, height);
		// In portrait the camera sits farther back (-30) than in landscape (-20).
		if (height > width) {
			mCamera.setZ(-30);
		} else {
			mCamera.setZ(-20);
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		// The pointer count starts again at 0 when a new surface is created.
		touching = 0;
	}

	public void onTouchEvent(MotionEvent event) {
		// ACTION_MASK removes the pointer index bits. The first finger's down and up events are
		// not counted, only those of the extra fingers.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			++touching;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			--touching;
			break;
		}
		gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onOffsetsChanged(float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
		// This maps xOffset from the range 0..1 to -1..1, so 0.5 gives 0.
		offset = xOffset * 2 - 1;
	}
}
