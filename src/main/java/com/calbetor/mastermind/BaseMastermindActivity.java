/*
 * Runs the shared game loop for the Mastermind modes: a hidden code string, a count of attempts, a
 * timer and a list adapter of guesses. A subclass's onCreate must set CHAR_SPACE, code and
 * guessAdapter, then feed complete guesses to submitAttempt. submitAttempt records each guess,
 * scores a win through StatKeeper and raises the win or loss dialog. On rotation,
 * onSaveInstanceState puts code, attempt, time and score in the Bundle and parks the guess list on
 * the Application object, and onRestoreInstanceState reads both back after onCreate has built the
 * adapter. newGame, reached from the menu, the dialogs and a settings result, resets the round.
 */
package com.calbetor.mastermind;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BaseMastermindActivity extends SherlockListActivity {
	
	String TAG = "Mastermind Activity";
	String code;
	int attempt;
	/**
	 * Number of symbols a code position can take; newGame and the Score read this field, so
	 * subclasses copy their own value into it.
	 */
	int CHAR_SPACE;
	/**
	 * Key under which StatKeeper stores stats and the extra passed to StatsActivity; subclasses
	 * overwrite this default.
	 */
	String mode = "base";
	ListView lv;
	MyApplication myApp;
	protected BaseGuessAdapter guessAdapter;
	/**
	 * Created in onCreate, started on every guess and finished on a win.
	 */
	Timer timer;
	/**
	 * Last winning score, kept across rotation so the win dialog text can be rebuilt.
	 */
	Score latest_score;
	
	
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	myApp = (MyApplication) getApplication();
    	
    	timer = new Timer();
    }
    
    public void onSaveInstanceState(Bundle savedInstanceState){
    	super.onSaveInstanceState(savedInstanceState);
    	//Save the list
    	myApp.setGuesses(guessAdapter.items);
    	savedInstanceState.putString("code", code);
    	savedInstanceState.putInt("attempt", attempt);
    	// The int returned by finish() is what onRestoreInstanceState passes to timer.restart;
    	// zero or less makes restore clear the timer instead.
    	savedInstanceState.putInt("time", timer.finish());
    	savedInstanceState.putSerializable("latest_score", latest_score);
    }
    
    public void onRestoreInstanceState(Bundle savedInstanceState){
    	super.onRestoreInstanceState(savedInstanceState);
    	//Check if an orientation switch has occured and the list is in the guesses
    	guessAdapter.clear();
    	if(myApp.getGuesses() != null){
	    	for(Guess guess: myApp.getGuesses() ){
	    		guessAdapter.add(guess);
	    	}
    	}
    	code = savedInstanceState.getString("code");
    	// A Bundle without a code gets a fresh one, drawn from the combo range setting.
    	if(code == null){
    		code = generateRandomCode(myApp.getCombo_range());
    	}
    	attempt = savedInstanceState.getInt("attempt");
    	// A win dialog that was showing is rebuilt after this, and its message reads the score.
    	latest_score = (Score) savedInstanceState.getSerializable("latest_score");
    	int time = savedInstanceState.getInt("time");
    	// A positive saved time resumes the timer from that value; zero or less starts it from
    	// clear.
    	if(time > 0){
    		timer.restart(time);
    	}else{
    		timer.clear();
    	}
    }

    
    void submitAttempt(String code_attempt){
    	// attempt is raised before the checks, so the first guess counts as 1; with a maximum of
    	// 10, the tenth wrong guess makes attempt 10 and shows the loss dialog.
    	attempt++;
		timer.start();
		// Every guess, winning or not, is added to the list before the outcome is checked.
		guessAdapter.add(new Guess( code, code_attempt));
		if(code_attempt.equals(code)){
			timer.finish();
			// The score takes the move count, the timer's runTime as an int, the symbol count and
			// the code length, and is stored under the current mode.
			latest_score = new Score(attempt, (int)timer.runTime, CHAR_SPACE, code.length());
			StatKeeper keep = new StatKeeper();
			keep.addScore(mode, latest_score);
			showDialog(ALERT_WIN);
		}else if(attempt >= myApp.getPin_max_attempts()){
			showDialog(ALERT_LOSE);
		}
    }
    
    /**
     * Appends the decimal value of one nextInt(char_space) draw per pin position, so each draw is
     * below char_space; with char_space 6 and pin length 4 a result could be "3051".
     */
    public String generateRandomCode(int char_space){
    	String ret = "";
    	Random rand = new Random();
    	for(int i = 0; i < myApp.getPin_length(); i++){
    		ret += rand.nextInt(char_space);
    	}
    	Log.v("Random Code", ret);
    	return ret;
    }
    
    
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(R.menu.game_mode, menu);
        
        return true;
    }
    
    public boolean onOptionsItemSelected(MenuItem item){
    	// Stays true for items handled here; other ids take the superclass's answer.
    	boolean ret = true;
    	switch(item.getItemId()){
    		case R.id.next_game:
    			newGame();
    			break;
    		case R.id.stats:
    			Intent intent = new Intent(getApplicationContext(), StatsActivity.class);
        		intent.putExtra("MODE", mode);
                startActivity(intent);
                break;
    		case R.id.menu_settings:
            	Intent i = new Intent(getApplicationContext(), SettingActivity.class);
                // Opened for a result so onActivityResult can restart the game when preferences
                // change.
                startActivityForResult(i, PREFS_UPDATED);
                break;
    		case android.R.id.home:
    			finish();
    		default:
    			ret = super.onOptionsItemSelected(item);
    		
    	}
    	return ret;
    }
    
    /**
     * Resets the list, the count and the timer and draws a new code from CHAR_SPACE; subclasses
     * extend this to reset their own input.
     */
    protected void newGame(){
		guessAdapter.clear();
		attempt =0;
		code = generateRandomCode(CHAR_SPACE);
		timer.clear();
    }

    /**
     * Row adapter for the guess list; items is the same list given to ArrayAdapter, so
     * onSaveInstanceState hands that live list to the Application.
     */
    class BaseGuessAdapter extends ArrayAdapter<Guess>{
    	
    	ArrayList<Guess> items;
		private int resource;

    	
		public BaseGuessAdapter(Context context, int textViewResourceId, ArrayList<Guess> items) {
			super(context, textViewResourceId, items);
			this.items = items;
			resource = textViewResourceId;
		}
		
		@Override
    	public View getView(int position, View convertView, ViewGroup parent) {
	        View v = convertView;
	        ViewHolder holder;
	        // A row is inflated only when no recycled view is given, and its TextViews are cached
	        // in a ViewHolder tag that later calls reuse.
	        if (v == null) {
	        	holder = new ViewHolder();
	            LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(resource, null);
	            holder.number = (TextView) v.findViewById(R.id.attempt_number);
	            holder.guess = (TextView) v.findViewById(R.id.guess);
	            v.setTag(holder);
	        } 
	        else {
	            holder = (ViewHolder)v.getTag();
	        }
	        Guess g = items.get(position);
	        // Rows are numbered from 1, so position 0 shows "1".
	        holder.number.setText(String.valueOf(position+1));
	        holder.guess.setText(g.getGuess());
	        List<Guess.KEY_PEG> keys = g.getKeys();
	        LinearLayout pegs = (LinearLayout) v.findViewById(R.id.pegs);
	        // Key pegs are rebuilt on every call because a recycled row still holds the previous
	        // guess's pegs.
	        pegs.removeAllViews();
	        for(Guess.KEY_PEG key: keys){
	        	ImageView tmp = new ImageView(getContext());
	        	// FULL and PART get their own images; any other key value shows the none image.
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
    
    static class ViewHolder{
    	TextView guess;
    	TextView number;
    	int position;
    }
    
    /**
     * Request code for the settings screen, matched in onActivityResult.
     */
    static final int PREFS_UPDATED = 0;
    
    
    /**Dialog**/
    
    private static final int ALERT_WIN = 1;
	private static final int ALERT_LOSE = 2;

    
    protected Dialog onCreateDialog(int id) {
    	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		// Neither dialog can be dismissed with back; the player must pick a button.
		builder.setCancelable(false);
		
		switch(id){
			case ALERT_WIN:
				// The score's solve time is shown as whole seconds; for example, 65400 gives 65. Unlike
				// the timer, the score is kept when the screen turns.
				builder.setMessage(String.format("Congratulations, you cracked the code in %d moves and %d seconds for a score of %d.",attempt, latest_score.getSolveTime()/1000, latest_score.getWeightedScore()));
				builder.setPositiveButton("New Game", new NewGameOnClickListener());
				builder.setNegativeButton("Enjoy Success", null);
				builder.setNeutralButton("Share Success", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						String message = String.format("I cracked a code in the game Mastermind(http://www.codegames.example/projects/mastermind) in %d moves and %d seconds for a score of %d.",attempt, latest_score.getSolveTime()/1000, latest_score.getWeightedScore());
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.putExtra(Intent.EXTRA_TEXT, message);
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Mastermind Score");
						sendIntent.setType("text/plain");
						startActivity(Intent.createChooser(sendIntent, "Share score using..."));
					}
				});
				break;
			case ALERT_LOSE:
				builder.setMessage(String.format("Sadly, you did not crack the code in %s moves.",attempt));
				builder.setPositiveButton("Keep Trying", null);
				builder.setNegativeButton("New Game", new NewGameOnClickListener());
				break;
		}
		return builder.create();
    }
    
    /**
     * showDialog creates each dialog once and then reuses it, so the message is refreshed here
     * with the current attempt and score before each showing.
     */
    protected void onPrepareDialog(int id, Dialog dialog){
    	super.onPrepareDialog(id, dialog);
    	switch(id){
    	case ALERT_WIN:
    		((AlertDialog)dialog).setMessage(String.format("Congratulations, you cracked the code in %d moves and %d seconds for a score of %d.",attempt, latest_score.getSolveTime()/1000, latest_score.getWeightedScore()));
    		break;
    	case ALERT_LOSE:
    		((AlertDialog)dialog).setMessage(String.format("Sadly, you did not crack the code in %s moves.",attempt));
    		break;
    	}
    	
    }
    
  
    
    /**
     * Shared by the win dialog's positive button and the loss dialog's negative button.
     */
    private final class NewGameOnClickListener implements DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			// Only the loss dialog puts "New Game" on the negative button, so a loss is counted
			// only when starting over from it.
			if(which == DialogInterface.BUTTON_NEGATIVE)
				new StatKeeper().increaseTotalLosses(mode);
			newGame();
		}
	}
    
    /**
     * Only the settings request is handled; any other result from settings keeps the current game.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	Log.v(TAG, "Activity returned for result");
    	switch(requestCode){
    	case PREFS_UPDATED:
    		Log.v(TAG, "Regenerate code: Setting changed");
    		//Settings screen reports changed preferences with RESTART_GAME
    		if(resultCode == MyApplication.RESTART_GAME){
    			newGame();
    		}
    		break;
    	}
    }
}
