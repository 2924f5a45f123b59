package rajawali.lights;

import rajawali.ATransformable3D;

/** Stand-in for the Rajawali 3D engine's point light: its place and power, kept as set. */
public class PointLight extends ATransformable3D {
	protected float mPower;

	public void setPower(float power) {
		mPower = power;
	}
}
