package rajawali;

import java.util.ArrayList;

import rajawali.lights.PointLight;
import rajawali.materials.AMaterial;
import rajawali.materials.TextureInfo;
import rajawali.math.Number3D;

/**
 * Stand-in for the Rajawali 3D engine's scene object (no registry serves that engine). It keeps
 * what the scene sets on it, its mesh, visibility, material, textures and lights, and the last
 * turn given by rotateAround.
 */
public class BaseObject3D extends ATransformable3D {
	protected float[] mVertices;
	protected int[] mIndices;
	protected boolean mVisible = true;
	protected AMaterial mMaterial;
	protected final ArrayList<PointLight> mLights = new ArrayList<PointLight>();
	protected Number3D mRotateAxis;
	protected float mRotateAngle;

	public void setData(float[] vertices, int[] indices) {
		mVertices = vertices;
		mIndices = indices;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public boolean isVisible() {
		return mVisible;
	}

	/** Depth settings only matter to drawing, and nothing is drawn here. */
	public void setDepthTestEnabled(boolean enabled) {
	}

	public void setDepthMaskEnabled(boolean enabled) {
	}

	public void setMaterial(AMaterial material) {
		mMaterial = material;
	}

	public AMaterial getMaterial() {
		return mMaterial;
	}

	/** Textures go to the object's material, so it must have one first. */
	public void addTexture(TextureInfo textureInfo) {
		mMaterial.addTexture(textureInfo);
	}

	public void addLight(PointLight light) {
		mLights.add(light);
	}

	/** Keeps a copy of the axis and the angle that the object was last turned by. */
	public void rotateAround(Number3D axis, float angle, boolean append) {
		mRotateAxis = new Number3D(axis.x, axis.y, axis.z);
		mRotateAngle = angle;
	}

	public Number3D getRotateAxis() {
		return mRotateAxis;
	}

	public float getRotateAngle() {
		return mRotateAngle;
	}
}
