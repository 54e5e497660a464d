/*
 * Supplies the pages of the tutorial pager, pairing each instruction text in CONTENT with the
 * image at the same index in IMAGES.
 */
package com.calbetor.mastermind;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TutorialFragmentAdapter extends FragmentPagerAdapter {
	protected static final String first = "Use the keyboard to guess a code.";
	protected static final String second = "Submit a code.";
	protected static final String third = "A white dot means that a dot color was correct, but in an incorrect location.";
	protected static final String fourth = "A black dot means that a dot color was correct, and in a correct location.";
	protected static final String fifth = "Keep guessing until you solve the code.";
    protected static final String[] CONTENT = new String[] { first, second, third, fourth, fifth };
    protected static final int[] IMAGES = new int[] { R.drawable.tutorial_new_game_entry, R.drawable.tutorial_submit_code, R.drawable.tutorial_attempt_1_white, R.drawable.tutorial_attempt_2_black, R.drawable.tutorial_game_solved};

    private int mCount = CONTENT.length;

    public TutorialFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Wraps around with modulo, so with a count above five, position 5 shows the first page
        // again and position 6 the second.
        return TutorialFragment.newInstance(IMAGES[position % CONTENT.length], CONTENT[position % CONTENT.length]);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        // Accepts only 1 to 10 pages and ignores other values. notifyDataSetChanged makes the
        // pager pick up the new count.
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }
}
