/*
 * Lets the user pick a colour with one tap. onCreate converts 300x120 dp to pixels and gives that
 * size to a custom view. The view paints and hit-tests through the same colorAt, so a tap returns
 * exactly the colour drawn under the finger. On ACTION_DOWN the colour goes into the editor's
 * static myColor, then to the listener if one was given, and the dialog closes.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/* Colour picker: a hue bar on the top half, swatches (initial, black, white) below. */
public class James_Ackley_ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private final OnColorChangedListener listener;
	private final int initial;

	public James_Ackley_ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		this.listener = listener;
		initial = initialColor;
	}

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		float d = getContext().getResources().getDisplayMetrics().density;
		// Multiplying by density turns dp into pixels, so the picker has the same physical size on
		// every screen.
		setContentView(new PickerView(getContext()), new ViewGroup.LayoutParams((int) (300 * d), (int) (120 * d)));
	}

	private class PickerView extends View {
		private final Paint p = new Paint();

		PickerView(Context c) {
			super(c);
		}

		// the colour drawn at (x, y)
		int colorAt(float x, float y) {
			int w = getWidth();
			// The hue grows from left to right across the top half. For example, with w = 300 a
			// touch at x = 100 gives hue 360 * 100 / 300 = 120, which at full saturation and value
			// is pure green.
			if (y < getHeight() / 2) return Color.HSVToColor(new float[]{360f * x / w, 1, 1});
			int[] sw = {initial, Color.BLACK, Color.WHITE};
			// The bottom half is split into thirds. Math.min keeps a touch at x == w on index 2
			// (white) instead of running past the array.
			return sw[Math.min(2, (int) (3 * x / w))];
		}

		@Override
		protected void onDraw(Canvas c) {
			int h = getHeight();
			for (int x = 0; x < getWidth(); x++) {
				// Each one-pixel column is painted twice. y = 0 asks for the top-half colour and y
				// = h for the bottom-half colour.
				p.setColor(colorAt(x, 0));
				c.drawRect(x, 0, x + 1, h / 2, p);
				p.setColor(colorAt(x, h));
				c.drawRect(x, h / 2, x + 1, h, p);
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
				int color = colorAt(e.getX(), e.getY());
				James_Ackley_Editor.myColor = color;
				if (listener != null) listener.colorChanged(color);
				dismiss();
			}
			// Returning true keeps the rest of the gesture coming to this view, but only
			// ACTION_DOWN acts on it.
			return true;
		}
	}
}
