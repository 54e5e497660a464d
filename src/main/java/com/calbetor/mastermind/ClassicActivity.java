/*
 * Plays the color-peg mode, where each code position is one of six colors stored as the digit of
 * its ordinal in pegValues. Presses on the on-screen keyboard reach onRelease, which adds large
 * peg images to the guess row through addPeg until the pin length is reached. On Enter with a full
 * row, getGuess turns the pegs back into a digit string for submitAttempt. GuessAdapter draws each
 * past guess as small pegs beside its key pegs. A partial guess survives rotation as a digit
 * string that restoreGuess replays through addPeg.
 */
package com.calbetor.mastermind;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ClassicActivity extends BaseMastermindActivity implements View.OnClickListener, View.OnKeyListener, KeyboardView.OnKeyboardActionListener {
	
	/**
	 * Six colors, one per pegValues constant.
	 */
	int CHAR_SPACE = 6;
	String TAG = "Classic";
	
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	mode = "classic";
    	setContentView(R.layout.classic_activity);
    	setTitle("Classic Mode");
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	
    	myApp = (MyApplication) this.getApplication();
    	// Base methods read the base class's CHAR_SPACE, which this field hides, so the value is
    	// copied up.
    	super.CHAR_SPACE = this.CHAR_SPACE;
    	
    	//Only generate a code if no code has been saved;
    	if (savedInstanceState == null)
    	{
    		// Only a fresh start draws a code; after rotation, onRestoreInstanceState supplies it.
    		this.code = super.generateRandomCode(CHAR_SPACE);
    		this.attempt = 0;
    	}
    	//Guess list
    	this.lv = this.getListView();
    	lv.setVerticalFadingEdgeEnabled(false);
    	lv.setItemsCanFocus(false);
    	// Must be set here because the base onRestoreInstanceState, run after onCreate, clears and
    	// refills this adapter.
    	guessAdapter = new GuessAdapter(this, R.layout.attempt_row_variable_peg, new ArrayList<Guess>());
    	this.setListAdapter(guessAdapter);
    	
    	
    	KeyboardView keyboardView = (KeyboardView)findViewById(R.id.keyboardView);        
        Keyboard keyboard = new Keyboard(this, R.xml.kbd_classic_mastermind);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyListener(this);
        // Key presses are handled in onRelease; the view key listener returns false.
        keyboardView.setOnKeyboardActionListener(this);
        keyboardView.setVisibility(KeyboardView.VISIBLE);
    	
    }
	
	public void onSaveInstanceState(Bundle savedInstanceState){
    	super.onSaveInstanceState(savedInstanceState);
    	// The unfinished guess is saved as digits; RED then BLUE gives "12".
    	savedInstanceState.putString("guess", this.getGuess());
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState){
    	super.onRestoreInstanceState(savedInstanceState);
    	this.restoreGuess(savedInstanceState.getString("guess"));
    }
    
    
	public String getGuess(){
		String guess="";
		LinearLayout pegs = (LinearLayout) findViewById(R.id.guess_layout);
		ImageView tmp;
		for(int i =0; i< pegs.getChildCount(); i++){
			tmp = (ImageView) pegs.getChildAt(i);
			// Each peg's tag is the pegValues constant set in addPeg; its name is parsed back and
			// the ordinal appended, so GREEN, BLUE, BLUE, YELLOW yields "0225".
			pegValues peg = pegValues.valueOf(tmp.getTag().toString().trim());
			guess += peg.ordinal();
		}
		return guess;
	}
	
	public void restoreGuess(String guess){
		LinearLayout pegs = (LinearLayout) findViewById(R.id.guess_layout);
		// Digits go through addPeg, so the pin-length cap applies to a restored guess too.
		for (char c : guess.toCharArray())
		{
			this.addPeg(pegs, Character.toString(c));
		}
	}

	@Override
	public void onClick(View v) {
		LinearLayout pegs = (LinearLayout) findViewById(R.id.guess_layout);
		//if the guess keypad delete key is pressed
		if (v.getId() == R.id.imageButton10)
		{
			//And there is a peg present 
			if (pegs.getChildCount() > 0)
			{
				// The newest peg is the last child, so delete works from the right.
				pegs.removeViewAt(pegs.getChildCount() - 1);
			}
		}
	}

	 @Override
	 public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returning false leaves key events unconsumed.
        return false;            
      }

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
		// Only the release is handled, so each key acts once per press.
		LinearLayout pegs = (LinearLayout)findViewById(R.id.guess_layout);
		switch(primaryCode){
			//Enter key submits a complete guess
			case '\n':
				// Enter with fewer pegs than the pin length does nothing; after a submit, the row
				// is emptied for the next guess.
				if(pegs.getChildCount() == myApp.getPin_length()){
					this.submitAttempt(this.getGuess());
					pegs.removeAllViews();
				}
				break;
			// Digit keys are passed on as strings; addPeg maps each digit to the pegValues
			// constant with that ordinal.
			case '0':this.addPeg(pegs, "0"); 
				break;
			case '1':this.addPeg(pegs, "1"); 
				break;
			case '2':this.addPeg(pegs, "2"); 
				break;
			case '3':this.addPeg(pegs, "3"); 
				break;
			case '4':this.addPeg(pegs, "4"); 
				break;
			case '5':this.addPeg(pegs, "5"); 
				break;
			case '6':this.addPeg(pegs, "6"); 
				break;
			case '7':this.addPeg(pegs, "7"); 
				break;
			case '8':this.addPeg(pegs, "8"); 
				break;
			case '9':this.addPeg(pegs, "9"); 
				break;
		}
		
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeLeft() {}

	@Override
	public void swipeRight() {}

	@Override
	public void swipeDown() {}

	@Override
	public void swipeUp() {}
	
	public void addPeg(LinearLayout pegs, String number){
		// A full row ignores further pegs.
		if(pegs.getChildCount() < myApp.getPin_length()){
			ImageView tmp;
			
			for(int i=0; i< number.length();i++){
				tmp = new ImageView(this.getBaseContext());
				// Each character is read as an index into pegValues, so "4" becomes PURPLE.
				pegValues peg = pegValues.values()[Integer.parseInt(Character.toString(number.charAt(i)))];
				tmp.setImageResource(this.getPegResource(peg.ordinal(), "Large"));
				// The constant is stored as the tag so getGuess can read it back.
				tmp.setTag(peg);
				tmp.setPadding(3, 3, 3, 3);
				pegs.addView(tmp);
			}
		}
	}
	
	/**
	 * Turns a peg ordinal into a drawable id, reusing value for the result; "Large" picks the
	 * input-row images and any other size the small list images, so 2 gives blue_peg or
	 * blue_small_peg.
	 */
	public int getPegResource(int value, String size){
		pegValues peg = pegValues.values()[value];
		if(size.equals("Large")){
			switch(peg){
				case GREEN:
					value = R.drawable.green_peg;
					break;
				case RED: 
					value = R.drawable.red_peg;
					break;
				case BLUE: 
					value = R.drawable.blue_peg;
					break;
				case ORANGE: 
					value = R.drawable.orange_peg;
					break;
				case PURPLE: 
					value = R.drawable.purple_peg;
					break;
				case YELLOW: 
					value = R.drawable.yellow_peg;
					break;
			}
		}else{
			switch(peg){
				case GREEN:
					value = R.drawable.green_small_peg;
					break;
				case RED: 
					value = R.drawable.red_small_peg;
					break;
				case BLUE: 
					value = R.drawable.blue_small_peg;
					break;
				case ORANGE: 
					value = R.drawable.orange_small_peg;
					break;
				case PURPLE: 
					value = R.drawable.purple_small_peg;
					break;
				case YELLOW: 
					value = R.drawable.yellow_small_peg;
					break;
			}
		}
			
		return value;
	}
	
	/**
	 * Order matters: each constant's ordinal is the digit used in codes and guesses.
	 */
	enum pegValues{
		GREEN,
		RED,
		BLUE,
		ORANGE,
		PURPLE,
		YELLOW
	}
	
	

    /**
     * Draws each guess as a row of small peg images instead of the digit text the base adapter
     * shows, keeping its own references to the list and the row layout.
     */
    class GuessAdapter extends BaseGuessAdapter{
    	private ArrayList<Guess> items;
    	private int resource;
    	
    	public GuessAdapter(Context context, int textViewResourceId, ArrayList<Guess> items) {
			super(context, textViewResourceId, items);
			this.items = items;
			this.resource = textViewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
	        ViewHolder holder;
	        // Here ViewHolder is ClassicActivity's, whose guess field is a LinearLayout of peg
	        // images rather than a TextView.
	        if (v == null) {
	        	holder = new ViewHolder();
	            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(this.resource, null);
	            holder.number = (TextView) v.findViewById(R.id.attempt_number);
	            holder.guess = (LinearLayout) v.findViewById(R.id.guess);
	            v.setTag(holder);
	        } 
	        else {
	            holder = (ViewHolder)v.getTag();
	        }
	        Guess g = items.get(position);
	        holder.number.setText(String.valueOf(position+1));
	        //Add the pegs to the guess area
	        String guess = g.getGuess();
	        ImageView tmp;
	        // Emptied first because recycled rows keep their old pegs; each digit then becomes one
	        // small peg image.
	        holder.guess.removeAllViews();
			for(int i=0; i< guess.length();i++){
				tmp = new ImageView(getBaseContext());
				pegValues peg = pegValues.values()[Integer.parseInt(Character.toString(guess.charAt(i)))];
				tmp.setImageResource(getPegResource(peg.ordinal(), "Small"));
				tmp.setTag(peg);
				tmp.setPadding(3, 3, 3, 3);
				holder.guess.addView(tmp);
			}
			
	        // Key pegs are drawn the same way as in the base adapter.
	        List<Guess.KEY_PEG> keys = g.getKeys();
	        LinearLayout pegs = (LinearLayout) v.findViewById(R.id.pegs);
	        pegs.removeAllViews();
	        for(Guess.KEY_PEG key: keys){
	        	tmp = new ImageView(getContext());
	        	if(key.equals(Guess.KEY_PEG.FULL)){
	        		tmp.setImageResource(R.drawable.full_key_peg);
	        	}else if(key.equals(Guess.KEY_PEG.PART)){
	        		tmp.setImageResource(R.drawable.part_key_peg);
	        	}else{
	        		tmp.setImageResource(R.drawable.none_key_peg);
	        	}
        		pegs.addView(tmp);
	        }
	        return v;
		}
    	
    }
    
    /**
     * Hides the base ViewHolder inside this class; guess is the row's peg container.
     */
    static class ViewHolder{
    	LinearLayout guess;
    	TextView number;
    	int position;
    }
}
