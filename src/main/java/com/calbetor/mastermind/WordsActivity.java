/*
 * Runs the word mode of the game, where the secret code is a word fetched by RandomWordTask.
 * Guesses are typed as letters on an on-screen keyboard or hardware keys into the editText1 view,
 * whose length is capped at the pin length. A full-length guess is passed to submitAttempt. Words
 * wait in a queue, codes, which is refilled in the background when it runs short and is saved with
 * the typed guess when the activity is recreated.
 */
package com.calbetor.mastermind;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class WordsActivity extends BaseMastermindActivity implements View.OnClickListener, View.OnKeyListener, KeyboardView.OnKeyboardActionListener {
	List<String> codes;
	RandomWordTask rTask;
	String TAG = "Words Activity";
	/**
	 * Ten characters of choice, handed to the base class in onCreate because this field only hides
	 * the base one.
	 */
	int CHAR_SPACE = 10;

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		mode = "words";
		super.CHAR_SPACE = CHAR_SPACE;
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.lockscreen_activity);
		setProgressBarIndeterminateVisibility(Boolean.FALSE);
        setTitle("Word Mode");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The queue must exist before generateRandomCode runs below, since that method reads and
		// fills it.
		codes = new ArrayList<String>();
		// Only a fresh start draws a word and resets the attempt count.
		if(savedInstanceState == null){
			code = generateRandomCode(CHAR_SPACE);
			attempt = 0;
		}
		lv = getListView();
		lv.setVerticalFadingEdgeEnabled(false);
		lv.setItemsCanFocus(false);
		guessAdapter = new BaseGuessAdapter(this, R.layout.attempt_row_variable, new ArrayList<>());
		setListAdapter(guessAdapter);

		KeyboardView keyboardView = (KeyboardView) findViewById(R.id.keyboardView);
		Keyboard keyboard = new Keyboard(this, R.xml.password_kbd_qwerty);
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
		// The cast holds because codes is created as an ArrayList and restored from
		// getStringArrayList.
		savedInstanceState.putStringArrayList("codes", (ArrayList<String>) codes);
		savedInstanceState.putString("guess", getGuess());
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		codes = savedInstanceState.getStringArrayList("codes");
		restoreGuess(savedInstanceState.getString("guess"));
	}

	public String getGuess(){
		TextView tv = (TextView)findViewById(R.id.editText1);
		return tv.getText().toString();
	}

	public void restoreGuess(String guess){
		TextView tv = (TextView)findViewById(R.id.editText1);
		tv.setText(guess);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_UP){
			// Maps letter key codes to lowercase ASCII: KEYCODE_A is 29, and 29 + 68 = 97, which
			// is 'a'.
			int primaryCode = keyCode+68;
			TextView tv = (TextView)findViewById(R.id.editText1);
			if(keyCode == KeyEvent.KEYCODE_ENTER){
				// Enter submits only a guess of exactly the pin length, then empties the field.
				if(tv.getText().length() == myApp.getPin_length()){
					submitAttempt(tv.getText().toString());
					tv.setText("");
				}
			} else if(keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL){
				String tmp = tv.getText().toString();
				if(tmp.length() > 0) tv.setText(tmp.substring(0, tmp.length() - 1));
			} else if(keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z){
				addNumber(tv, ""+(char)(primaryCode));
			}
		}
		// Returning false leaves the event unconsumed, so other handlers still see it.
		return false;
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
	}

	@Override
	public void onPress(int primaryCode) {

	}

	@Override
	public void onRelease(int primaryCode) {
		TextView tv = (TextView)findViewById(R.id.editText1);
		// '\n' submits the guess. Every other code is appended as a character.
		if(primaryCode == '\n'){
			if(tv.getText().length() == myApp.getPin_length()){
				submitAttempt(tv.getText().toString());
				tv.setText("");
			}
		} else {
			addNumber(tv, ""+(char)(primaryCode));
		}
	}

	@Override
	public void onText(CharSequence text) {

	}

	@Override
	public void swipeDown() {

	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeUp() {

	}

	@Override
	protected void newGame() {
		// Empties the queue before the base new game runs, so a word drawn afterwards comes from a
		// new fetch.
		codes.clear();
		super.newGame();
	}

	@Override
	public String generateRandomCode(int char_space) {
		String ret = "";
		// With three or fewer words left a new fetch starts. Only an empty queue makes this thread
		// block on its result.
		if(codes.size() <= 3){
			rTask = new RandomWordTask(getApplication(), this, codes);
			rTask.execute(myApp.pin_length);
			if(codes.size() == 0){
				String[] r;
				try {
					r = rTask.get();
					// Two different words, so one of them differs from the current code.
					codes.add(r[0]);
					codes.add(r[1]);
				} catch (InterruptedException e) {
					e.printStackTrace();
					// The wait was cut short, so the words are read on this thread instead and the
					// game does not start with an empty code.
					r = rTask.doInBackground(myApp.pin_length);
					codes.add(r[0]);
					codes.add(r[1]);
				} catch (ExecutionException e) {
					// On ExecutionException the queue stays empty, so the remove below throws and
					// the method returns an empty string.
					e.printStackTrace();
				}
			}
		}
		try{
			if(code != null && code.length() > 0){
				// Skips words equal to the current code, so a new game never repeats it directly.
				// If the queue runs out, remove throws and the last word taken is returned.
				do {
					ret = codes.remove(0);
				} while(ret.equals(code));
			} else {
				ret = codes.remove(0);
			}
			Log.v("Random Code", ret);
		} catch(Exception e){
			Log.v(TAG, "No code");
		}
		return ret;
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView)findViewById(R.id.editText1);
		// imageButton10 deletes the last typed letter, and other clicks do nothing.
		if(v.getId() == R.id.imageButton10){
			String tmp = tv.getText().toString();
			if(tmp.length() > 0) tv.setText(tmp.substring(0, tmp.length() - 1));
		}
	}

	public void addNumber(TextView tv, String number){
		String tmp = tv.getText().toString();
		// Appends while the text is shorter than the pin length. A longer text is replaced by the
		// new letter, and a full one is left as is, e.g. with length 5, "abcde" ignores a sixth
		// key.
		if(tmp.length() < myApp.getPin_length()){
			tv.append(number);
		} else if (tmp.length() > myApp.getPin_length()) {
			tv.setText(number);
		}
	}
}
