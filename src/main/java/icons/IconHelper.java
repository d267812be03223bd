/*
 * Reads the parts of a platform Icon and builds a platform Icon back from an IconCompat by its
 * type.
 */
package icons;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

public abstract class IconHelper {

	public static int getType(Icon icon) {
		return icon.getType();
	}

	public static String getResPackage(Icon icon) {
		return icon.getResPackage();
	}

	public static int getResId(Icon icon) {
		return icon.getResId();
	}

	public static Uri getUri(Icon icon) {
		return icon.getUri();
	}

	/** A resource icon, a content URI or an adaptive bitmap content URI is built from its parts;
	 *  any other type holds the platform icon itself. */
	public static Icon toIcon(IconCompat iconCompat, Context context) {
		switch (iconCompat.mType) {
			case IconCompat.TYPE_RESOURCE:
				return Icon.createWithResource((String) iconCompat.mObj1, iconCompat.mInt1);
			case IconCompat.TYPE_URI:
				return Icon.createWithContentUri((String) iconCompat.mObj1);
			case IconCompat.TYPE_URI_ADAPTIVE_BITMAP:
				return Icon.createWithAdaptiveBitmapContentUri((String) iconCompat.mObj1);
			default:
				return (Icon) iconCompat.mObj1;
		}
	}
}
