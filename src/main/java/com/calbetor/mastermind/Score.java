/*
 * Records one solved game and ranks it. Attempts, solve time and optional symbol count and code
 * size come in through the constructors or setters. getWeightedScore turns them into the number
 * compareTo orders by. Both derived values are cached once computed, and 0 means not yet computed.
 */
package com.calbetor.mastermind;

import java.io.Serializable;

public class Score implements Serializable, Comparable {
	protected int solveTime;
	protected int submittedTime;
	protected int attempts;
	protected int charSize;
	protected int codeSize;
	protected int difficulty;
	protected int weightedScore;
	
	public int getDifficulty() {
		if (difficulty == 0) {
			// Natural log of the number of possible codes, truncated: 10 symbols and length 4 give
			// ln 10000 ≈ 9.21, so 9. With neither size set, 0^0 is 1 and the result is 0.
			difficulty = (int) Math.log(Math.pow(charSize, codeSize));
		}
		return difficulty;
	}
	public void setDifficulty(int difficulty) {
		this.difficulty = difficulty;
	}
	public int getCharSize() {
		return charSize;
	}
	public void setCharSize(int charSize) {
		this.charSize = charSize;
	}
	public int getCodeSize() {
		return codeSize;
	}
	public void setCodeSize(int codeSize) {
		this.codeSize = codeSize;
	}
	public Score(int attempts, int time) {
		setAttempts(attempts);
		setSolveTime(time);
	}
	
	public Score(int attempts, int time, int charSize, int codeSize) {
		setAttempts(attempts);
		setSolveTime(time);
		setCharSize(charSize);
		setCodeSize(codeSize);
	}
	
	public Score(int attempts, int time, int submittedTime) {
		setAttempts(attempts);
		setSolveTime(time);
		setSubmittedTime(submittedTime);
	}
	
	public Score() {

	}
	
	public int getSubmittedTime() {
		return submittedTime;
	}
	public void setSubmittedTime(int submittedTime) {
		this.submittedTime = submittedTime;
	}
	// Get attempts
	public int getAttempts() {
		return attempts;
	}
	// Set attempts
	public void setAttempts(int attempts) {
		this.attempts = attempts;
	}
	// Get solveTime
	public int getSolveTime() {
		return solveTime;
	}
	// Set solveTime
	public void setSolveTime(int time) {
		this.solveTime = time;
	}
	public int getWeightedScore() {
		if (attempts == 0) {
			return 0;
		}
		if (weightedScore == 0) {
			// Penalty from extra attempts and solve time, scaled by difficulty
			int tmp_score, d;
			d = getDifficulty();
			// A difficulty of 0 (no symbol count or code size given) adds no time penalty rather
			// than dividing by zero.
			tmp_score = (attempts-1) * 80 + (d > 0 ? (solveTime/200) / d : 0);
			// A penalty over 1000 gets the minimum score of 1 instead of a negative one.
			if (tmp_score > 1000) {
				weightedScore = 1;
			} else {
				weightedScore = (1000-tmp_score)*d/5;
			}
		}
		return weightedScore;
	}

	@Override
	public int compareTo(Object another) {
		Score oScore = (Score) another;
		int this_score = this.getWeightedScore(),
				other_score = oScore.getWeightedScore();
		// Ascending by weighted score, so a sort puts the best score last.
		if (this_score > other_score) {
			return 1;
		} else if (other_score > this_score) {
			return -1;
		} else {
			return 0;
		}
	}
	
	@Override
	public String toString() {
		return String.format("Attempts: %d \t\t Time: %d \t\t Score: %d \t\t Difficulty: %d", getAttempts(), getSolveTime()/1000, getWeightedScore(), getDifficulty());
	}
}
