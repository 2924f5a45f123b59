package rajawali.animation;

import rajawali.math.Number3D;

/** Stand-in for the Rajawali 3D engine's scale animation: from the scale at start to the target. */
public class ScaleAnimation3D extends Animation3D {
	protected final Number3D mFromScale = new Number3D();
	protected final Number3D mToScale;

	public ScaleAnimation3D(Number3D toScale) {
		mToScale = toScale;
	}

	@Override
	public void start() {
		Number3D scale = mTransformable3D.getScale();
		mFromScale.setAll(scale.x, scale.y, scale.z);
		super.start();
	}

	@Override
	protected void applyTransformation(float interpolatedTime) {
		Number3D scale = new Number3D();
		scale.lerpSelf(mFromScale, mToScale, interpolatedTime);
		mTransformable3D.setScale(scale);
	}
}
