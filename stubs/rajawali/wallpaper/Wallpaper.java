package rajawali.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import rajawali.renderer.RajawaliRenderer;

/**
 * Stand-in for the Rajawali 3D engine's wallpaper service (no registry serves that engine). Its
 * engine hands the settings to the renderer and passes the system's calls on to it; once the
 * surface is created, and while visible, it calls onDrawFrame at the renderer's frame rate on the
 * main looper, in place of the GL thread.
 */
public abstract class Wallpaper extends WallpaperService {
	public class WallpaperEngine extends Engine {
		private final Handler mHandler = new Handler(Looper.getMainLooper());
		private final RajawaliRenderer mRenderer;
		private boolean mSurfaceCreated;
		private boolean mVisible;
		private final Runnable mDrawFrame = new Runnable() {
			public void run() {
				mRenderer.onDrawFrame(null);
				mHandler.postDelayed(this, 1000 / mRenderer.getFrameRate());
			}
		};

		public WallpaperEngine(SharedPreferences preferences, Context context,
				RajawaliRenderer renderer, boolean usesCoverflow) {
			mRenderer = renderer;
			renderer.setSharedPreferences(preferences);
		}

		public RajawaliRenderer getRenderer() {
			return mRenderer;
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			mRenderer.onSurfaceCreated(null, null);
			mSurfaceCreated = true;
			scheduleFrames();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			mRenderer.onSurfaceChanged(null, width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			scheduleFrames();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			mRenderer.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset,
					yPixelOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			mRenderer.onTouchEvent(event);
		}

		private void scheduleFrames() {
			mHandler.removeCallbacks(mDrawFrame);
			if (mSurfaceCreated && mVisible) {
				mHandler.post(mDrawFrame);
			}
		}
	}
}
