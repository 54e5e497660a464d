/*
 * Robolectric tests of the launcher screen, the tutorial it opens and the crash reporting set up
 * when the app starts. Started activities are read one at a time from the application-wide record,
 * so each test first takes the tutorial intent that a first launch produces. Each mode is then
 * built from the exact intent its button sent.
 */
package com.calbetor.mastermind;

import static com.calbetor.mastermind.ModesTest.resource;
import static com.calbetor.mastermind.ModesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The launcher, the tutorial it opens and the crash reporting the application sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/**
	 * Takes the next recorded started intent off the application-wide list. It returns null once
	 * the list is empty.
	 */
	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Clicks a launcher button and starts the activity it asks for, checking that it is mode. */
	static <T extends Activity> T open(Activity launcher, int button, Class<T> mode) {
		launcher.findViewById(button).performClick();
		Intent next = nextStarted();
		assertEquals(mode.getName(), next.getComponent().getClassName());
		// Building the mode from the button's own intent passes along any extras the launcher set.
		return Robolectric.buildActivity(mode, next).setup().get();
	}

	static Keyboard keyboard(Activity mode) {
		return ((KeyboardView) mode.findViewById(R.id.keyboardView)).getKeyboard();
	}

	@Test
	public void buttonsOpenTheFourModes() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Takes off the tutorial intent that the first launch started, so open reads the button's
		// intent next.
		nextStarted();
		assertNotNull(keyboard(open(main, R.id.lockscreenButton, LockscreenActivity.class)));
		ComboActivity combo = open(main, R.id.comboButton, ComboActivity.class);
		// Combo's default code length gives four wheels.
		assertEquals(4, ((ViewGroup) combo.findViewById(R.id.picker_layout)).getChildCount());
		assertNotNull(keyboard(open(main, R.id.classicButton, ClassicActivity.class)));
		WordsActivity words = open(main, R.id.wordButton, WordsActivity.class);
		assertNotNull(keyboard(words));
		assertEquals(4, words.code.length());
		assertNotNull(words.getListAdapter());
	}

	@Test
	public void theTutorialOpensOnTheFirstLaunchOnlyAndFromTheMenu() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(TutorialActivity.class.getName(), nextStarted().getComponent().getClassName());
		Robolectric.setupActivity(MainActivity.class);
		// A second launch starts nothing, so the first-launch mark outlives the activity that set
		// it.
		assertNull(nextStarted());

		shadowOf(main).clickMenuItem(R.id.menu_tutorial);
		TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, nextStarted()).setup().get();
		ViewPager pager = (ViewPager) tutorial.findViewById(R.id.pager);
		int[] images = { R.drawable.tutorial_new_game_entry, R.drawable.tutorial_submit_code,
				R.drawable.tutorial_attempt_1_white, R.drawable.tutorial_attempt_2_black, R.drawable.tutorial_game_solved };
		assertEquals(images.length, pager.getAdapter().getCount());
		for (int i = 0; i < images.length; i++) {
			pager.setCurrentItem(i);
			// Pages are made lazily, so the looper must run before the page's fragment can be
			// looked up.
			shadowOf(Looper.getMainLooper()).idle();
			// A FragmentPagerAdapter tags each page fragment as "android:switcher:" followed by
			// the pager id, a colon and the position.
			View page = tutorial.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i).getView();
			assertEquals(images[i], resource(page.findViewById(R.id.tutorialImage)));
			assertEquals(TutorialFragmentAdapter.CONTENT[i], text(page.findViewById(R.id.tutorialText)));
		}
	}

	@Test
	public void startingTheAppSetsUpCrashReporting() {
		// The reporter exists because the application class set up ACRA when Robolectric created
		// it.
		assertNotNull(ACRA.getErrorReporter());
	}
}
