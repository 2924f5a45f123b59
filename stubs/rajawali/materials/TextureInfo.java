package rajawali.materials;

import android.graphics.Bitmap;

import rajawali.materials.TextureManager.TextureType;

/** Stand-in for the Rajawali 3D engine's texture: the bitmap and the kind of map it is. */
public class TextureInfo {
	protected final Bitmap mBitmap;
	protected final TextureType mTextureType;

	public TextureInfo(Bitmap bitmap, TextureType textureType) {
		mBitmap = bitmap;
		mTextureType = textureType;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	public TextureType getTextureType() {
		return mTextureType;
	}
}
