package rajawali.materials;

/** Stand-in for the Rajawali 3D engine's BumpmapPhongMaterial; see AMaterial. */
public class BumpmapPhongMaterial extends AMaterial {
}
