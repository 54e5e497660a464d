/*
 * Shows the preference screen for pin length, attempt limit and combo range, and copies each new
 * value into the application object as soon as it changes. Any such change sets restart_game. That
 * flag survives screen recreation through the instance state and makes finish return
 * MyApplication.RESTART_GAME as the result code. The clear-stats entry hands off to StatKeeper.
 */
package com.calbetor.mastermind;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.Log;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;

public class SettingActivity extends SherlockPreferenceActivity {
	String TAG = "Settings Activity";
	static final String clear_stats_string = "clear_stats";
	
	MyApplication myApp;
	boolean restart_game;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setTitle("Settings");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		addPreferencesFromResource(R.xml.preferences);
		myApp = (MyApplication )this.getApplication();
		// A change made before the screen turned must still be reported.
		restart_game = savedInstanceState != null && savedInstanceState.getBoolean("restart_game");
		ListPreference pin_length = (ListPreference) findPreference("pin_length_selection");
		pin_length.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				// Values arrive as strings from the list entries and are parsed here. Returning
				// true lets the preference store the new value too.
				myApp.setPin_length(Integer.parseInt((String)newValue));
				restart_game = true;
				return true;
			}
		});
		
		
		ListPreference pin_attempts = (ListPreference) findPreference("pin_attempts_selection");
		pin_attempts.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				myApp.setPin_max_attempts(Integer.parseInt((String)newValue));
				restart_game = true;
				return true;
			}
		});

		ListPreference combo_range = (ListPreference) findPreference("combo_range_selection");
		combo_range.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				myApp.setCombo_range(Integer.parseInt((String)newValue));
				restart_game = true;
				return true;
			}
		});
		
		Preference clear_stats = findPreference(clear_stats_string);
		clear_stats.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				StatKeeper keep = new StatKeeper();
				keep.clearStats();
				return true;
			}
		});

	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the flag so onCreate can restore it when the screen is rebuilt.
		outState.putBoolean("restart_game", restart_game);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar up arrow closes the screen through finish, so it reports a restart the
		// same way the back key does.
		case android.R.id.home:
			finish();
			break;
		}

		// Every item is reported as handled, including ones not matched above.
		return true;
	}
	
	@Override
	public void finish() {
		// The result is set only after a change; otherwise the caller gets the default result.
		if (restart_game) {
			Log.v(TAG, "Restart Game");
			setResult(MyApplication.RESTART_GAME);
		}
		
		super.finish();
		
	}
	
}
