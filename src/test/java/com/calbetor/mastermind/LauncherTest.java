package com.calbetor.mastermind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.widget.LinearLayout;

import org.acra.ACRA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	static Intent clickAndGetNext(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void buttonsOpenTheFourModes() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

		Intent next = clickAndGetNext(main, R.id.lockscreenButton);
		assertEquals(LockscreenActivity.class.getName(), next.getComponent().getClassName());
		Activity mode = Robolectric.buildActivity(LockscreenActivity.class, next).setup().get();
		assertNotNull(((KeyboardView) mode.findViewById(R.id.keyboardView)).getKeyboard());

		next = clickAndGetNext(main, R.id.comboButton);
		mode = Robolectric.buildActivity(ComboActivity.class, next).setup().get();
		assertEquals(4, ((LinearLayout) mode.findViewById(R.id.picker_layout)).getChildCount());

		next = clickAndGetNext(main, R.id.classicButton);
		mode = Robolectric.buildActivity(ClassicActivity.class, next).setup().get();
		assertNotNull(((KeyboardView) mode.findViewById(R.id.keyboardView)).getKeyboard());

		next = clickAndGetNext(main, R.id.wordButton);
		mode = Robolectric.buildActivity(WordsActivity.class, next).setup().get();
		assertNotNull(((KeyboardView) mode.findViewById(R.id.keyboardView)).getKeyboard());
		assertEquals(4, ((WordsActivity) mode).code.length());
	}

	@Test
	public void startingTheAppSetsUpCrashReporting() {
		assertNotNull(ACRA.getErrorReporter());
	}
}
