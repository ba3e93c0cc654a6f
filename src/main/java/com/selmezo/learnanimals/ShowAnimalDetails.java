/*
 * Shows one animal at a time from AnimalInfo.entryList: its name, one of its photos, and buttons
 * for its sound, spoken name, text details and a web search. loadAnimal reads the animal's code
 * string to fill the photo list, sound player and details file name, then showPhoto draws the
 * current photo; tapping the counter changes photo and swiping changes animal. The sound, voice,
 * details and web buttons each call stopSounds first. Speech and sound are freed on back and on
 * destroy.
 */
package com.selmezo.learnanimals;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.storage.AnimalInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class ShowAnimalDetails extends Activity implements TextToSpeech.OnInitListener {

	public String detailsFile;
	public TextView nameView;
	public TextToSpeech tts;

	public String animalName, searchTerm;
	public ImageView fullImage;
	public MediaPlayer soundPlayer;
	public ImageButton detailsButton, soundButton, rotatedButton,
			webSearchButton, voiceButton;
	public TextView photoPositions;
	/**
	 * Target length for a short sound: clips shorter than this are replayed to fill roughly this
	 * many milliseconds.
	 */
	public int soundMillis = 8000;
	public int soundDuration, soundLoopsLeft;

	// controlling animal picture count
	public int visibleCount = 3;
	public int photoCount = 0;
	public int photoPosition;
	/**
	 * Replaced in loadAnimal by the animal's own photo names; photoPosition counts from 1, so the
	 * current file is photoFiles[photoPosition - 1].
	 */
	public String[] photoFiles = new String[visibleCount];

	// controlling animal selection
	public float touchStartX, touchX;
	/**
	 * position indexes AnimalInfo.entryList and animalCount is its size, refreshed on every
	 * loadAnimal.
	 */
	public int position = 0, animalCount;

	public void OnPhotoPositionsClick(View v) {
		// Cycles through 1..photoCount: with 3 photos the counter goes 1, 2, 3, then back to 1.
		if (photoPosition < photoCount) {
			photoPosition++;
		} else {
			photoPosition = 1;
		}
		showPhoto();
	}

	// Help Menu Handler
	public void OpenHelpMenu(View v) {
		try {
			stopSounds();
			Intent i = new Intent(this, HelpPage.class);
			startActivity(i);
			finish();
		} catch (Exception e) {
			Toast.makeText(this, "Error:  " + e, Toast.LENGTH_LONG).show();
		}
	}

	// Check for Content
	public final void goToMainIfEmpty() {
		if (AnimalInfo.animalEntries.size() == 0) {
			try {
				Intent i = new Intent(this, MainActivity.class);
				// These flags start MainActivity in a fresh task and clear the existing one, so
				// back cannot return to this empty screen.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(i);
				finish();
			} catch (Exception e) {
				Toast.makeText(this, "Error:  " + e, Toast.LENGTH_LONG).show();
			}
		}
	}

	public void loadAnimal(int pos) {
		// Halts the current animal's sound and speech, and frees its player before it is replaced
		// below.
		stopSounds();
		if (soundPlayer != null) {
			soundPlayer.release();
			soundPlayer = null;
		}
		animalCount = AnimalInfo.entryList.size();
		animalName = AnimalInfo.entryList.get(pos).name;

		nameView.setText(animalName);
		searchTerm = AnimalInfo.animalEntries.get(animalName).description;

		// The code string has three parts split on '|': comma-separated photo names, a sound name
		// that may be empty, and a details file name. For example 'a1,a2|s|d' gives photos a1 and
		// a2, sound s and details d.
		String[] codes = AnimalInfo.animalCodes.get(animalName).toString().split("\\|");

		photoFiles = codes[0].split(",");

		if (!codes[1].isEmpty()) {
			int soundReference = this.getResources().getIdentifier(
					this.getPackageName() + ":raw/" + codes[1], null, null);
			soundPlayer = MediaPlayer.create(this, soundReference);
			soundDuration = soundPlayer.getDuration();
			soundButton.setVisibility(View.VISIBLE);
			soundLoopsLeft = 0;
			// After each play the listener restarts the clip while replays remain, counting one
			// down each time.
			soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					if (soundLoopsLeft > 0) {
						mediaPlayer.start();
						soundLoopsLeft--;
					}
				}
			});
		} else {
			soundButton.setVisibility(View.INVISIBLE);
		}

		detailsFile = codes[2];

		photoCount = photoFiles.length;
		if (photoCount < 2) {
			photoPositions.setVisibility(View.INVISIBLE);
		} else {
			photoPositions.setVisibility(View.VISIBLE);
		}
		photoPosition = 1;
		showPhoto();
	}

	public final void showPhoto() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), this
				.getResources().getIdentifier(
						this.getPackageName() + ":raw/"
								+ photoFiles[photoPosition - 1], null, null));
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		// A landscape bitmap is turned 90 degrees to fit the portrait view, and rotatedButton
		// appears as a marker that the photo was rotated.
		if (width > height) {
			Matrix matrix = new Matrix();
			matrix.postRotate(90);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
					true);
			fullImage.setImageBitmap(bitmap);
			rotatedButton.setVisibility(View.VISIBLE);
		} else {
			fullImage.setImageBitmap(bitmap);
			rotatedButton.setVisibility(View.INVISIBLE);
		}
		photoPositions.setText(photoPosition + "/" + photoCount);
	}

	public void stopSounds() {
		// Clearing the replay count ends any pending repeats along with the current play.
		soundLoopsLeft = 0;
		if (tts != null) {
			tts.stop();
		}
		if (soundPlayer != null && soundPlayer.isPlaying()) {
			soundPlayer.pause();
			soundPlayer.seekTo(0);
		}
	}

	/**
	 * View-taking form of back, the signature a layout click handler needs, leading to the same
	 * cleanup as the back key.
	 */
	public void onBackPressed(View v) {
		onBackPressed();
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Runs before super.onCreate; with no entries it starts MainActivity and finishes, yet the
		// rest still runs, and loadAnimal's failure on the empty list is caught below and only
		// logged.
		goToMainIfEmpty();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_full_image);

		nameView = findViewById(R.id.name);
		detailsButton = findViewById(R.id.details);
		rotatedButton = findViewById(R.id.rotated);
		voiceButton = findViewById(R.id.voice);
		soundButton = findViewById(R.id.sound);
		photoPositions = findViewById(R.id.photo_positions);
		fullImage = findViewById(R.id.full_image);
		webSearchButton = findViewById(R.id.web_search);

		// The voice button relies on the four-argument speak added in API 21, so it is hidden on
		// older versions.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			voiceButton.setVisibility(View.INVISIBLE);
		}

		try {
			Bundle bundle = getIntent().getExtras();
			// The caller passes the chosen animal's index in entryList as the 'position' extra; a
			// missing bundle also lands in the catch.
			position = bundle.getInt("position");
			loadAnimal(position);
		} catch (Exception e) {
			Log.w("Loading-Animal",
					"Unable to get animal details\n" + e
							+ "\nif reloading is already triggered then this is not an issue.");
		}

		soundButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				stopSounds();
				// repeat short sounds until they fill about soundMillis
				if (soundDuration < soundMillis) {
					// Integer division: a 3000 ms clip gives 8000 / 3000 = 2 replays, so it plays
					// 3 times for about 9 seconds; clips of 8000 ms or more keep the zero set by
					// stopSounds and play once.
					soundLoopsLeft = soundMillis / soundDuration;
				}
				try {
					soundPlayer.start();
				} catch (Exception e) {
					Toast.makeText(ShowAnimalDetails.this,
							"Error in starting animal sound : " + e,
							Toast.LENGTH_LONG).show();
				}
			}
		});

		// The activity is its own init listener, so onInit configures the engine once it is ready.
		tts = new TextToSpeech(this, this);
		voiceButton.setOnClickListener(new View.OnClickListener() {
			@TargetApi(Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onClick(View v) {
				stopSounds();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					tts.speak(animalName, TextToSpeech.QUEUE_FLUSH, null, "id1");
			}
		});

		detailsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stopSounds();
				try {
					// An unknown name gives id 0, and openRawResource then throws
					// Resources.NotFoundException, handled below as details not yet available.
					int fileReference = getResources().getIdentifier(
							getPackageName() + ":raw/" + detailsFile, null,
							null);
					InputStream resourceReader = getResources()
							.openRawResource(fileReference);
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(resourceReader));
					StringBuilder text = new StringBuilder();
					String line;
					// Reads the whole raw text file line by line, restoring each line break for
					// the dialog.
					while ((line = reader.readLine()) != null) {
						text.append(line + "\n");
					}
					final Dialog dialog = new Dialog(ShowAnimalDetails.this);
					View dialogView = LayoutInflater
							.from(ShowAnimalDetails.this).inflate(
									R.layout.simple_text_dialog, null);
					dialog.setContentView(dialogView);

					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.BLACK));

					TextView dialogText = dialogView
							.findViewById(R.id.dialog_text);
					Button dialogButton = dialogView
							.findViewById(R.id.dialog_ok);
					dialogButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialogText.setText(text.toString());
					dialog.setTitle(":: " + animalName + " Details ::");
					dialog.show();
					reader.close();
					resourceReader.close();
				} catch (Resources.NotFoundException notfound) {
					Toast.makeText(ShowAnimalDetails.this,
							"Details will be available in upcoming release.",
							Toast.LENGTH_SHORT).show();
				} catch (Exception exception) {
					Toast.makeText(ShowAnimalDetails.this,
							"Text file code: " + detailsFile + "\n" + exception,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		rotatedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(ShowAnimalDetails.this,
						"Animal photo auto-rotated for better view.",
						Toast.LENGTH_LONG).show();
			}
		});

		webSearchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stopSounds();
				Toast.makeText(
						ShowAnimalDetails.this,
						"Loading \"" + animalName + "\" details\non Web",
						Toast.LENGTH_LONG).show();
				// Searches the web for the animal's description text, not its display name, in
				// whatever app handles the view intent.
				Uri uri = Uri.parse("http://www.google.com/search?q="
						+ searchTerm);
				Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(webIntent);
			}
		});
	}

	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// 0.6 is slower than the normal rate of 1.0 and the voice is set to US English; an
			// unsupported language or failed start is only logged.
			tts.setSpeechRate(0.6f);
			int result = tts.setLanguage(Locale.US);

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("TTS", "This Language is not supported");
			}

		} else {
			Log.e("TTS", "Initialization Failed!");
		}
	}

	@Override
	public void onResume() {
		goToMainIfEmpty();
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent touchevent) {
		switch (touchevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = touchevent.getX();
			break;
		case MotionEvent.ACTION_UP:
			touchX = touchevent.getX();
			// A horizontal move of more than 30 pixels between down and up counts as a swipe;
			// shorter moves change nothing.
			if (Math.abs(touchX - touchStartX) > 30) {
				// Swiping right steps back and swiping left steps forward, wrapping at both ends:
				// back from 0 goes to animalCount - 1, and forward past the last goes to 0.
				if (touchX > touchStartX) {
					position--;
					if (position == -1) {
						position = animalCount - 1;
					}
				} else {
					position++;
					if (position == animalCount) {
						position = 0;
					}
				}
				loadAnimal(position);
			}
			break;
		}
		return super.onTouchEvent(touchevent);
	}

	@Override
	public void onBackPressed() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		if (soundPlayer != null) {
			if (soundPlayer.isPlaying()) {
				soundPlayer.stop();
			}
			soundPlayer.release();
		}
		super.onBackPressed();
	}

	/**
	 * Leaving by help, by the empty-table redirect or by the system frees speech and sound too.
	 */
	@Override
	public void onDestroy() {
		if (tts != null) {
			tts.shutdown();
		}
		if (soundPlayer != null) {
			soundPlayer.release();
		}
		super.onDestroy();
	}

}
