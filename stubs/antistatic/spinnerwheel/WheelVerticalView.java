/*
 * Stand-in for the antistatic.spinnerwheel library, which no registry serves: the vertical wheel
 * is the plain AbstractWheel.
 */
package antistatic.spinnerwheel;

import android.content.Context;

public class WheelVerticalView extends AbstractWheel {
	public WheelVerticalView(Context context) {
		super(context);
	}
}
