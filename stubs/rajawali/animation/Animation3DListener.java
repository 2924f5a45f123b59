package rajawali.animation;

/** Stand-in for the Rajawali 3D engine's animation listener. */
public interface Animation3DListener {
	void onAnimationStart(Animation3D animation);

	void onAnimationRepeat(Animation3D animation);

	void onAnimationEnd(Animation3D animation);
}
