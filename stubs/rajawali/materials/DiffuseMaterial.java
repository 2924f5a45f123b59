package rajawali.materials;

/** Stand-in for the Rajawali 3D engine's DiffuseMaterial; see AMaterial. */
public class DiffuseMaterial extends AMaterial {
}
