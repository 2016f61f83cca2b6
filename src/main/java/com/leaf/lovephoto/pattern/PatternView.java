package com.leaf.lovephoto.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 3x3 unlock pattern. Nodes are numbered 1 to 9 row by row. A stroke joins each node it
 * passes, each once; on finger up the joined numbers, in order, go to the CallBack as the
 * password, and the view clears for the next try.
 */
public class PatternView extends View {

	public interface CallBack {
		void onFinish(String password);
	}

	private CallBack callBack;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final StringBuilder password = new StringBuilder();
	private float lastX, lastY;

	public PatternView(Context context) {
		this(context, null);
	}

	public PatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(8);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	private float nodeX(int node) {
		return getWidth() * (1 + 2 * ((node - 1) % 3)) / 6f;
	}

	private float nodeY(int node) {
		return getHeight() * (1 + 2 * ((node - 1) / 3)) / 6f;
	}

	private float radius() {
		return Math.min(getWidth(), getHeight()) / 10f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			password.setLength(0);
			lastX = x;
			lastY = y;
			// fall through: the first touch may already be on a node
		case MotionEvent.ACTION_MOVE:
			// Steps no longer than a node's radius, so a fast stroke still joins every node on its way.
			int steps = (int) (Math.hypot(x - lastX, y - lastY) / radius()) + 1;
			for (int s = 1; s <= steps; s++) {
				join(lastX + (x - lastX) * s / steps, lastY + (y - lastY) * s / steps);
			}
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (password.length() > 0 && callBack != null) {
				callBack.onFinish(password.toString());
			}
			password.setLength(0);
			break;
		}
		invalidate();
		return true;
	}

	private void join(float x, float y) {
		for (int node = 1; node <= 9; node++) {
			if (password.indexOf(String.valueOf(node)) < 0
					&& Math.hypot(x - nodeX(node), y - nodeY(node)) < radius()) {
				password.append(node);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.CYAN);
		for (int i = 0; i < password.length(); i++) {
			int node = password.charAt(i) - '0';
			if (i > 0) {
				int prev = password.charAt(i - 1) - '0';
				canvas.drawLine(nodeX(prev), nodeY(prev), nodeX(node), nodeY(node), paint);
			}
			canvas.drawCircle(nodeX(node), nodeY(node), radius() / 2, paint);
		}
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.STROKE);
		for (int node = 1; node <= 9; node++) {
			canvas.drawCircle(nodeX(node), nodeY(node), radius(), paint);
		}
		paint.setStyle(Paint.Style.FILL);
	}
}
