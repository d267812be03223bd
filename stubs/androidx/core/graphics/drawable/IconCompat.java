/*
 * Stand-in for AndroidX's IconCompat under the names the notification library calls: the type,
 * the first held object (a package name, URI string or platform Icon) and a resource id.
 */
package androidx.core.graphics.drawable;

import android.content.res.Resources;

public class IconCompat {

	public static final int TYPE_UNKNOWN = -1;
	public static final int TYPE_RESOURCE = 2;
	public static final int TYPE_URI = 4;
	public static final int TYPE_URI_ADAPTIVE_BITMAP = 6;

	/** One of the types above; TYPE_UNKNOWN holds a platform Icon in mObj1. */
	public int mType;
	public Object mObj1;
	/** The resource id of a resource icon. */
	public int mInt1;

	public IconCompat(int type) {
		mType = type;
	}

	/** A resource icon from a package name and a resource id. */
	public static IconCompat createWithResource(Resources res, String pkg, int id) {
		IconCompat icon = new IconCompat(TYPE_RESOURCE);
		icon.mObj1 = pkg;
		icon.mInt1 = id;
		return icon;
	}
}
