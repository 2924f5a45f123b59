package rajawali.math;

/**
 * Stand-in for the Rajawali 3D engine's vector (no registry serves that engine): real vector
 * arithmetic on three floats.
 */
public class Number3D {
	public float x;
	public float y;
	public float z;

	public Number3D() {
	}

	public Number3D(double x, double y, double z) {
		setAll((float) x, (float) y, (float) z);
	}

	public void setAll(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** Makes this vector unit length and returns the length it had. */
	public float normalize() {
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		if (length != 0) {
			setAll(x / length, y / length, z / length);
		}
		return length;
	}

	/** Sets this vector to the point at amount (0..1) of the way from one vector to another. */
	public void lerpSelf(Number3D from, Number3D to, float amount) {
		setAll(from.x + (to.x - from.x) * amount, from.y + (to.y - from.y) * amount,
				from.z + (to.z - from.z) * amount);
	}
}
