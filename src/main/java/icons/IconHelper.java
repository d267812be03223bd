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

	/** Type 2 is a resource icon, 4 a content URI, 6 an adaptive bitmap content URI; any other
	 *  type holds the platform icon itself. */
	public static Icon toIcon(IconCompat iconCompat, Context context) {
		switch (iconCompat.mType) {
			case 2:
				return Icon.createWithResource((String) iconCompat.mObj1, iconCompat.mInt1);
			case 4:
				return Icon.createWithContentUri((String) iconCompat.mObj1);
			case 6:
				return Icon.createWithAdaptiveBitmapContentUri((String) iconCompat.mObj1);
			default:
				return (Icon) iconCompat.mObj1;
		}
	}
}
