/*
 * Fills the static animal tables, then lists the sorted category names and opens AnimalsGrid with
 * the tapped one as the "category" extra. Each animal gets an AnimalEntry holding the bitmap
 * decoded from its first photo's raw resource. A checkbox mirrors the stored details setting,
 * which AnimalsGrid reads when deciding whether to show the description dialog.
 */
package com.selmezo.learnanimals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import app.storage.AnimalDatabase;
import app.storage.AnimalEntry;
import app.storage.AnimalInfo;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Launcher: fills the animal tables, lists the categories and holds the category details setting.
 */
public class MainActivity extends Activity {

	public AnimalDatabase animalDatabase;
	/**
	 * Sorted category names; list positions index this list directly.
	 */
	public ArrayList<String> categoryNames;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Must run first: the loop below reads animalNames and animalCodes.
		AnimalInfo.populate();
		// Each animal's first photo is its icon; its name is also its web search term.
		for (String name : AnimalInfo.animalNames) {
			// Codes are "|"-separated groups of ","-separated names, so a value like "a,b|c"
			// yields "a".
			String firstPhoto = AnimalInfo.animalCodes.get(name).toString().split("\\|")[0].split(",")[0];
			// The "package:raw/name" form lets getIdentifier resolve the photo without separate
			// type and package arguments.
			AnimalInfo.animalEntries.put(name, new AnimalEntry(BitmapFactory.decodeResource(getResources(),
					getResources().getIdentifier(getPackageName() + ":raw/" + firstPhoto, null, null)), name, name));
		}

		categoryNames = new ArrayList<String>(AnimalInfo.categories.keySet());
		// Sorting before the adapter is built keeps list positions and categoryNames indexes in
		// step for the click handler.
		Collections.sort(categoryNames);
		ListView categoryList = findViewById(R.id.categories);
		categoryList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, categoryNames));
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(MainActivity.this, AnimalsGrid.class);
				i.putExtra("category", categoryNames.get(position));
				startActivity(i);
			}
		});

		animalDatabase = new AnimalDatabase(this);
		CheckBox showDetails = findViewById(R.id.show_details);
		// The box starts from the stored value; each change below is written back at once.
		showDetails.setChecked(animalDatabase.isDetailsShown());
		showDetails.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				animalDatabase.setDetailsShown(isChecked);
			}
		});
	}
}
