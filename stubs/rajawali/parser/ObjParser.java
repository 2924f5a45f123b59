package rajawali.parser;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.Resources;

import de.javagl.obj.Obj;
import de.javagl.obj.ObjData;
import de.javagl.obj.ObjReader;
import de.javagl.obj.ObjUtils;

import rajawali.BaseObject3D;
import rajawali.materials.TextureManager;

/**
 * Stand-in for the Rajawali 3D engine's OBJ parser (no registry serves that engine): it reads a
 * raw Wavefront OBJ resource with de.javagl:obj and gives the parsed object its vertices and
 * triangles.
 */
public class ObjParser {
	protected final Resources mResources;
	protected final int mResourceId;
	protected final BaseObject3D mRootObject = new BaseObject3D();

	public ObjParser(Resources resources, TextureManager textureManager, int resourceId) {
		mResources = resources;
		mResourceId = resourceId;
	}

	public void parse() {
		try (InputStream in = mResources.openRawResource(mResourceId)) {
			Obj obj = ObjUtils.convertToRenderable(ObjReader.read(in));
			mRootObject.setData(ObjData.getVerticesArray(obj), ObjData.getFaceVertexIndicesArray(obj, 3));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read OBJ resource " + mResourceId, e);
		}
	}

	public BaseObject3D getParsedObject() {
		return mRootObject;
	}
}
