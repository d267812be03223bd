/*
 * Plain value holder for one person, with identity based on the key when there is one. Equality
 * and hashing both take the key alone whenever it is set, and otherwise compare name, URI and the
 * two flags; the icon never counts.
 */
package app.notification;

import androidx.core.graphics.drawable.IconCompat;

import java.util.Objects;

/** A person with a name, icon, URI, key and flags. */
public final class PersonCompat {

	/** The display name of the person. */
	public CharSequence name;
	/** The icon of the person. */
	public IconCompat icon;
	/** The URI of the person. */
	public String uri;
	/** The key of the person. */
	public String key;
	/** True if the person is a bot. */
	public boolean bot;
	/** True if the person is important. */
	public boolean important;

	// A person instance should be equal to another if the keys are the same; if no key then fallback on equality of other values
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!(obj instanceof PersonCompat))
			return false;

		PersonCompat other = (PersonCompat) obj;

		// Once either side has a key, only the keys count: key "a" against a null key is unequal
		// even when every other field matches.
		if (this.key != null || other.key != null)
			return Objects.equals(this.key, other.key);

		// The icon doesn't take part in equality.
		return Objects.equals(Objects.toString(this.name), Objects.toString(other.name)) &&
				Objects.equals(this.uri, other.uri) &&
				this.bot == other.bot &&
				this.important == other.important;
	}

	// If key is not null, then each person with the same key hashes equally. Otherwise name (as text), uri, bot and important are hashed.
	@Override
	public int hashCode() {
		if (key != null)
			return key.hashCode();

		return Objects.hash(Objects.toString(name), uri, bot, important);
	}

}
