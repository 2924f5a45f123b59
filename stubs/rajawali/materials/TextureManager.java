package rajawali.materials;

import java.util.ArrayList;

import android.graphics.Bitmap;

/**
 * Stand-in for the Rajawali 3D engine's texture manager (no registry serves that engine): it keeps
 * the textures added since the last reset; nothing is uploaded to a GPU.
 */
public class TextureManager {
	public enum TextureType {
		DIFFUSE, BUMP
	}

	public enum WrapType {
		CLAMP
	}

	public enum FilterType {
		LINEAR
	}

	protected final ArrayList<TextureInfo> mTextureInfoList = new ArrayList<TextureInfo>();

	public TextureInfo addTexture(Bitmap bitmap, TextureType textureType) {
		TextureInfo textureInfo = new TextureInfo(bitmap, textureType);
		mTextureInfoList.add(textureInfo);
		return textureInfo;
	}

	public TextureInfo addTexture(Bitmap bitmap, TextureType textureType, WrapType wrapType,
			FilterType filterType) {
		return addTexture(bitmap, textureType);
	}

	public void reset() {
		mTextureInfoList.clear();
	}
}
