package rajawali.primitives;

import rajawali.BaseObject3D;

/** Stand-in for the Rajawali 3D engine's plane: a scene object; no geometry is built here. */
public class Plane extends BaseObject3D {
	public Plane(float width, float height, int segmentsW, int segmentsH, int numTextureTiles) {
	}
}
