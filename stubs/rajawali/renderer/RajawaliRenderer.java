package rajawali.renderer;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import rajawali.BaseObject3D;
import rajawali.Camera;
import rajawali.materials.TextureManager;

/**
 * Stand-in for the Rajawali 3D engine's renderer (no registry serves that engine). It has no
 * OpenGL: it keeps the scene, camera, textures, settings and frame rate that the wallpaper sets,
 * so that a run can read what would be shown. Wallpaper.WallpaperEngine calls it.
 */
public class RajawaliRenderer {
	protected Context mContext;
	protected SharedPreferences preferences;
	protected final Camera mCamera = new Camera();
	protected final TextureManager mTextureManager = new TextureManager();
	protected final ArrayList<BaseObject3D> mChildren = new ArrayList<BaseObject3D>();
	protected int mFrameRate;

	public RajawaliRenderer(Context context) {
		mContext = context;
	}

	public void setSharedPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	protected void initScene() {
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		initScene();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	/** Nothing is drawn here; the scene's state is what a frame leaves. */
	public void onDrawFrame(GL10 glUnused) {
	}

	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
			float yOffsetStep, int xPixelOffset, int yPixelOffset) {
	}

	public void onTouchEvent(MotionEvent event) {
	}

	public void setFrameRate(int frameRate) {
		mFrameRate = frameRate;
	}

	public int getFrameRate() {
		return mFrameRate;
	}

	public void addChild(BaseObject3D child) {
		mChildren.add(child);
	}

	public void clearChildren() {
		mChildren.clear();
	}

	public ArrayList<BaseObject3D> getChildren() {
		return mChildren;
	}

	public Camera getCamera() {
		return mCamera;
	}
}
