package com.evlavan.ackley.airplanephotoframes.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

// Photo that can be dragged with one finger, zoomed and turned with two.
public class James_Ackley_SandboxView extends View {
	private final Bitmap bmp;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	// last touch: centre, finger distance, angle, finger count
	private float lastX, lastY, dist, angle;
	private int count;

	public James_Ackley_SandboxView(Context context, Bitmap bitmap) {
		super(context);
		bmp = bitmap;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (oldw != 0)
			return; // fit and centre on the first layout only, keep the user's changes later
		// Fits the whole photo, and may enlarge it; 50 x 50 in a 200 x 100 view gives s = 2 and is
		// placed 50 px in.
		float s = Math.min((float) w / bmp.getWidth(), (float) h / bmp.getHeight());
		matrix.setScale(s, s);
		matrix.postTranslate((w - bmp.getWidth() * s) / 2, (h - bmp.getHeight() * s) / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(bmp, matrix, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		// leave out a finger that is lifting
		int up = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
		// If finger 0 lifts, fingers 1 and 2 are used; if finger 1 lifts, fingers 0 and 2.
		int i0 = up == 0 ? 1 : 0, i1 = up == 0 || up == 1 ? 2 : 1;
		// At most two fingers count, and the lifting finger never does.
		int n = Math.min(ev.getPointerCount() - (up < 0 ? 0 : 1), 2);
		float x = ev.getX(i0), y = ev.getY(i0), d = 0, a = 0;
		if (n == 2) {
			float dx = ev.getX(i1) - x, dy = ev.getY(i1) - y;
			x += dx / 2;
			y += dy / 2;
			d = (float) Math.hypot(dx, dy);
			a = (float) Math.toDegrees(Math.atan2(dy, dx));
		}
		// Changes apply only while the finger count holds, so adding or lifting a finger does not
		// jump the picture.
		if (action == MotionEvent.ACTION_MOVE && n == count) {
			matrix.postTranslate(x - lastX, y - lastY);
			// dist is 0 when both fingers touched one spot; the ratio is skipped then.
			if (n == 2 && dist > 0) {
				// Scale by the change in finger distance and turn by the change in angle, both
				// about the fingers' midpoint.
				matrix.postScale(d / dist, d / dist, x, y);
				matrix.postRotate(a - angle, x, y);
			}
			invalidate();
		}
		lastX = x;
		lastY = y;
		dist = d;
		angle = a;
		count = n;
		// Every event is taken, so the whole gesture keeps coming here.
		return true;
	}
}
