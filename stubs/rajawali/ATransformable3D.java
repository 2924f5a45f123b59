package rajawali;

import rajawali.math.Number3D;

/**
 * Stand-in for the Rajawali 3D engine (no registry serves that engine): the position, rotation
 * and scale of anything placed in the scene, kept as set, with nothing drawn.
 */
public abstract class ATransformable3D {
	protected final Number3D mPosition = new Number3D();
	protected final Number3D mRotation = new Number3D();
	protected final Number3D mScale = new Number3D(1, 1, 1);

	public void setPosition(float x, float y, float z) {
		mPosition.setAll(x, y, z);
	}

	public Number3D getPosition() {
		return mPosition;
	}

	public void setZ(float z) {
		mPosition.z = z;
	}

	public void setRotation(float x, float y, float z) {
		mRotation.setAll(x, y, z);
	}

	public void setRotZ(float z) {
		mRotation.z = z;
	}

	/** The engine turns the rotation into an orientation for drawing; nothing is drawn here. */
	public void setOrientation() {
	}

	public void setScale(float scale) {
		mScale.setAll(scale, scale, scale);
	}

	public void setScale(Number3D scale) {
		mScale.setAll(scale.x, scale.y, scale.z);
	}

	public Number3D getScale() {
		return mScale;
	}
}
