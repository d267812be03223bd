/*
 * Stand-in for AndroidX's IconCompat under the names the notification library calls: the type,
 * the first held object (a package name, URI string or platform Icon) and a resource id.
 */
package androidx.core.graphics.drawable;

import android.content.res.Resources;

public class IconCompat {

	/** 2 resource, 4 URI, 6 adaptive bitmap URI, -1 a platform Icon held in mObj1. */
	public int mType;
	public Object mObj1;
	/** The resource id of a resource icon. */
	public int mInt1;

	public IconCompat(int type) {
		mType = type;
	}

	/** A resource icon from a package name and a resource id. */
	public static IconCompat createWithResource(Resources res, String pkg, int id) {
		IconCompat icon = new IconCompat(2);
		icon.mObj1 = pkg;
		icon.mInt1 = id;
		return icon;
	}
}
