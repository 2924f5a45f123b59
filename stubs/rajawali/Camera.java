package rajawali;

/** Stand-in for the Rajawali 3D engine's camera: only its place is kept. */
public class Camera extends ATransformable3D {
}
