/*
 * Shows the home screen: four layout panels each start one game mode activity, and the options
 * menu opens settings or the tutorial. On the app's first run the tutorial starts on its own. The
 * first-run flag is read from and written back to the shared application object.
 */
package com.calbetor.mastermind;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class MainActivity extends SherlockActivity {
	private static final String TAG = "Main";
	MyApplication myApp;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The application object holds the persisted first-run flag checked at the end of
		// onCreate.
		myApp = (MyApplication) this.getApplication();
		// Buttons to go to each activity
		LinearLayout lockscreen_button = (LinearLayout) findViewById(R.id.lockscreenButton);
		// Each panel builds an intent from the application context and starts its mode on top of
		// this screen.
		lockscreen_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Start the lockscreen mode activity
				Intent next = new Intent(getApplicationContext(),
						LockscreenActivity.class);
				startActivity(next);
			}
		});
		LinearLayout combo_button = (LinearLayout) findViewById(R.id.comboButton);
		combo_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Start the combo mode activity
				Intent next = new Intent(getApplicationContext(),
						ComboActivity.class);
				startActivity(next);
			}
		});
		LinearLayout classic_button = (LinearLayout) findViewById(R.id.classicButton);
		classic_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Start the classic mode activity
				Intent next = new Intent(getApplicationContext(),
						ClassicActivity.class);
				startActivity(next);
			}
		});
		LinearLayout word_button = (LinearLayout) findViewById(R.id.wordButton);
		word_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Start the words activity
				Intent next = new Intent(getApplicationContext(),
						WordsActivity.class);
				startActivity(next);
			}
		});
		

		
		// Start the tutorial on first use
		if (myApp.isFirst_time()) {
			// Clearing the flag writes it to preferences before the tutorial starts, so later
			// launches and recreations of this screen skip it.
			myApp.setFirst_time(false);
			Intent tutorial = new Intent(getApplicationContext(),
					TutorialActivity.class);
			startActivity(tutorial);
		}
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.activity_main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true; any other item, such as ones the base class knows, goes to
		// the superclass and its answer is returned.
		boolean ret = true;
		switch (item.getItemId()) {
		case R.id.menu_settings:
			// Start the prefs activity
			Intent prefs = new Intent(getApplicationContext(), SettingActivity.class);  
            startActivity(prefs);
			break;
		case R.id.menu_tutorial:			
			// Start tutorial
			Intent tutorial = new Intent(getApplicationContext(), TutorialActivity.class);  
            startActivity(tutorial);
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

}
