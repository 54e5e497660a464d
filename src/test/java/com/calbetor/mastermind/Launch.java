/*
 * Starts the app the way a launcher does and prints what the screen shows, asserting nothing. The
 * package's launch intent names the launcher activity, which is built from that intent. The output
 * lists the application class, the launcher's title, the label of each of the four mode buttons,
 * and the activity started next, or "nothing".
 */
package com.calbetor.mastermind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (see README): Robolectric creates the application class and the launcher
 * activity that the manifest names, as Android does, and this prints what the screen shows.
 * It is not named like a test, so `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		System.out.println("Application: " + app.getClass().getName());
		System.out.println("Launcher: " + launch.getComponent().getClassName() + ", titled " + main.getTitle());
		for (int id : new int[] { R.id.lockscreenButton, R.id.comboButton, R.id.classicButton, R.id.wordButton }) {
			// Each mode button is a ViewGroup whose first child is the TextView that carries its
			// label.
			System.out.println("Button: " + ((TextView) ((ViewGroup) main.findViewById(id)).getChildAt(0)).getText());
		}
		// Activities started by MainActivity are read from the application's shadow, where
		// Robolectric records them.
		Intent next = shadowOf(app).getNextStartedActivity();
		System.out.println("Started next: " + (next == null ? "nothing" : next.getComponent().getClassName()));
	}
}
