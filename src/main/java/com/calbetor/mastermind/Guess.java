package com.calbetor.mastermind;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Scores one guess against the code. The code is static and shared by every Guess, so constructing
 * any Guess replaces the code all other instances compare against.
 */
public class Guess {
	static enum KEY_PEG {FULL, PART, NONE}
	List<KEY_PEG> keys;
	String guess;
	/**
	 * Shared by all instances and set by the last constructor call or setCode.
	 */
	static String code;
	static Map<Character, Integer> code_characters;
	
	public List<KEY_PEG> getKeys() {
		return keys;
	}

	
	public Guess(String code) {
		Guess.code = code;
		keys = new ArrayList<KEY_PEG>();
	}
	
	public Guess(String code, String guess) {
		this(code);
		this.guess = guess;
		setKeys();
	}
	
	public String getGuess() {
		return guess;
	}
	public void setGuess(String guess) {
		this.guess = guess;
		setKeys();
	}
	public static String getCode() {
		return code;
	}
	public static void setCode(String code) {
		Guess.code = code;
	}


	/**
	 * Rebuilds keys from guess and code. code must be at least as long as guess, or charAt throws.
	 * The list holds FULL first, then PART, then NONE, and its size always equals the guess
	 * length.
	 */
	protected void setKeys() {		
		keys.clear();
		// Keeps track of cross outs for full black pins
		// Used for generating white pins
		boolean[] used_guess = new boolean[guess.length()];
		boolean[] used_code = new boolean[guess.length()];
		int blacks = 0;
		int whites = 0;
		// Initialize all of the check arrays
		for (int i = 0; i < guess.length(); i++) {
			used_guess[i] = false;
			used_code[i] = false;
		}
		// Check for black pins and mark used positions
		for (int i = 0; i < guess.length(); i++) {
			char current = guess.charAt(i);
			// Exact matches are marked before the white pass, so a white can never reuse a
			// position. Example: code "1123" and guess "1211" give 1 FULL, 2 PART and 1 NONE.
			if (code.charAt(i) == current) {
				used_guess[i] = true;
				used_code[i] = true;
				blacks++;
			}
		}
		
		
		// Check for white pins using used_guess and mark positions used
		for (int i = 0; i < guess.length(); i++) {
			for (int j = 0; j < guess.length(); j++) {
				// A same-position match was already counted as black, so it is skipped here.
				if ((i  == j) || (guess.charAt(i) != code.charAt(j))) {
					continue;
				} else if (guess.charAt(i) == code.charAt(j)) {
					// Check for used characters first
					if (used_guess[i] || used_code[j]) {
						// This char has been used, continue
						continue;
					} else {
						// This char hasn't been used. Mark it and count it as a white pin.
						used_guess[i] = true;
						// Once used_guess[i] is set, later j for this i are skipped, so each guess
						// character gives at most one white.
						used_code[j] = true;
						whites++;
					}
					
				}
			}
		}

		
		
		// Key pegs based on blacks, whites and code length
		for (int i = 0; i < blacks; i++) {
			keys.add(KEY_PEG.FULL);
		}
		for (int i = 0; i < whites; i++) {
			keys.add(KEY_PEG.PART);
		}
		// Never negative, because each position is counted at most once across blacks and whites.
		int num_nones = guess.length() - (blacks + whites);
		for (int i = 0; i < num_nones; i++) {
			keys.add(KEY_PEG.NONE);
		}
	}
}
