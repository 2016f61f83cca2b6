package com.leaf.lovephoto.pattern;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Draws a stroke through the given nodes (1 to 9, row by row) of a laid-out pattern view. */
class PatternTouch {
	static void draw(View view, String nodes) {
		long time = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < nodes.length(); i++) {
			int n = nodes.charAt(i) - '1';
			x = view.getWidth() * (1 + 2 * (n % 3)) / 6f;
			y = view.getHeight() * (1 + 2 * (n / 3)) / 6f;
			touch(view, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
		}
		touch(view, time, MotionEvent.ACTION_UP, x, y);
	}

	static void touch(View view, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
