/*
 * Holds app-wide game settings and a static handle to itself. onCreate loads pin length, attempt
 * limit, combo range and the first-run flag from default shared preferences, and activities read
 * them through the getters. The integer setters change only the in-memory values, while
 * setFirst_time also writes the flag back to preferences.
 */
package com.calbetor.mastermind;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "ACRA_FORM_KEY_PLACEHOLDER")
public class MyApplication extends Application {
	/**
	 * Result code the settings screen returns from finish when a game setting changed.
	 */
	static final int RESTART_GAME = 5;
	static final int WORD_GENERATE_LIST_MIN = 3;
	/**
	 * Number of words the random word task keeps from a dictionary asset, and so the size of its
	 * result array.
	 */
	static final int WORD_GENERATE_LIST_SIZE = 10;
	int pin_length;
	int pin_max_attempts;
	int combo_range;
	boolean first_time;
	List<Guess> guesses;
	static SharedPreferences prefs;
	static SharedPreferences stat_prefs;

	@Override
	public void onCreate() {
		// The following line triggers the initialization of ACRA
		ACRA.init(this);
		// Setup preferences
		prefs = PreferenceManager.getDefaultSharedPreferences(this
				.getBaseContext());
		stat_prefs = getSharedPreferences("StatPrefs", MODE_PRIVATE);
		// Grabs settings from preferences
		pin_length = Integer.parseInt(prefs.getString(KEY_PIN_LENGTH, "4"));
		pin_max_attempts = Integer.parseInt(prefs.getString(KEY_PIN_ATTEMPTS,
				"10"));
		combo_range = Integer.parseInt(prefs
				.getString(KEY_COMBO_SIZE, "10"));
		first_time = prefs.getBoolean(FIRST_TIME, true);
		// Set during application creation, so getApp returns this instance to any code that runs
		// after it.
		app = this;
		super.onCreate();
	}

	public boolean isFirst_time() {
		return first_time;
	}

	public void setFirst_time(boolean value) {
		first_time = value;
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(FIRST_TIME, value);
		// commit writes synchronously, so the flag is stored before the caller goes on, for
		// example before the tutorial opens.
		edit.commit();
	}

	public int getPin_max_attempts() {
		return pin_max_attempts;
	}

	public void setPin_max_attempts(int pin_max_attempts) {
		this.pin_max_attempts = pin_max_attempts;
	}

	public int getPin_length() {
		return pin_length;
	}

	public void setPin_length(int pin_length) {
		this.pin_length = pin_length;
	}

	public int getCombo_range() {
		return combo_range;
	}

	public void setCombo_range(int combo_range) {
		this.combo_range = combo_range;
	}

	public List<Guess> getGuesses() {
		return guesses;
	}

	public void setGuesses(List<Guess> guesses) {
		this.guesses = guesses;
	}

	
	static MyApplication app;

	static final String KEY_PIN_LENGTH = "pin_length_selection";
	static final String KEY_PIN_ATTEMPTS = "pin_attempts_selection";
	static final String KEY_COMBO_SIZE = "combo_range_selection";
	static final String FIRST_TIME = "first_time_used";

	public static MyApplication getApp() {
		return app;
	}

}
