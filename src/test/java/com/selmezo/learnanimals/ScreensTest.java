/*
 * Drives the screens end to end under Robolectric: each helper starts MainActivity and replays the
 * intent it fires to build the next screen, reaching AnimalsGrid and ShowAnimalDetails as a user
 * would. Tests then inspect fields of ShowAnimalDetails, feed it synthetic touch events and check
 * dialogs, toasts and started intents through Robolectric's shadows. Because AnimalInfo's tables
 * are static, the helpers rebuild them through MainActivity before each screen is used.
 */
package com.selmezo.learnanimals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import app.storage.AnimalDatabase;
import app.storage.AnimalEntry;
import app.storage.AnimalInfo;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Before
	public void knowSounds() {
		// Host set-up: Robolectric's media player plays only what it is told of.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	private MainActivity startApp() {
		// setup runs create, start and resume; each fresh MainActivity also reruns
		// AnimalInfo.populate.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private AnimalsGrid openCategory(String category) {
		MainActivity main = startApp();
		AdapterView<?> list = main.findViewById(R.id.categories);
		// The list is sorted, so the position is looked up in categoryNames rather than assumed.
		list.performItemClick(null, main.categoryNames.indexOf(category), 0);
		// Replaying the started intent carries the "category" extra into AnimalsGrid.
		return Robolectric.buildActivity(AnimalsGrid.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	private ShowAnimalDetails openAnimal(String category, String animal) {
		AnimalsGrid grid = openCategory(category);
		AdapterView<?> gridView = grid.findViewById(R.id.animals_grid);
		// The position is the animal's index in entryList, which openCategory has just rebuilt for
		// this category.
		gridView.performItemClick(null, AnimalInfo.entryList.indexOf(AnimalInfo.animalEntries.get(animal)), 0);
		Intent details = shadowOf(grid).getNextStartedActivity();
		assertEquals(ShowAnimalDetails.class.getName(), details.getComponent().getClassName());
		return Robolectric.buildActivity(ShowAnimalDetails.class, details).setup().get();
	}

	private void click(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Clicks the first view whose text matches; with no match get(0) throws and the test
		// fails.
		found.get(0).performClick();
	}

	private void swipe(ShowAnimalDetails activity, float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		// Down and up share a timestamp, so only the x distance and its sign decide the move.
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void startFillsTablesAndListsCategories() {
		MainActivity main = startApp();
		// 122 animals and 12 categories are the sizes of the bundled tables.
		assertEquals(122, AnimalInfo.animalEntries.size());
		AnimalEntry cat = AnimalInfo.animalEntries.get("Cat");
		assertEquals("Cat", cat.description);
		assertNotNull(cat.image);
		AdapterView<?> list = main.findViewById(R.id.categories);
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void detailsSettingLastsAcrossRestarts() {
		CheckBox box = startApp().findViewById(R.id.show_details);
		// Checked on a fresh database; the click is stored, so a new MainActivity reads it back
		// unchecked.
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(((CheckBox) startApp().findViewById(R.id.show_details)).isChecked());
	}

	@Test
	public void categoryShowsItsAnimalsAndDescription() {
		AnimalsGrid grid = openCategory("Reptiles");
		ArrayList<String> names = new ArrayList<>();
		for (AnimalEntry entry : AnimalInfo.entryList) {
			names.add(entry.name);
		}
		// Order follows the category's name list, not alphabetical order.
		assertEquals("[Turtle, Frog, Chameleon, Crocodile, Snake]", names.toString());
		AdapterView<?> gridView = grid.findViewById(R.id.animals_grid);
		View row = gridView.getAdapter().getView(1, null, gridView);
		assertEquals("Frog", ((TextView) row.findViewById(R.id.item_text)).getText().toString());

		// The description dialog appears because the details setting is on by default.
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals(AnimalInfo.descriptions.get("Reptiles"),
				((TextView) info.findViewById(R.id.dialog_text)).getText().toString());
		info.findViewById(R.id.dialog_ok).performClick();
		assertFalse(info.isShowing());
	}

	@Test
	public void categoryDescriptionStaysHiddenWhenSwitchedOff() {
		// Written through a separate database object before the grid opens; openCategory's own
		// MainActivity only reads the setting.
		new AnimalDatabase(startApp()).setDetailsShown(false);
		openCategory("Insects");
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void animalOpensWithNameFirstPhotoAndLabel() {
		ShowAnimalDetails frog = openAnimal("Reptiles", "Frog");
		assertEquals("Frog", frog.nameView.getText().toString());
		// The label reads the current photo over the photo count.
		assertEquals("1/2", frog.photoPositions.getText().toString());
		assertEquals(View.VISIBLE, frog.photoPositions.getVisibility());
		assertEquals(View.VISIBLE, frog.soundButton.getVisibility());
		assertEquals(View.INVISIBLE, frog.rotatedButton.getVisibility());

		ShowAnimalDetails hedgehog = openAnimal("Rodents", "Hedgehog");
		assertEquals(View.INVISIBLE, hedgehog.photoPositions.getVisibility());
		assertEquals(View.INVISIBLE, hedgehog.soundButton.getVisibility());
	}

	@Test
	public void photoLabelCyclesAndLandscapeIsTurned() {
		ShowAnimalDetails frog = openAnimal("Reptiles", "Frog");
		frog.photoPositions.performClick();
		assertEquals("2/2", frog.photoPositions.getText().toString());
		// Clicking the label advances the photo; the second one is shown turned so its height
		// exceeds its width, and the button that explains the turn appears.
		assertEquals(View.VISIBLE, frog.rotatedButton.getVisibility());
		Bitmap shown = ((BitmapDrawable) frog.fullImage.getDrawable()).getBitmap();
		assertTrue(shown.getHeight() > shown.getWidth());
		frog.rotatedButton.performClick();
		assertEquals("Animal photo auto-rotated for better view.", ShadowToast.getTextOfLatestToast());

		// From the last photo the label wraps to 1/2 and the button hides again.
		frog.photoPositions.performClick();
		assertEquals("1/2", frog.photoPositions.getText().toString());
		assertEquals(View.INVISIBLE, frog.rotatedButton.getVisibility());
	}

	@Test
	public void soundRepeatsToAboutEightSeconds() {
		ShowAnimalDetails frog = openAnimal("Reptiles", "Frog");
		frog.soundButton.performClick();
		assertTrue(frog.soundPlayer.isPlaying());
		// After the first play starts two repeats remain; each completion plays again and counts
		// one down.
		assertEquals(2, frog.soundLoopsLeft);
		shadowOf(frog.soundPlayer).invokeCompletionListener();
		assertTrue(frog.soundPlayer.isPlaying());
		assertEquals(1, frog.soundLoopsLeft);
	}

	@Test
	public void voiceSpeaksTheName() {
		ShowAnimalDetails frog = openAnimal("Reptiles", "Frog");
		ShadowTextToSpeech speech = shadowOf(frog.tts);
		// US must be registered as available before onInit, which selects the speech language.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(Locale.US, speech.getCurrentLanguage());
		frog.voiceButton.performClick();
		assertEquals("Frog", speech.getLastSpokenText());
	}

	@Test
	public void detailsShowTheAnimalsTextAndMissingOneIsAnnounced() {
		ShowAnimalDetails frog = openAnimal("Reptiles", "Frog");
		frog.detailsButton.performClick();
		Dialog details = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) details.findViewById(R.id.dialog_text)).getText().toString().startsWith("The frog is"));
		details.findViewById(R.id.dialog_ok).performClick();
		assertFalse(details.isShowing());

		// detailsFile names the text resource; an unknown name yields the toast instead of a
		// dialog.
		frog.detailsFile = "missing";
		frog.detailsButton.performClick();
		assertEquals("Details will be available in upcoming release.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyCodeHasItsRawResource() {
		Resources resources = startApp().getResources();
		for (Object codes : AnimalInfo.animalCodes.values()) {
			// Codes split on both separators; empty pieces are allowed and skipped.
			for (String code : codes.toString().split("[|,]")) {
				assertTrue(code, code.isEmpty() || resources.getIdentifier(code, "raw", "com.selmezo.learnanimals") != 0);
			}
		}
	}

	@Test
	public void webSearchOpensBrowser() {
		ShowAnimalDetails frog = openAnimal("Reptiles", "Frog");
		frog.webSearchButton.performClick();
		Intent web = shadowOf(frog).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The query is the search term, which MainActivity set to the animal's name.
		assertEquals("http://www.google.com/search?q=Frog", web.getDataString());
	}

	@Test
	public void swipesMoveBetweenAnimalsAndWrap() {
		ShowAnimalDetails turtle = openAnimal("Reptiles", "Turtle");
		// A 20 px move keeps Turtle; an 80 px leftward move goes to the next animal, Frog. Two
		// rightward moves go Frog, Turtle, then wrap to Snake, and a leftward move from Snake
		// wraps to Turtle.
		swipe(turtle, 100, 80);
		assertEquals("Turtle", turtle.animalName);
		MediaPlayer turtleSound = turtle.soundPlayer;
		swipe(turtle, 100, 20);
		assertEquals("Frog", turtle.animalName);
		// The previous animal's player is released when the swipe changes animal.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(turtleSound).getState());
		swipe(turtle, 20, 100);
		swipe(turtle, 20, 100);
		assertEquals("Snake", turtle.nameView.getText().toString());
		swipe(turtle, 100, 20);
		assertEquals("Turtle", turtle.animalName);
	}

	@Test
	public void helpButtonOpensHelpPage() {
		ShowAnimalDetails frog = openAnimal("Reptiles", "Frog");
		// The Help button is found by its text, so a changed label breaks this lookup.
		click(frog.getWindow().getDecorView(), "Help");
		Intent help = shadowOf(frog).getNextStartedActivity();
		assertEquals(HelpPage.class.getName(), help.getComponent().getClassName());
		HelpPage page = Robolectric.buildActivity(HelpPage.class, help).setup().get();
		String text = ((TextView) page.findViewById(R.id.help_text)).getText().toString();
		assertTrue(text.contains(AnimalInfo.appVersion) && text.contains(AnimalInfo.phoneInfo));
	}

	@Test
	public void backStopsAndFreesSpeechAndSound() {
		ShowAnimalDetails frog = openAnimal("Reptiles", "Frog");
		frog.soundButton.performClick();
		click(frog.getWindow().getDecorView(), "Back");
		// Leaving by Back is expected to shut down speech, release the player and finish the
		// screen.
		assertTrue(shadowOf(frog.tts).isShutdown());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(frog.soundPlayer).getState());
		assertTrue(frog.isFinishing());
	}

	@Test
	public void emptyTablesSendUserToMain() {
		// Empties the static table and starts the details screen without an intent, so no animal
		// can be shown; the screen must send the user to MainActivity and finish.
		AnimalInfo.animalEntries.clear();
		ShowAnimalDetails details = Robolectric.buildActivity(ShowAnimalDetails.class).setup().get();
		Intent main = shadowOf(details).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(details.isFinishing());
	}
}
