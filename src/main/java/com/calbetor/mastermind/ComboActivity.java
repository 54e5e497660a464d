/*
 * Plays the numeric mode, where each code position is a number from 0 up to the combo range
 * setting minus one, picked on a vertical wheel. setWheels builds one wheel per pin position. The
 * OK button sends the wheels' current values to submitAttempt as a digit string, and past guesses
 * show as text through BaseGuessAdapter. newGame rereads the combo range and rebuilds the wheels
 * to match the new code. Wheel positions survive rotation through getGuess and restoreGuess.
 */
package com.calbetor.mastermind;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.WheelVerticalView;
import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

import java.util.ArrayList;

public class ComboActivity extends BaseMastermindActivity {
	
	String TAG = "Combo Activity";
	int CHAR_SPACE;
	
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	mode = "combo";
    	setContentView(R.layout.combo_activity);
    	setTitle("Combo Mode");
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    	
    	// The range comes from settings and is copied into the base field that newGame and Score
    	// read.
    	CHAR_SPACE = myApp.getCombo_range();
    	super.CHAR_SPACE = CHAR_SPACE;
    	
    	//Add the pickers to the layout and setup the default states
    	LinearLayout layout = (LinearLayout) findViewById(R.id.picker_layout);
    	
    	setWheels();
    	
    	Button ok_button = (Button) findViewById(R.id.ok_button);
    	ok_button.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The wheels hold one value per position, so unlike the classic keyboard there is
				// no check for a partial guess.
				ComboActivity.this.submitAttempt(ComboActivity.this.getGuess());
			}
    	});
    	// Fresh start only; after rotation, onRestoreInstanceState supplies the code, attempt and
    	// time.
    	if(savedInstanceState == null){
    		this.code = super.generateRandomCode(CHAR_SPACE);
    		this.attempt =0;
    		this.timer.clear();
    	}
    	
    	//Guess List
    	this.lv = this.getListView();
    	lv.setVerticalFadingEdgeEnabled(false);
    	lv.setItemsCanFocus(false);
    	
    	guessAdapter  = new BaseGuessAdapter(this, R.layout.attempt_row_variable, new ArrayList<Guess>());
    	this.setListAdapter(guessAdapter);
    }
    
    public void onSaveInstanceState(Bundle savedInstanceState){
    	super.onSaveInstanceState(savedInstanceState);
    	savedInstanceState.putString("guess", this.getGuess());
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState){
    	super.onRestoreInstanceState(savedInstanceState);
    	this.restoreGuess(savedInstanceState.getString("guess"));
    }
    
    
	public String getGuess(){
		String tmp = "";
		LinearLayout pickers = (LinearLayout)findViewById(R.id.picker_layout);
		WheelVerticalView pegPicker;
		int count = pickers.getChildCount();
		for(int i= 0; i<count; i++){
			pegPicker = (WheelVerticalView) pickers.getChildAt(i);
			// Each wheel's current index is its value, since the wheel counts from 0; wheels at 3,
			// 0, 7 give "307".
			tmp+=pegPicker.getCurrentItem();
		}
		return tmp;
	}
	
	public void restoreGuess(String guess){
		LinearLayout pickers = (LinearLayout)findViewById(R.id.picker_layout);
		WheelVerticalView pegPicker;
		int tmp;
		// A saved guess longer than the wheel count, as after the pin length setting drops, is
		// ignored; a shorter one sets the leading wheels.
		if(guess.length() <= pickers.getChildCount()){
			for(int i=0; i < guess.length(); i++){
				tmp = Integer.parseInt(Character.toString(guess.charAt(i)));
				pegPicker = (WheelVerticalView) pickers.getChildAt(i);
				pegPicker.setCurrentItem(tmp);
				
			}
		}
	}
	
	public void setWheels(){
		LinearLayout pickers = (LinearLayout)findViewById(R.id.picker_layout);
		pickers.removeAllViews();
		AbstractWheel pegPicker;
		NumericWheelAdapter peg_adapter;
		// The adapter's bounds include both ends, so a range of 10 gives wheels from 0 to 9, the
		// values nextInt(10) can draw.
		int combo_range = this.myApp.getCombo_range()-1;
		for(int i = 0; i < myApp.getPin_length(); i++){
			pegPicker = new WheelVerticalView(this);
	    	peg_adapter = new NumericWheelAdapter(this,0,combo_range);
	    	peg_adapter.setTextSize(30);
	    	pegPicker.setViewAdapter(peg_adapter);
	    	pegPicker.setCurrentItem(0);
	    	// Cyclic, so scrolling past the top value wraps to 0.
	    	pegPicker.setCyclic(true);
	    	pegPicker.setInterpolator(new AnticipateOvershootInterpolator());
	    	pickers.addView(pegPicker);
		}
	}
	
	protected void newGame(){
    	// The new code is drawn from the current combo range, the one the wheels show.
    	super.CHAR_SPACE = CHAR_SPACE = myApp.getCombo_range();
    	super.newGame();
    	// Rebuilt so the wheel count and range follow the current settings; every wheel starts
    	// again at 0.
    	setWheels();
    }
}
