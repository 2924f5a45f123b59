package rajawali.materials;

import java.util.ArrayList;

/**
 * Stand-in for the Rajawali 3D engine's materials (no registry serves that engine): a material
 * keeps the textures given to it; there are no shaders here.
 */
public abstract class AMaterial {
	protected final ArrayList<TextureInfo> mTextureInfoList = new ArrayList<TextureInfo>();

	public void addTexture(TextureInfo textureInfo) {
		mTextureInfoList.add(textureInfo);
	}

	public ArrayList<TextureInfo> getTextureInfoList() {
		return mTextureInfoList;
	}
}
