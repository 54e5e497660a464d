/*
 * Plays each of the four modes from its screen under Robolectric, and holds helpers that GameTest
 * and the other tests share. Keys go straight to the activity as its keyboard listener, and "\n"
 * submits the guess. A guess that is too short is kept and adds no row. Guesses come from missOne,
 * so each mode's first row is expected to score FFFN, and results are read back as rows and peg
 * resources from the list adapter.
 */
package com.calbetor.mastermind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.inputmethodservice.KeyboardView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Each mode played from its screen: keys through the keyboard's onRelease, the delete button, the
 * wheels and OK.
 */
@RunWith(RobolectricTestRunner.class)
public class ModesTest {
	/**
	 * Symbol sets for building guesses: digits for lockscreen and combo, six peg colours for
	 * classic, and lowercase letters for words.
	 */
	static final String DIGITS = "0123456789";
	static final String PEGS = "012345";
	static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";

	static void type(KeyboardView.OnKeyboardActionListener keyboard, String keys) {
		for (char key : keys.toCharArray()) {
			// Each char is passed as its own key code, so '\n' arrives as the newline code that
			// submits.
			keyboard.onRelease(key);
		}
	}

	static void delete(ListActivity activity, int times) {
		for (int i = 0; i < times; i++) {
			// The delete button removes the last typed symbol each time it is pressed.
			activity.findViewById(R.id.imageButton10).performClick();
		}
	}

	/** The code with its last symbol swapped for one that is nowhere in it: all FULL but one NONE. */
	static String missOne(String code, String symbols) {
		// For example, code "1234" with DIGITS gives "1230": '0' is the first symbol not in the
		// code. The three kept places each score FULL and the new symbol scores NONE.
		for (char c : symbols.toCharArray()) {
			if (code.indexOf(c) < 0) {
				return code.substring(0, code.length() - 1) + c;
			}
		}
		// This happens only when the code uses every symbol in the set.
		throw new AssertionError(code);
	}

	static View row(ListActivity activity, int position) {
		// A fresh row view is built from the adapter with no recycled view, so any position can be
		// read whether or not it is on screen.
		return activity.getListAdapter().getView(position, null, activity.getListView());
	}

	static int resource(View image) {
		// Compares images by the resource id their drawable was made from.
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/** The key pegs of a guess row, as F (full), P (part) and N (none). */
	static String keyPegs(View row) {
		ViewGroup pegs = (ViewGroup) row.findViewById(R.id.pegs);
		String keys = "";
		for (int i = 0; i < pegs.getChildCount(); i++) {
			int res = resource(pegs.getChildAt(i));
			// Any drawable other than the full or part peg counts as N.
			keys += res == R.drawable.full_key_peg ? "F" : res == R.drawable.part_key_peg ? "P" : "N";
		}
		return keys;
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static void tap(View wheel, int times) {
		for (int i = 0; i < times; i++) {
			// Down and up at the same point is a drag of zero, which the wheel takes as a step to
			// the next item. So times taps from 0 land on the digit times.
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
			wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		}
	}

	@Test
	public void lockscreenTypesDeletesAndSubmitsFullGuesses() {
		LockscreenActivity game = Robolectric.setupActivity(LockscreenActivity.class);
		View entry = game.findViewById(R.id.editText1);
		type(game, "1239");
		delete(game, 1);
		// "1239" with the last digit deleted leaves "123".
		assertEquals("123", text(entry));
		type(game, "\n");
		// A three-digit guess is not submitted, so no row appears.
		assertEquals(0, game.getListAdapter().getCount());

		// Clears the three digits left in the entry so the next guess starts empty.
		delete(game, 3);
		String guess = missOne(game.code, DIGITS);
		type(game, guess + "\n");
		assertEquals("", text(entry));
		View row = row(game, 0);
		assertEquals("1", text(row.findViewById(R.id.attempt_number)));
		assertEquals(guess, text(row.findViewById(R.id.guess)));
		assertEquals("FFFN", keyPegs(row));
	}

	@Test
	public void comboSubmitsTheWheelsDigits() {
		ComboActivity game = Robolectric.setupActivity(ComboActivity.class);
		ViewGroup wheels = (ViewGroup) game.findViewById(R.id.picker_layout);
		assertEquals(4, wheels.getChildCount());
		String guess = missOne(game.code, DIGITS);
		for (int i = 0; i < guess.length(); i++) {
			// Wheels start at 0, so the number of taps is the digit's value; '7' - '0' gives 7
			// taps.
			tap(wheels.getChildAt(i), guess.charAt(i) - '0');
			assertEquals(guess.substring(i, i + 1), text(wheels.getChildAt(i)));
		}
		game.findViewById(R.id.ok_button).performClick();
		View row = row(game, 0);
		assertEquals(guess, text(row.findViewById(R.id.guess)));
		assertEquals("FFFN", keyPegs(row));
	}

	@Test
	public void classicFillsTheRowWithPegsAndListsSmallPegs() {
		ClassicActivity game = Robolectric.setupActivity(ClassicActivity.class);
		ViewGroup input = (ViewGroup) game.findViewById(R.id.guess_layout);
		type(game, "01234");
		// Only four slots exist, so the fifth key is dropped. Key '0' draws a green peg.
		assertEquals(4, input.getChildCount());
		assertEquals(R.drawable.green_peg, resource(input.getChildAt(0)));
		delete(game, 1);
		type(game, "\n");
		// Delete removed the fourth peg, and the short row is then not submitted.
		assertEquals(3, input.getChildCount());
		assertEquals(0, game.getListAdapter().getCount());

		delete(game, 3);
		String guess = missOne(game.code, PEGS);
		type(game, guess + "\n");
		assertEquals(0, input.getChildCount());
		View row = row(game, 0);
		ViewGroup pegs = (ViewGroup) row.findViewById(R.id.guess);
		int[] small = { R.drawable.green_small_peg, R.drawable.red_small_peg, R.drawable.blue_small_peg,
				R.drawable.orange_small_peg, R.drawable.purple_small_peg, R.drawable.yellow_small_peg };
		for (int i = 0; i < guess.length(); i++) {
			// The small peg is picked by digit, from '0' green through '5' yellow.
			assertEquals(small[guess.charAt(i) - '0'], resource(pegs.getChildAt(i)));
		}
		assertEquals("FFFN", keyPegs(row));
	}

	@Test
	public void wordsPlaysAWordFromTheListAndScores() throws Exception {
		WordsActivity game = Robolectric.setupActivity(WordsActivity.class);
		List<String> words = new ArrayList<String>();
		// Reads the same dictionary asset the game draws its words from.
		Scanner lines = new Scanner(game.getAssets().open("4_dict.txt"));
		while (lines.hasNextLine()) {
			words.add(lines.nextLine());
		}
		String first = game.code;
		assertTrue(words.contains(first));

		type(game, missOne(first, LETTERS) + "\n" + first + "\n");
		assertEquals("FFFF", keyPegs(row(game, 1)));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Congratulations"));
		assertTrue(new StatKeeper().getHighestScore("words").getWeightedScore() > 0);

		shadowOf(game).clickMenuItem(R.id.next_game);
		// The next game is expected to pick a different word from the list.
		assertNotEquals(first, game.code);
		assertTrue(words.contains(game.code));
		assertEquals(0, game.getListAdapter().getCount());

		// A new game whose wait for the words is cut short still gets a word.
		Thread.currentThread().interrupt();
		shadowOf(game).clickMenuItem(R.id.next_game);
		// Clears the flag should the words have been ready before the wait, so it reaches no later test.
		Thread.interrupted();
		// The code must still come from the word list after the interrupted wait.
		assertTrue(words.contains(game.code));
	}
}
