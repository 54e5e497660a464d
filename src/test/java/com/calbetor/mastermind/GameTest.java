/*
 * Robolectric tests that play whole games through the screen and check what happens after them.
 * Helpers from ModesTest type keys into the activity, build a guess that misses by one symbol and
 * read back rows and key pegs. Wins and losses are checked against a new StatKeeper, so the stats
 * a game records must live outside any one StatKeeper instance. Other tests cover the win dialog
 * surviving a rotation, the game menu, and recreation of each mode keeping the code, the attempt
 * count, the timer and a half-typed guess.
 */
package com.calbetor.mastermind;

import static com.calbetor.mastermind.ModesTest.DIGITS;
import static com.calbetor.mastermind.ModesTest.LETTERS;
import static com.calbetor.mastermind.ModesTest.PEGS;
import static com.calbetor.mastermind.ModesTest.keyPegs;
import static com.calbetor.mastermind.ModesTest.missOne;
import static com.calbetor.mastermind.ModesTest.row;
import static com.calbetor.mastermind.ModesTest.tap;
import static com.calbetor.mastermind.ModesTest.text;
import static com.calbetor.mastermind.ModesTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The end of a game, the game menu and recreation, shared by all modes through
 * BaseMastermindActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/**
	 * Reads the dialog's text through its Robolectric shadow, so dialogs can be compared by
	 * message alone.
	 */
	static String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void aRightGuessWinsRecordsTheScoreAndShares() {
		LockscreenActivity game = Robolectric.setupActivity(LockscreenActivity.class);
		// The first guess is right in all places but the last, so it only misses. The full code
		// then wins on attempt 2, and each "\n" submits the guess typed before it.
		type(game, missOne(game.code, DIGITS) + "\n" + game.code + "\n");
		// Rows count from 0 and attempt numbers count from 1, so row 1 is the winning second
		// attempt.
		assertEquals("2", text(row(game, 1).findViewById(R.id.attempt_number)));
		assertEquals("FFFF", keyPegs(row(game, 1)));

		StatKeeper keep = new StatKeeper();
		int score = keep.getHighestScore("lockscreen").getWeightedScore();
		assertTrue(score > 0);
		assertEquals(1, keep.getTotalGames("lockscreen"));
		AlertDialog win = ShadowAlertDialog.getLatestAlertDialog();
		// The seconds depend on real time and are matched with \d+. The score has to equal the
		// best score recorded in the stats.
		assertTrue(message(win).matches("Congratulations, you cracked the code in 2 moves and \\d+ seconds for a score of " + score + "\\."));

		win.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Running the main looper carries out the work the share click posted, so the started
		// chooser gets recorded.
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("for a score of " + score + "."));
	}

	@Test
	public void turningTheScreenKeepsTheWinDialog() {
		ActivityController<LockscreenActivity> controller = Robolectric.buildActivity(LockscreenActivity.class).setup();
		type(controller.get(), missOne(controller.get().code, DIGITS) + "\n");
		// The game's start is moved back 65 seconds so the message shows 65 seconds, as long as
		// the win comes within the same second.
		controller.get().timer.startTime -= 65000;
		type(controller.get(), controller.get().code + "\n");
		AlertDialog win = ShadowAlertDialog.getLatestAlertDialog();
		Bundle state = new Bundle();
		// Pausing and then saving state follows the order an activity goes through when the screen
		// turns.
		controller.pause().saveInstanceState(state);
		// Robolectric keeps shown dialogs itself, so the framework's record of the showing win dialog is added here.
		Bundle dialogs = new Bundle();
		dialogs.putIntArray("android:savedDialogIds", new int[] {1});
		dialogs.putBundle("android:dialog_1", win.onSaveInstanceState());
		state.putBundle("android:savedDialogs", dialogs);
		// A new activity built from the saved bundle, as the system builds one after a rotation.
		Robolectric.buildActivity(LockscreenActivity.class).setup(state);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(again != win);
		assertTrue(message(again).startsWith("Congratulations, you cracked the code in 2 moves and 65 seconds"));
		// The rebuilt dialog is a separate object but shows the same text, time included, so the
		// result is restored and not recomputed.
		assertEquals(message(win), message(again));
	}

	@Test
	public void theMaximumAttemptsLoseAndNewGameCountsALoss() {
		LockscreenActivity game = Robolectric.setupActivity(LockscreenActivity.class);
		String miss = missOne(game.code, DIGITS);
		for (int i = 0; i < 9; i++) {
			type(game, miss + "\n");
		}
		// Nine misses show no dialog yet, because the loss comes only on the tenth attempt.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		type(game, miss + "\n");
		AlertDialog lose = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sadly, you did not crack the code in 10 moves.", message(lose));

		// The negative button of the loss dialog starts a new game. After the looper runs, the
		// loss is counted and the board is empty.
		lose.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		StatKeeper keep = new StatKeeper();
		assertEquals(1, keep.getTotalLosses("lockscreen"));
		// Losses are counted apart from games, so a lost game leaves the game total at 0.
		assertEquals(0, keep.getTotalGames("lockscreen"));
		assertEquals(0, game.getListAdapter().getCount());
		assertEquals(0, game.attempt);
	}

	@Test
	public void theGameMenuStartsANewGameAndOpensStatsSettingsAndUp() {
		ClassicActivity game = Robolectric.setupActivity(ClassicActivity.class);
		ShadowActivity shadow = shadowOf(game);
		type(game, missOne(game.code, PEGS) + "\n");
		// A new game from the menu drops the unfinished one, clearing its rows and resetting the
		// attempt count.
		shadow.clickMenuItem(R.id.next_game);
		assertEquals(0, game.getListAdapter().getCount());
		assertEquals(0, game.attempt);

		shadow.clickMenuItem(R.id.stats);
		Intent stats = shadow.getNextStartedActivity();
		assertEquals(StatsActivity.class.getName(), stats.getComponent().getClassName());
		assertEquals("classic", stats.getStringExtra("MODE"));

		shadow.clickMenuItem(R.id.menu_settings);
		ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
		assertEquals(SettingActivity.class.getName(), settings.intent.getComponent().getClassName());
		// Settings are started for a result under PREFS_UPDATED, so the game hears back when the
		// user returns.
		assertEquals(BaseMastermindActivity.PREFS_UPDATED, settings.requestCode);

		shadow.clickMenuItem(android.R.id.home);
		assertTrue(game.isFinishing());
	}

	/** Recreates the activity after one guess and returns the new one, checking what must survive. */
	static <T extends BaseMastermindActivity> T recreate(ActivityController<T> controller) {
		T game = controller.get();
		String code = game.code;
		// Five seconds in, so the saved time is never 0, which would restore a cleared timer.
		game.timer.startTime -= 5000;
		long started = game.timer.startTime;
		// Saves the state, destroys the activity and builds a new instance from that state, which
		// is why the old and new objects must differ.
		controller.recreate();
		T again = controller.get();
		assertTrue(again != game);
		assertEquals(code, again.code);
		assertEquals(1, again.attempt);
		assertEquals(1, again.getListAdapter().getCount());
		// A one-second margin covers the time that passes while the activity is recreated.
		assertTrue(Math.abs(again.timer.startTime - started) < 1000);
		return again;
	}

	@Test
	public void recreatingEachModeKeepsTheGameAndTheHalfTypedGuess() {
		ActivityController<LockscreenActivity> lockscreen = Robolectric.buildActivity(LockscreenActivity.class).setup();
		// One submitted miss puts the game at attempt 1, and "12" stays in the entry unsubmitted.
		type(lockscreen.get(), missOne(lockscreen.get().code, DIGITS) + "\n12");
		assertEquals("12", recreate(lockscreen).getGuess());

		ActivityController<WordsActivity> words = Robolectric.buildActivity(WordsActivity.class).setup();
		type(words.get(), missOne(words.get().code, LETTERS) + "\nab");
		assertEquals("ab", recreate(words).getGuess());

		ActivityController<ClassicActivity> classic = Robolectric.buildActivity(ClassicActivity.class).setup();
		type(classic.get(), missOne(classic.get().code, PEGS) + "\n53");
		assertEquals("53", recreate(classic).getGuess());

		ActivityController<ComboActivity> combo = Robolectric.buildActivity(ComboActivity.class).setup();
		// Pressing OK before touching any wheel submits the wheels' starting digits as the first
		// attempt.
		combo.get().findViewById(R.id.ok_button).performClick();
		// Seven taps turn the second wheel from 0 to 7, so the half-set guess reads 0700.
		tap(((ViewGroup) combo.get().findViewById(R.id.picker_layout)).getChildAt(1), 7);
		assertEquals("0700", recreate(combo).getGuess());
	}
}
