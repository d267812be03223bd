/*
 * Checks the notification library's person and icon conversions, person equality and thin platform
 * helpers under Robolectric. Each test builds platform objects, passes them through the library
 * and asserts what survives. The results are read back from built notifications or from shadow
 * notification managers.
 */
package app.notification;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Person;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.text.SpannableString;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationLibraryTest {

	final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Converts to the compat form and back, checks that name, URI, key, bot and important survive,
	 * and returns the copy so callers can inspect its icon.
	 */
	static Person roundTrip(Icon icon) {
		Person p = new Person.Builder().setName("Ada").setUri("tel:5550100").setKey("ada")
			.setBot(true).setImportant(true).setIcon(icon).build();
		Person back = PersonConverter.toPerson(PersonConverter.toCompat(p));
		assertEquals("Ada", back.getName().toString());
		assertEquals("tel:5550100", back.getUri());
		assertEquals("ada", back.getKey());
		assertTrue(back.isBot());
		assertTrue(back.isImportant());
		return back;
	}

	@Test public void personRoundTripKeepsFieldsAndIcon() {
		// A resource icon comes back rebuilt with the same package and id, not as the same object.
		Icon res = roundTrip(Icon.createWithResource("com.ixnerio.openline", 0x7f010000)).getIcon();
		assertEquals(Icon.TYPE_RESOURCE, res.getType());
		assertEquals("com.ixnerio.openline", res.getResPackage());
		assertEquals(0x7f010000, res.getResId());
		String uri = "content://media/external/images/1";
		Icon content = roundTrip(Icon.createWithContentUri(uri)).getIcon();
		assertEquals(Icon.TYPE_URI, content.getType());
		assertEquals(uri, content.getUri().toString());
		Icon adaptive = roundTrip(Icon.createWithAdaptiveBitmapContentUri(uri)).getIcon();
		assertEquals(Icon.TYPE_URI_ADAPTIVE_BITMAP, adaptive.getType());
		assertEquals(uri, adaptive.getUri().toString());
		// A bitmap icon has no parts to rebuild from, so the same platform Icon object must come
		// back (assertSame). A null icon stays null.
		Icon bitmap = Icon.createWithBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
		assertSame(bitmap, roundTrip(bitmap).getIcon());
		assertNull(roundTrip(null).getIcon());
	}

	/**
	 * Every field but key and bot is fixed, and the icon is a bare URI-typed IconCompat, so each
	 * test varies only what it names.
	 */
	static PersonCompat person(String key, boolean bot) {
		PersonCompat p = new PersonCompat();
		p.name = "Ada";
		p.uri = "tel:5550100";
		p.key = key;
		p.bot = bot;
		p.icon = new IconCompat(IconCompat.TYPE_URI);
		return p;
	}

	@Test public void personEqualityByKeyElseByFields() {
		PersonCompat a = person("a", false);
		// Equal keys win: a differing name and bot still compare equal, with equal hash codes.
		PersonCompat sameKey = person("a", true);
		sameKey.name = "Bea";
		assertEquals(a, sameKey);
		assertEquals(a.hashCode(), sameKey.hashCode());
		// A keyed person never equals an unkeyed one, checked both ways so equals stays symmetric.
		assertNotEquals(a, person(null, false));
		assertNotEquals(person(null, false), a);
		// Without keys the fields decide, but the icon is ignored: a null icon still compares
		// equal.
		PersonCompat otherIcon = person(null, false);
		otherIcon.icon = null;
		assertEquals(person(null, false), otherIcon);
		assertEquals(person(null, false).hashCode(), otherIcon.hashCode());
		PersonCompat styledName = person(null, false);
		// Names compare by their text, so a SpannableString "Ada" equals the String "Ada" and
		// hashes the same.
		styledName.name = new SpannableString("Ada");
		assertEquals(person(null, false), styledName);
		assertEquals(person(null, false).hashCode(), styledName.hashCode());
		assertNotEquals(person(null, false), person(null, true));
	}

	@Test public void helpersForwardToThePlatform() {
		Notification.Builder b = new Notification.Builder(ctx, "ring");
		RemoteViews content = new RemoteViews("com.ixnerio.openline", 0);
		RemoteViews big = new RemoteViews("com.ixnerio.openline", 0);
		RemoteViews headsUp = new RemoteViews("com.ixnerio.openline", 0);
		// Each helper must return the builder it was given so calls can chain.
		assertSame(b, NotificationBuilderHelper.setCustomContentView(b, content));
		assertSame(b, NotificationBuilderHelper.setCustomBigContentView(b, big));
		assertSame(b, NotificationBuilderHelper.setCustomHeadsUpContentView(b, headsUp));
		assertSame(b, NotificationBuilderHelper.setRemoteInputHistory(b, new CharSequence[]{"hi"}));
		Notification n = b.build();
		assertSame(content, n.contentView);
		assertSame(big, n.bigContentView);
		assertSame(headsUp, n.headsUpContentView);
		assertEquals("hi", n.extras.getCharSequenceArray(Notification.EXTRA_REMOTE_INPUT_HISTORY)[0].toString());
		// Null icon and intent are enough to build an action for this check.
		Notification.Action.Builder ab = new Notification.Action.Builder(null, "Reply", null);
		assertSame(ab, NotificationBuilderHelper.setAllowGeneratedReplies(ab, false));
		assertFalse(ab.build().getAllowGeneratedReplies());

		NotificationManagerHolder holder = new NotificationManagerHolder(ctx);
		assertSame(ctx.getSystemService(NotificationManager.class), holder.manager);
		// The shadow sets the values, so the helpers are only checked to read them back from the
		// manager.
		shadowOf(holder.manager).setNotificationsEnabled(false);
		shadowOf(holder.manager).setImportance(NotificationManager.IMPORTANCE_LOW);
		assertFalse(NotificationManagerHelper.areNotificationsEnabled(holder.manager));
		assertEquals(NotificationManager.IMPORTANCE_LOW, NotificationManagerHelper.getImportance(holder.manager));
	}
}
