/*
 * Shows the text-size layout and opens the "uiconfig" preferences, the file in which the settings
 * screen keeps the "fontsize" value; the check boxes are declared without being bound here.
 */
package com.selvozo.mgov.android.jinganmain;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;

import com.selvozo.mgov.android.R;

public class TextSizeActivity extends Activity {
	
	private CheckBox checkBox;
	private CheckBox checkBox2;
	private CheckBox checkBox3;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_textsize);
		 preferences = getApplicationContext().getSharedPreferences(
					"uiconfig", Activity.MODE_PRIVATE);
	}
}
