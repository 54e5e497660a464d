/*
 * Shows the stored statistics for one game mode, taken from the "MODE" intent extra. It reads each
 * value from a StatKeeper and fills text views and a list of recent scores, computing the averages
 * here from the stored totals.
 */
package com.calbetor.mastermind;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

public class StatsActivity extends SherlockActivity {
	MyApplication myApp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String mode = getIntent().getStringExtra("MODE");
		setContentView(R.layout.stats);
		char[] stringArray = mode.toCharArray();
		// Capitalizes the first letter for the title, e.g. "words" becomes "Stats Words Mode".
		stringArray[0] = Character.toUpperCase(stringArray[0]);
		String title = "Stats " + new String(stringArray) + " Mode";
        setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		myApp = (MyApplication) getApplication();
		StatKeeper keep = new StatKeeper();
		
		TextView btv = (TextView)findViewById(R.id.best_score);
		btv.setText(keep.getHighestScore(mode).toString());
		
		TextView ltv = (TextView)findViewById(R.id.worst_score);
		ltv.setText(keep.getLowestScore(mode).toString());
		
		TextView tgtv = (TextView)findViewById(R.id.total_games);
		tgtv.setText(""+keep.getTotalGames(mode));
		
		TextView tltv = (TextView)findViewById(R.id.total_losses);
		tltv.setText(""+keep.getTotalLosses(mode));
		
		// Stored time is in milliseconds, and dividing by 1000 first gives seconds, so the
		// averages shown are whole seconds.
		int total_time = keep.getTotalTime(mode)/1000;
		int total_attempts = keep.getTotalAttempts(mode);
		int total_score = keep.getTotalScore(mode);
		int total_games = keep.getTotalGames(mode);
		
		int average_time = 0;
		int average_attempts = 0;
		int average_score = 0;
		
		// With no games every average stays 0 and the division by zero is skipped. Otherwise
		// integer division truncates, e.g. 95 s over 4 games shows 23.
		if(total_games > 0){
			average_time = total_time/total_games;
			average_attempts = total_attempts/total_games;
			average_score = total_score/total_games;
		}
		
		TextView atv = (TextView)findViewById(R.id.average_score);
		atv.setText(String.format("Attempts: %d \t\t Time: %d \t\t Score: %d", average_attempts, average_time, average_score));
		
		// The adapter is built from the application context and filled with each recent score's
		// text, oldest first as stored.
		ArrayAdapter<String> aa = new ArrayAdapter<String>(myApp, R.layout.stat_list_item);
		for(Score score : keep.getLatestScores(mode)){
			aa.add(score.toString());
		}
		
		ListView lv = (ListView)findViewById(R.id.latest_score_list);
		lv.setAdapter(aa);
		lv.setDivider(null);
		lv.setDividerHeight(1);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // The action bar's up arrow closes this screen.
            finish();
            break;
        }
        return super.onOptionsItemSelected(item);
    }
}
