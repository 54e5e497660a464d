/*
 * Keeps per-mode game statistics in a shared preferences store, under keys made of the mode string
 * plus a suffix, such as "words_totalGames". addScore folds one finished game into the running
 * totals, the best and worst scores and a short history of recent scores. Counters are stored as
 * ints, while Score objects and the history list go through ObjectSerializer as strings. Each
 * update reads the current value and commits its own edit, so the records change one after another
 * rather than all at once. Losses are counted apart, through increaseTotalLosses.
 */
package com.calbetor.mastermind;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class StatKeeper {
	MyApplication myapp = MyApplication.getApp();
	SharedPreferences prefs = MyApplication.stat_prefs;
	
	public List<Score> getLatestScores(String mode){
		List<Score> scores = new ArrayList<Score>();
		try {
			// When the key is missing, the fallback is an empty list serialized the same way, so a
			// mode with no history yields an empty list. On IOException the empty list made above
			// is returned.
			scores = (List<Score>) ObjectSerializer.deserialize(prefs.getString(mode+"_latest", ObjectSerializer.serialize(new ArrayList<Score>())));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return scores;
	}
	
	public Score getLowestScore(String mode){
		Score score = new Score();
		try {
			// Same fallback pattern as getLatestScores: a missing key or an IOException gives a
			// fresh Score.
			score = (Score) ObjectSerializer.deserialize(prefs.getString(mode+"_lowest", ObjectSerializer.serialize(new Score())));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return score;
	}
	
	public Score getHighestScore(String mode){
		Score score = new Score();
		try {
			score = (Score) ObjectSerializer.deserialize(prefs.getString(mode+"_highest", ObjectSerializer.serialize(new Score())));
		} catch (IOException e) {
			e.printStackTrace();
		}
		return score;
	}
	
	public int getTotalAttempts(String mode){
		return prefs.getInt(mode+"_totalAttempts", 0);
	}
	
	public int getTotalTime(String mode){
		return prefs.getInt(mode+"_totalTime", 0);
	}
	
	public int getTotalScore(String mode){
		return prefs.getInt(mode+"_totalScore", 0);
	}
	
	public int getTotalGames(String mode){
		return prefs.getInt(mode+"_totalGames", 0);
	}
	
	/**
	 * Totals are updated before the high and low checks and the history, and each step commits on
	 * its own.
	 */
	public void addScore(String mode, Score score){
		Log.v("Statkeeper", "starting to add score to stats");
		
		increaseTotalTime(mode, score);
		increaseTotalAttempts(mode, score);
		increaseTotalScore(mode, score);
		increaseTotalGames(mode, score);
		checkHighestScore(mode, score);
		checkLowestScore(mode, score);
		updateLatestScores(mode, score);
		
		Log.v("Statkeeper", "finished adding score to stats");
	}

	public void updateLatestScores(String mode, Score score) {
		ArrayList<Score> scores = (ArrayList<Score>) getLatestScores(mode);
		scores.add(score);
		// Caps the history at ten: the eleventh score pushes out the oldest one at index 0.
		if(scores.size() > 10) scores.remove(0);
		Editor editor = prefs.edit();		
		try {
			editor.putString(mode+"_latest", ObjectSerializer.serialize(scores));
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
	}
	
	public void checkHighestScore(String mode, Score score) {
		// Replaces only when compareTo returns exactly 1, so a tie keeps the stored score.
		if(score.compareTo(getHighestScore(mode)) == 1){
			replaceHighestScore(mode, score);
		}
	}
	
	private void replaceHighestScore(String mode, Score score){
		Editor editor = prefs.edit();		
		try {
			editor.putString(mode+"_highest", ObjectSerializer.serialize(score));
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
	}
	
	public void checkLowestScore(String mode, Score score) {
		// Replaces on a tie as well as a lower result, and also whenever the stored lowest has a
		// solve time of 0. getLowestScore is read twice, and each read deserializes from the
		// store.
		if(score.compareTo(getLowestScore(mode)) <= 0 || getLowestScore(mode).getSolveTime() == 0){
			replaceLowestScore(mode, score);
		}
	}
	
	private void replaceLowestScore(String mode, Score score){
		Editor editor = prefs.edit();		
		try {
			editor.putString(mode+"_lowest", ObjectSerializer.serialize(score));
		} catch (IOException e) {
			e.printStackTrace();
		}
		editor.commit();
	}
	
	public void increaseTotalAttempts(String mode, Score score) {
		Editor editor = prefs.edit();		
		// Read-modify-write: the current total plus this game's attempts, e.g. 12 stored plus 4
		// gives 16.
		editor.putInt(mode+"_totalAttempts", getTotalAttempts(mode)+score.getAttempts());
		editor.commit();
	}
	
	public void increaseTotalTime(String mode, Score score) {
		Editor editor = prefs.edit();		
		editor.putInt(mode+"_totalTime", getTotalTime(mode)+score.getSolveTime());
		editor.commit();
	}
	
	public void increaseTotalScore(String mode, Score score) {
		Editor editor = prefs.edit();		
		editor.putInt(mode+"_totalScore", getTotalScore(mode)+score.getWeightedScore());
		editor.commit();
	}
	
	public void increaseTotalGames(String mode, Score score) {
		Editor editor = prefs.edit();		
		editor.putInt(mode+"_totalGames", getTotalGames(mode)+1);
		editor.commit();
	}
	
	public void increaseTotalLosses(String mode) {
		Editor editor = prefs.edit();		
		editor.putInt(mode+"_totalLosses", getTotalLosses(mode)+1);
		editor.commit();
	}
	
	public int getTotalLosses(String mode){
		return prefs.getInt(mode+"_totalLosses", 0);
	}
	
	public void clearStats(){
		Editor editor = prefs.edit();		
		// Clears every key in this preferences store, so all modes are reset at once.
		editor.clear();
		editor.commit();
	}
}
