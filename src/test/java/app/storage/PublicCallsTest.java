/*
 * Exercises AnimalDatabase, AnimalInfo and TextHelper under Robolectric. The database tests read
 * the store's database field directly and check the refusal toasts, one test writes a version-1
 * database file by hand to drive the upgrade, and the last checks that TextHelper's builder calls
 * extend the same StringBuilder.
 */
package app.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Xml;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;

import text.util.TextHelper;

@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {

	/**
	 * Robolectric's application context; the upgrade test relies on AnimalDatabase opening the
	 * file found through it.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void favoriteIsStoredOnceAndRepeatIsRefused() {
		AnimalDatabase store = new AnimalDatabase(context);
		store.addFavorite("Cat");
		// The second add of the same name must fail: one row stays and the toast names the animal.
		store.addFavorite("Cat");
		assertEquals(1, DatabaseUtils.queryNumEntries(store.database, "favorites"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to add favorite: Cat"));
	}

	@Test
	public void animalIsStoredWithPngIconAndRepeatIsRefused() {
		AnimalDatabase store = new AnimalDatabase(context);
		Bitmap icon = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		store.saveAnimal("Cat", "pet", icon);
		Cursor row = store.database.rawQuery("SELECT animal_name, additional_filter_keys, animal_icon FROM animals", null);
		row.moveToFirst();
		assertEquals("Cat", row.getString(0));
		assertEquals("pet", row.getString(1));
		byte[] png = row.getBlob(2);
		// The first four bytes are the PNG signature, showing the icon was stored PNG-encoded.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
		row.close();

		// Refused although the filter key differs from the first save.
		store.saveAnimal("Cat", "farm", icon);
		assertEquals(1, DatabaseUtils.queryNumEntries(store.database, "animals"));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Unable to"));
	}

	@Test
	public void upgradeFromVersionOneRemakesSettingsAndAnimalsButKeepsFavorites() {
		// Writes a version-1 file under the name AnimalDatabase uses, so opening it below runs the
		// upgrade to version 2.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("LearnAnimals"), null);
		old.execSQL("CREATE TABLE favorites(animal_name TEXT NOT NULL)");
		old.execSQL("CREATE TABLE settings(setting_name TEXT NOT NULL, setting_value TEXT NOT NULL)");
		old.execSQL("CREATE TABLE animals(animal_name TEXT NOT NULL)");
		ContentValues favorite = new ContentValues();
		favorite.put("animal_name", "Owl");
		old.insert("favorites", null, favorite);
		ContentValues setting = new ContentValues();
		setting.put("setting_name", "show_category_details");
		setting.put("setting_value", "false");
		old.insert("settings", null, setting);
		old.insert("animals", null, favorite);
		// The version mark is what makes the open below an upgrade from 1.
		old.setVersion(1);
		old.close();

		AnimalDatabase store = new AnimalDatabase(context);
		assertEquals(2, store.database.getVersion());
		assertEquals("Owl", DatabaseUtils.stringForQuery(store.database, "SELECT animal_name FROM favorites", null));
		// The old row said false yet the setting reads true, so settings was dropped and remade
		// with its default; animals was emptied likewise while favorites kept Owl.
		assertTrue(store.isDetailsShown());
		assertEquals(0, DatabaseUtils.queryNumEntries(store.database, "animals"));
	}

	@Test
	public void deviceStringsHoldTheRunningBuild() {
		// Expected format: release, a fixed UNKNOWN field and the API level in brackets.
		assertEquals("Android: " + Build.VERSION.RELEASE + " - UNKNOWN [api-" + Build.VERSION.SDK_INT + "]",
				AnimalInfo.androidInfo);
		assertEquals("Phone: " + Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.PRODUCT, AnimalInfo.phoneInfo);

		// sdkLevel is static and shared, so it is forced to 29 only around populate and then
		// restored for later tests; with 29, populate is expected to join the version, Android and
		// phone lines into debugInfo.
		int running = AnimalInfo.sdkLevel;
		AnimalInfo.sdkLevel = 29;
		AnimalInfo.populate();
		AnimalInfo.sdkLevel = running;
		assertEquals(AnimalInfo.appVersion + "\n" + AnimalInfo.androidInfo + "\n" + AnimalInfo.phoneInfo,
				AnimalInfo.debugInfo);
	}

	@Test
	public void textHelpersBuildTheDocumentedText() throws Exception {
		assertEquals("Learn Animals", TextHelper.concat("Learn ", "Animals"));
		// The builder starts with the given text and is reused by both append calls below.
		StringBuilder builder = TextHelper.newBuilder("Error ");
		assertEquals("Error ", builder.toString());

		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader("<animals/>"));
		parser.next();
		String position = parser.getPositionDescription();
		assertTrue(position.contains("animals"));
		// appendPosition appends the parser's position and the suffix to the builder and returns
		// the whole text.
		assertEquals("Error " + position + ": bad tag", TextHelper.appendPosition(parser, builder, ": bad tag"));

		// The lambda supplies the appended text; the next assert confirms the shared builder
		// itself was extended.
		assertEquals("Error " + position + ": bad tag; code z", TextHelper.appendMessage(() -> "; code z", builder));
		assertEquals("Error " + position + ": bad tag; code z", builder.toString());
	}
}
