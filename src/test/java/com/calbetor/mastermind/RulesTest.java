/*
 * Checks the rules the games depend on, called directly and not through any screen. Key pegs come
 * from Guess and are given as the first letter of each peg's name. Scores come from Score, with
 * the weighted score and difficulty worked out from the attempts, the time, the symbol count and
 * the code length. The stats tests build up one mode's record in StatKeeper and read it back.
 */
package com.calbetor.mastermind;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The rules the games rest on: key pegs, scores and the stats bookkeeping.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	static String keys(String code, String guess) {
		String keys = "";
		for (Guess.KEY_PEG key : new Guess(code, guess).getKeys()) {
			// The first letter of each key peg's name gives F, P or N.
			keys += key.name().charAt(0);
		}
		return keys;
	}

	@Test
	public void keyPegsCountEachSymbolOnce() {
		assertEquals("FFFF", keys("1234", "1234"));
		assertEquals("PPPP", keys("1234", "4321"));
		// Place 0 matches (F). The unmatched code 1,2,3 then pairs with guess 2,1,1 as 2 (P) and 1
		// (P), and the second 1 has nothing left (N).
		assertEquals("FPPN", keys("1123", "1211"));
		// The code has only one 1, used by the match in place 0, so the other three 1s score N.
		assertEquals("FNNN", keys("1222", "1111"));
		// Place 0 matches. Of the unmatched guess 3,1,3, only the 1 finds a partner in the
		// unmatched code 1,2,2.
		assertEquals("FPNN", keys("1122", "1313"));
	}

	@Test
	public void theWeightedScoreFollowsDifficultyAndIsFlooredAtOne() {
		assertEquals(9, new Score(3, 60000, 10, 4).getDifficulty());
		assertEquals(1452, new Score(3, 60000, 10, 4).getWeightedScore());
		assertEquals(1400, new Score(1, 0, 6, 4).getWeightedScore());
		// Fourteen attempts would push the score below 1, and it is raised to 1.
		assertEquals(1, new Score(14, 0, 10, 4).getWeightedScore());
		// Zero attempts gives 0, below the floor of 1.
		assertEquals(0, new Score(0, 0, 10, 4).getWeightedScore());
		// Fewer attempts rank higher, so one attempt compares greater than two.
		assertEquals(1, new Score(1, 0, 10, 4).compareTo(new Score(2, 0, 10, 4)));
		// Without a code size and symbol count the difficulty is 0, which must not divide.
		assertEquals("Attempts: 3 \t\t Time: 60 \t\t Score: 0 \t\t Difficulty: 0", new Score(3, 60000).toString());
	}

	@Test
	public void statsKeepTheHighestLowestAndLatestTen() {
		StatKeeper keep = new StatKeeper();
		Score middle = new Score(5, 0, 10, 4);
		// With a single score, that score is both the highest and the lowest.
		keep.addScore("lockscreen", middle);
		assertEquals(middle.getWeightedScore(), keep.getHighestScore("lockscreen").getWeightedScore());
		assertEquals(middle.getWeightedScore(), keep.getLowestScore("lockscreen").getWeightedScore());

		keep.addScore("lockscreen", new Score(1, 0, 10, 4));
		keep.addScore("lockscreen", new Score(9, 0, 10, 4));
		assertEquals(new Score(1, 0, 10, 4).getWeightedScore(), keep.getHighestScore("lockscreen").getWeightedScore());
		assertEquals(new Score(9, 0, 10, 4).getWeightedScore(), keep.getLowestScore("lockscreen").getWeightedScore());
		// A mode that has no scores counts 0 games.
		assertEquals(0, keep.getTotalGames("combo"));

		for (int attempts = 1; attempts <= 9; attempts++) {
			keep.addScore("lockscreen", new Score(attempts, 1000, 10, 4));
		}
		List<Score> latest = keep.getLatestScores("lockscreen");
		// Of twelve scores only the latest ten remain: the 9-attempt one and the nine from the
		// loop. A 9-attempt score sits at both ends, whichever order the list uses.
		assertEquals(10, latest.size());
		assertEquals(9, latest.get(0).getAttempts());
		assertEquals(9, latest.get(9).getAttempts());
		assertEquals(12, keep.getTotalGames("lockscreen"));
		// Every game counts toward the total, including those no longer in the latest list: 60
		// attempts in all.
		assertEquals(5 + 1 + 9 + 45, keep.getTotalAttempts("lockscreen"));
	}
}
