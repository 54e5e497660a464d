/*
 * Tests of the settings and stats screens under Robolectric, driven as a user would drive them.
 * choose opens a list preference's dialog from its row and clicks the entry for a value. After
 * that the test checks the application's values, the stored preferences and what the game does
 * when settings returns. The stats test records scores for one mode and checks that screen shows
 * only that mode's best, worst, totals, average and latest list.
 */
package com.calbetor.mastermind;

import static com.calbetor.mastermind.LauncherTest.nextStarted;
import static com.calbetor.mastermind.ModesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The settings and stats screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Picks value in the list preference at position, as a user does: its row, then the entry. */
	static void choose(SettingActivity settings, int position, String value) {
		// Clicking the row opens the preference's choice dialog, and the looper must run before
		// the dialog shows.
		settings.getListView().performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
		ListPreference preference = (ListPreference) settings.getPreferenceScreen().getPreference(position);
		// The entry is clicked by its index, which is found from the wanted value.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(preference.findIndexOfValue(value));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsChangeTheAppAreKeptAndClearTheStats() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		nextStarted();
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
		// Rows 0 to 2 are the pin length, the maximum attempts and the combo range, as the checks
		// below show.
		choose(settings, 0, "5");
		choose(settings, 1, "8");
		choose(settings, 2, "6");
		MyApplication app = (MyApplication) settings.getApplication();
		assertEquals(5, app.getPin_length());
		assertEquals(8, app.getPin_max_attempts());
		assertEquals(6, app.getCombo_range());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// The preferences store the values as strings, while the application hands them out as
		// ints.
		assertEquals("5", prefs.getString(MyApplication.KEY_PIN_LENGTH, null));
		assertEquals("8", prefs.getString(MyApplication.KEY_PIN_ATTEMPTS, null));
		assertEquals("6", prefs.getString(MyApplication.KEY_COMBO_SIZE, null));

		StatKeeper keep = new StatKeeper();
		keep.addScore("combo", new Score(2, 5000, 10, 4));
		keep.increaseTotalLosses("words");
		// Row 3 clears the stats of every mode right away, with no dialog in between.
		settings.getListView().performItemClick(null, 3, 0);
		assertEquals(0, keep.getTotalGames("combo"));
		assertEquals(0, keep.getTotalLosses("words"));
		assertTrue(keep.getLatestScores("combo").isEmpty());
	}

	@Test
	public void aChangedSettingStartsTheGameAnewAndAnUnchangedOneDoesNot() {
		ComboActivity game = Robolectric.setupActivity(ComboActivity.class);
		ShadowActivity shadow = shadowOf(game);
		game.findViewById(R.id.ok_button).performClick();

		shadow.clickMenuItem(R.id.menu_settings);
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, request.intent).setup().get();
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
		// Leaving settings unchanged returns a result that keeps the game, so the attempt made
		// before stays.
		shadow.receiveResult(request.intent, shadowOf(settings).getResultCode(), null);
		assertEquals(1, game.attempt);

		shadow.clickMenuItem(R.id.menu_settings);
		request = shadow.getNextStartedActivityForResult();
		settings = Robolectric.buildActivity(SettingActivity.class, request.intent).setup().get();
		choose(settings, 0, "5");
		// A code length of 5 and a range of 4 give five-digit codes drawn from 0 to 3.
		choose(settings, 2, "4");
		shadowOf(settings).clickMenuItem(android.R.id.home);
		assertEquals(MyApplication.RESTART_GAME, shadowOf(settings).getResultCode());
		shadow.receiveResult(request.intent, shadowOf(settings).getResultCode(), null);
		// The RESTART_GAME result makes the game start again with the new settings.
		assertEquals(0, game.attempt);
		assertTrue(game.code, game.code.matches("[0-3]{5}"));
		ViewGroup wheels = (ViewGroup) game.findViewById(R.id.picker_layout);
		assertEquals(5, wheels.getChildCount());
		ModesTest.tap(wheels.getChildAt(0), 4);
		// Four taps on a wheel of 0 to 3 wrap back to 0: 1, 2, 3, 0.
		assertEquals("0", text(wheels.getChildAt(0)));
	}

	@Test
	public void statsShowOneModesRecord() {
		StatKeeper keep = new StatKeeper();
		Score good = new Score(2, 30000, 10, 4);
		Score poor = new Score(6, 90000, 10, 4);
		keep.addScore("combo", good);
		keep.addScore("combo", poor);
		keep.increaseTotalLosses("combo");
		// A classic score that the combo stats must leave out.
		keep.addScore("classic", new Score(1, 1000, 6, 4));

		ComboActivity game = Robolectric.setupActivity(ComboActivity.class);
		shadowOf(game).clickMenuItem(R.id.stats);
		StatsActivity stats = Robolectric.buildActivity(StatsActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		// The title comes from the mode the game passed to StatsActivity.
		assertEquals("Stats Combo Mode", stats.getTitle().toString());
		assertEquals(good.toString(), text(stats.findViewById(R.id.best_score)));
		assertEquals(poor.toString(), text(stats.findViewById(R.id.worst_score)));
		// The loss is counted apart from the two games.
		assertEquals("2", text(stats.findViewById(R.id.total_games)));
		assertEquals("1", text(stats.findViewById(R.id.total_losses)));
		int average = (good.getWeightedScore() + poor.getWeightedScore()) / 2;
		// Averages use integer division: attempts (2+6)/2 = 4, time (30+90)/2 = 60 seconds, and
		// the two weighted scores the same way.
		assertEquals("Attempts: 4 \t\t Time: 60 \t\t Score: " + average, text(stats.findViewById(R.id.average_score)));
		ListView latest = (ListView) stats.findViewById(R.id.latest_score_list);
		assertEquals(2, latest.getAdapter().getCount());
		// The latest list shows the earlier score first.
		assertEquals(good.toString(), latest.getAdapter().getItem(0));
		assertEquals(poor.toString(), latest.getAdapter().getItem(1));
	}
}
