package rajawali.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.animation.Interpolator;

import rajawali.BaseObject3D;

/**
 * Stand-in for the Rajawali 3D engine's animation (no registry serves that engine). It runs on the
 * main looper in place of the GL thread: each step applies the interpolated fraction of the
 * duration, and the last one sets hasEnded and tells the listener.
 */
public abstract class Animation3D implements Runnable {
	private static final long STEP_MILLIS = 16;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	protected BaseObject3D mTransformable3D;
	protected Interpolator mInterpolator;
	protected Animation3DListener mAnimationListener;
	protected long mDuration;
	protected long mStartTime;
	protected boolean mHasStarted;
	protected boolean mHasEnded;

	public void setTransformable3D(BaseObject3D transformable3D) {
		mTransformable3D = transformable3D;
	}

	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	public void setDuration(long duration) {
		mDuration = duration;
	}

	public void setAnimationListener(Animation3DListener animationListener) {
		mAnimationListener = animationListener;
	}

	public void setHasStarted(boolean hasStarted) {
		mHasStarted = hasStarted;
	}

	public boolean isHasStarted() {
		return mHasStarted;
	}

	public void setHasEnded(boolean hasEnded) {
		mHasEnded = hasEnded;
	}

	public boolean isHasEnded() {
		return mHasEnded;
	}

	/** Starts a new run from the object's present state, ending any run still under way. */
	public void start() {
		mHandler.removeCallbacks(this);
		mHasStarted = true;
		mHasEnded = false;
		mStartTime = SystemClock.uptimeMillis();
		mHandler.post(this);
	}

	public void run() {
		float fraction = Math.min(1f, (SystemClock.uptimeMillis() - mStartTime) / (float) mDuration);
		if (fraction < 1) {
			applyTransformation(mInterpolator.getInterpolation(fraction));
			mHandler.postDelayed(this, STEP_MILLIS);
			return;
		}
		applyTransformation(1);
		mHasEnded = true;
		if (mAnimationListener != null) {
			mAnimationListener.onAnimationEnd(this);
		}
	}

	protected abstract void applyTransformation(float interpolatedTime);
}
