/*
 * Converts between the platform Person and the mutable PersonCompat, field by field. Going to the
 * compat form, the platform Icon is matched by its type code: resource, URI and adaptive bitmap
 * URI icons are rebuilt from their parts, and any other type keeps the platform Icon object. Going
 * back, a Person.Builder is filled from the compat fields and the icon goes through
 * IconHelper.toIcon.
 */
package app.notification;

import android.app.Person;
import android.graphics.drawable.Icon;
import android.net.Uri;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Objects;

import icons.IconHelper;

public abstract class PersonConverter {

	/** Converts a platform instance of {@link Person} to a compatible instance. */
	public static PersonCompat toCompat(Person personPlatform) {
		Icon icon = personPlatform.getIcon();
		IconCompat iconCompat = null;

		// With no platform icon the compat icon stays null, and toPerson later turns that into no
		// icon.
		if (icon != null) {
			int type = IconHelper.getType(icon);

			if (type == Icon.TYPE_RESOURCE) {
				// resource icon
				iconCompat = IconCompat.createWithResource(null, IconHelper.getResPackage(icon), IconHelper.getResId(icon));
			} else if (type == Icon.TYPE_URI) {
				// URI icon
				Uri uri = IconHelper.getUri(icon);
				// A URI icon that reports no URI fails here with a NullPointerException rather
				// than building an empty compat icon.
				Objects.requireNonNull(uri);
				iconCompat = new IconCompat(IconCompat.TYPE_URI);
				iconCompat.mObj1 = uri.toString();
			} else if (type == Icon.TYPE_URI_ADAPTIVE_BITMAP) {
				// adaptive bitmap URI icon
				Uri uri = IconHelper.getUri(icon);
				Objects.requireNonNull(uri);
				iconCompat = new IconCompat(IconCompat.TYPE_URI_ADAPTIVE_BITMAP);
				iconCompat.mObj1 = uri.toString();
			} else {
				// any other type keeps the platform icon itself
				iconCompat = new IconCompat(IconCompat.TYPE_UNKNOWN);
				iconCompat.mObj1 = icon;
			}
		}

		PersonCompat personCompat = new PersonCompat();
		personCompat.name = personPlatform.getName();
		personCompat.icon = iconCompat;
		// The remaining fields are copied unchanged, nulls included.
		personCompat.uri = personPlatform.getUri();
		personCompat.key = personPlatform.getKey();
		personCompat.bot = personPlatform.isBot();
		personCompat.important = personPlatform.isImportant();

		return personCompat;
	}

	/** Converts a compatible instance of {@link PersonCompat} to a platform instance. */
	public static Person toPerson(PersonCompat personCompat) {
		Person.Builder builder = new Person.Builder();

		builder.setName(personCompat.name);

		Icon icon = null;
		IconCompat iconCompat = personCompat.icon;
		if (iconCompat != null) {
			icon = IconHelper.toIcon(iconCompat, null);
		}
		// When the compat icon is null, null is passed, so the built Person has no icon.
		builder.setIcon(icon);

		builder.setUri(personCompat.uri);
		builder.setKey(personCompat.key);
		builder.setBot(personCompat.bot);
		builder.setImportant(personCompat.important);

		return builder.build();
	}

}
