package rajawali.materials;

/** Stand-in for the Rajawali 3D engine's SimpleMaterial; see AMaterial. */
public class SimpleMaterial extends AMaterial {
}
