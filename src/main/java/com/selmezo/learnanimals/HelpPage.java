package com.selmezo.learnanimals;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.storage.AnimalInfo;
import text.util.TextHelper;

/**
 * How to use the screens, followed by the version and device lines that error reports ask for.
 */
public class HelpPage extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_page);
		((TextView) findViewById(R.id.help_text)).setText(TextHelper.newBuilder(getString(R.string.help_text))
				.append("\n\n").append(AnimalInfo.appVersion).append("\n").append(AnimalInfo.androidInfo)
				.append("\n").append(AnimalInfo.phoneInfo).toString());
	}
}
