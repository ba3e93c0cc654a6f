/*
 * Turns the category named by the launching intent into the shared AnimalInfo.entryList, shows it
 * in a grid, and opens ShowAnimalDetails with the tapped position. When the stored details setting
 * is on, a dialog with the category's description appears over the grid.
 */
package com.selmezo.learnanimals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.storage.AnimalArrayAdapter;
import app.storage.AnimalDatabase;
import app.storage.AnimalInfo;
import app.storage.DialogDismisser;

import java.util.ArrayList;

/**
 * Shows the animals of the category given in the extra "category"; they become
 * AnimalInfo.entryList, which ShowAnimalDetails indexes with the tapped position.
 */
public class AnimalsGrid extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.animals_grid);

		String category = getIntent().getStringExtra("category");
		// Rebuilt on every open, so the position ShowAnimalDetails receives indexes this
		// category's animals and no earlier one's.
		AnimalInfo.entryList = new ArrayList<>();
		// The category's value is a "|"-separated list of animal names, used in that order; the
		// category must be a key of categories.
		for (String name : AnimalInfo.categories.get(category).toString().split("\\|")) {
			AnimalInfo.entryList.add(AnimalInfo.animalEntries.get(name));
		}

		GridView grid = findViewById(R.id.animals_grid);
		grid.setAdapter(new AnimalArrayAdapter(this, R.layout.grid_item, AnimalInfo.entryList));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(AnimalsGrid.this, ShowAnimalDetails.class);
				// The adapter shows entryList in list order, so the grid position equals the list
				// index.
				i.putExtra("position", position);
				startActivity(i);
			}
		});

		// Reads the same stored flag that MainActivity's checkbox writes.
		if (new AnimalDatabase(this).isDetailsShown()) {
			Dialog infoDialog = new Dialog(this);
			infoDialog.setContentView(R.layout.simple_text_dialog);
			infoDialog.setTitle(category);
			((TextView) infoDialog.findViewById(R.id.dialog_text)).setText(AnimalInfo.descriptions.get(category).toString());
			infoDialog.findViewById(R.id.dialog_ok).setOnClickListener(new DialogDismisser(this, infoDialog));
			infoDialog.show();
		}
	}
}
