/*
 * Stand-in for the antistatic.spinnerwheel library, which no registry serves: a small wheel
 * picker with only the members ComboActivity calls. It shows the current item as text; a drag
 * moves one item per text line (up for the next, down for the previous) and a tap moves to the
 * next. There is no scroll animation, so the interpolator is not used.
 */
package antistatic.spinnerwheel;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.TextView;

import antistatic.spinnerwheel.adapters.NumericWheelAdapter;

public abstract class AbstractWheel extends TextView {
	private NumericWheelAdapter adapter;
	private int currentItem;
	private boolean cyclic;
	private float downY;

	public AbstractWheel(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(20, 10, 20, 10);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		setTextSize(adapter.getTextSize());
		setCurrentItem(0);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * A cyclic wheel wraps past either end; any other stops at its first or last item.
	 */
	public void setCurrentItem(int index) {
		int count = adapter.getItemsCount();
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else {
			// On a wheel that is not cyclic, an index past either end is clamped to the nearest
			// item in this stub, unlike the library, which leaves the current item unchanged.
			index = Math.max(0, Math.min(count - 1, index));
		}
		currentItem = index;
		setText(adapter.getItemText(index));
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setInterpolator(Interpolator interpolator) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			int steps = Math.round((downY - event.getY()) / getLineHeight());
			setCurrentItem(currentItem + (steps == 0 ? 1 : steps));
			return true;
		}
		return super.onTouchEvent(event);
	}
}
