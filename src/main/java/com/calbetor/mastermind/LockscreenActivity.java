/*
 * Runs a digit-only round of the guessing game. onCreate draws a secret over ten symbols, attaches
 * a guess list adapter and a numeric on-screen keyboard, and routes key releases into onRelease.
 * Digits gather in the editText1 view through addNumber, capped at the app's pin length, and the
 * image button deletes the last one. The enter key hands the entry to the base class once it is
 * exactly that long. The typed but unsubmitted entry is saved and restored with the instance
 * state.
 */
package com.calbetor.mastermind;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class LockscreenActivity extends BaseMastermindActivity implements
		View.OnClickListener, View.OnKeyListener, KeyboardView.OnKeyboardActionListener {
	String TAG = "Lockscreen Activity";
	/**
	 * Ten symbols, matching the digit keys 0 to 9 that onRelease accepts and that
	 * generateRandomCode is given below.
	 */
	int CHAR_SPACE = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mode = "lockscreen";
		setContentView(R.layout.lockscreen_activity);
		this.setTitle("Lockscreen Mode");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// This class declares its own CHAR_SPACE, which hides the parent's field of the same name.
		// The parent's copy must be assigned explicitly for code in the base class to see 10.
		super.CHAR_SPACE = CHAR_SPACE;
		// Start a new game unless the state is being restored
		if (savedInstanceState == null) {
			// Create code to guess
			code = generateRandomCode(CHAR_SPACE);
			attempt = 0;
		}
		lv = getListView();
		// Turns off the scroll shadow
		lv.setVerticalFadingEdgeEnabled(false);
		lv.setItemsCanFocus(false);
		// Setup Adapter
		guessAdapter = new BaseGuessAdapter(this,
				R.layout.attempt_row_variable, new ArrayList<Guess>());

		setListAdapter(guessAdapter);
		// Setup keyboard
		KeyboardView keyboardView = (KeyboardView) findViewById(R.id.keyboardView);
		Keyboard keyboard = new Keyboard(this, R.xml.password_kbd_numeric);
		keyboardView.setKeyboard(keyboard);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		keyboardView.setOnKeyListener(this);
		keyboardView.setOnKeyboardActionListener(this);
		keyboardView.setVisibility(View.VISIBLE);

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Stores the text typed so far under the key guess, which onRestoreInstanceState reads
		// back and puts into the same view.
		savedInstanceState.putString("guess", getGuess());
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		restoreGuess(savedInstanceState.getString("guess"));
	}

	public String getGuess() {
		// Get current guess and return string
		TextView tv = (TextView) findViewById(R.id.editText1);
		return tv.getText().toString();
	}

	public void restoreGuess(String guess) {
		// Put the saved guess back into the text view
		TextView tv = (TextView) findViewById(R.id.editText1);
		tv.setText(guess);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Key input is handled in onRelease
		return false;

	}

	@Override
	public void swipeUp() {

	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeDown() {

	}

	@Override
	public void onText(CharSequence codes) {

	}

	@Override
	public void onRelease(int primaryCode) {
		TextView tv = (TextView) findViewById(R.id.editText1);
		switch (primaryCode) {
		// Enter submits only when the entry has exactly the pin length, so shorter entries stay in
		// the field. After a submit the field is emptied for the next guess.
		case '\n': {
			if (tv.getText().length() == myApp.getPin_length()) {
				submitAttempt(tv.getText().toString());
				tv.setText("");
			}
			break;
		}
		case '0': {
			addNumber(tv, "0");
			break;
		}
		case '1': {
			addNumber(tv, "1");
			break;
		}
		case '2': {
			addNumber(tv, "2");
			break;
		}
		case '3': {
			addNumber(tv, "3");
			break;
		}
		case '4': {
			addNumber(tv, "4");
			break;
		}
		case '5': {
			addNumber(tv, "5");
			break;
		}
		case '6': {
			addNumber(tv, "6");
			break;
		}
		case '7': {
			addNumber(tv, "7");
			break;
		}
		case '8': {
			addNumber(tv, "8");
			break;
		}
		case '9': {
			addNumber(tv, "9");
			break;
		}
		}

	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView) findViewById(R.id.editText1);
		if (v.getId() == R.id.imageButton10) {
			// Backspace removes a digit
			String tmp = tv.getText().toString();
			// The length check keeps substring from being called with an end index of -1 on an
			// empty field.
			if (tmp.length() > 0)
				tv.setText(tmp.substring(0, tmp.length() - 1));
		}
	}

	/**
	 * Appends while the entry is shorter than the pin length and ignores digits once it is exactly
	 * full. If the entry is already longer, as after the pin length was lowered, it is replaced by
	 * the new digit alone. With a pin length of 4, "123" becomes "1234", "1234" stays, and "12345"
	 * becomes the pressed digit.
	 */
	public void addNumber(TextView tv, String number) {
		String tmp = tv.getText().toString();
		if (tmp.length() < myApp.getPin_length())
			tv.append(number);
		else if (tmp.length() > myApp.getPin_length())
			tv.setText(number);
	}

}
