/*
 * Draws one bitmap through a matrix and lets the user edit it. In edit mode it outlines the
 * picture and puts three handles on its corners: delete at top-left, bring-to-front at top-right,
 * scale-and-turn at bottom-right. ACTION_DOWN picks a mode from fresh corner positions. DRAG adds
 * each finger step to the matrix. TURN rebuilds the matrix from a copy saved at the press, scaled
 * and rotated about the picture's centre. Presses off the picture return false so views underneath
 * receive them. The listener must be set before touches arrive, because the handles and a plain
 * tap call it directly.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/* A sticker picture that can be moved, scaled, turned, raised and deleted. */
public class James_Ackley_StickerViews extends View {

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(James_Ackley_StickerViews stickerView);

		void onTop(James_Ackley_StickerViews stickerView);
	}

	/**
	 * NONE also means the current gesture is ignored: onTouchEvent then returns false.
	 */
	private static final int NONE = 0, DRAG = 1, TURN = 2;
	private Bitmap bmp;
	private final Matrix matrix = new Matrix(), saved = new Matrix();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	// picture corners on screen: top-left, top-right, bottom-right, bottom-left
	private final float[] pts = new float[8];
	private final float hr; // handle radius, also its touch radius
	/**
	 * Touch slop in pixels: a finger may travel this far before a press counts as a drag instead
	 * of a tap.
	 */
	private final int slop;
	private OperationListener listener;
	/**
	 * inEdit shows the handles and makes them live. moved records whether the current drag has
	 * gone past the slop.
	 */
	private boolean inEdit, moved;
	private int mode = NONE;
	/**
	 * lastX/lastY is the previous drag point and downX/downY the press point. cx/cy, startDist and
	 * startAngle freeze the centre, finger distance and angle when a turn begins.
	 */
	private float lastX, lastY, downX, downY, cx, cy, startDist, startAngle;

	public James_Ackley_StickerViews(Context context) {
		super(context);
		// A 20 dp radius: at density 2 that is 40 px, with a stroke of 5 px from hr / 8.
		hr = 20 * getResources().getDisplayMetrics().density;
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint.setStrokeWidth(hr / 8);
	}

	public void setImageBitmap(Bitmap b) {
		bmp = b;
		place();
	}

	public void setOperationListener(OperationListener l) {
		listener = l;
	}

	public void setInEdit(boolean edit) {
		inEdit = edit;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int ow, int oh) {
		if (ow == 0) place(); // only on first layout, keep the user's changes later
	}

	// centre the picture, scaled down to fit the view if it is larger
	private void place() {
		int w = getWidth(), h = getHeight();
		// Before the first layout the width is 0. The call from onSizeChanged places the picture
		// later.
		if (bmp == null || w == 0) return;
		// The scale is capped at 1, so small pictures are never enlarged. A 200x100 bitmap in a
		// 400x400 view keeps scale 1 and sits at (100, 150). An 800x400 one gets scale 0.5 and
		// sits at (0, 100).
		float s = Math.min(1f, Math.min((float) w / bmp.getWidth(), (float) h / bmp.getHeight()));
		matrix.setScale(s, s);
		matrix.postTranslate((w - s * bmp.getWidth()) / 2, (h - s * bmp.getHeight()) / 2);
		invalidate();
	}

	private void corners() {
		float w = bmp.getWidth(), h = bmp.getHeight();
		// The matrix maps the bitmap's four corners into view coordinates, in the order pts
		// expects.
		matrix.mapPoints(pts, new float[]{0, 0, w, 0, w, h, 0, h});
	}

	@Override
	protected void onDraw(Canvas c) {
		if (bmp == null) return;
		paint.setColor(Color.BLACK); // opaque, for the bitmap alpha
		c.drawBitmap(bmp, matrix, paint);
		if (!inEdit) return;
		corners();
		paint.setColor(Color.WHITE);
		// (i + 2) % 8 wraps the last corner back to the first, which closes the outline.
		for (int i = 0; i < 8; i += 2)
			c.drawLine(pts[i], pts[i + 1], pts[(i + 2) % 8], pts[(i + 3) % 8], paint);
		handle(c, 0, Color.RED);
		handle(c, 2, Color.BLUE);
		handle(c, 4, 0xFF2E7D32);
	}

	// a filled circle with a white mark at corner i
	private void handle(Canvas c, int i, int color) {
		// m is the half-size of the white mark inside the handle.
		float x = pts[i], y = pts[i + 1], m = hr / 2;
		// The style is reset to FILL on each call, because the ring branch leaves the paint in
		// STROKE.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		c.drawCircle(x, y, hr, paint);
		paint.setColor(Color.WHITE);
		if (i == 0) { // delete: a cross
			c.drawLine(x - m, y - m, x + m, y + m, paint);
			c.drawLine(x - m, y + m, x + m, y - m, paint);
		} else if (i == 2) { // top: an up arrow
			c.drawLine(x, y - m, x, y + m, paint);
			c.drawLine(x - m, y, x, y - m, paint);
			c.drawLine(x + m, y, x, y - m, paint);
		} else { // scale and turn: a ring
			paint.setStyle(Paint.Style.STROKE);
			c.drawCircle(x, y, m, paint);
		}
	}

	private boolean hit(int i, float x, float y) {
		// A touch counts as hitting a handle when it lands inside the drawn circle.
		return Math.hypot(x - pts[i], y - pts[i + 1]) <= hr;
	}

	/**
	 * The touch is mapped back through the inverse matrix and tested against the bitmap's bounds,
	 * which works for a moved, scaled or turned picture.
	 */
	private boolean onPicture(float x, float y) {
		float[] p = {x, y};
		Matrix inv = new Matrix();
		matrix.invert(inv);
		inv.mapPoints(p);
		return p[0] >= 0 && p[1] >= 0 && p[0] <= bmp.getWidth() && p[1] <= bmp.getHeight();
	}

	private float angle(float x, float y) {
		return (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		float x = e.getX(), y = e.getY();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (bmp == null) return false;
			// The corners are recomputed here because the matrix may have changed since the last
			// onDraw.
			corners();
			mode = NONE;
			// Handles only react in edit mode, and they are checked before the picture body. A
			// press on a handle therefore never starts a drag.
			if (inEdit && hit(0, x, y)) {
				listener.onDeleteClick();
			} else if (inEdit && hit(2, x, y)) {
				bringToFront();
				listener.onTop(this);
			} else if (inEdit && hit(4, x, y)) {
				mode = TURN;
				saved.set(matrix);
				// The midpoint of the top-left to bottom-right diagonal is the picture's centre
				// under any scale, rotation or move.
				cx = (pts[0] + pts[4]) / 2;
				cy = (pts[1] + pts[5]) / 2;
				startDist = (float) Math.hypot(x - cx, y - cy);
				startAngle = angle(x, y);
			} else if (onPicture(x, y)) {
				mode = DRAG;
				moved = false;
				downX = lastX = x;
				downY = lastY = y;
			} else {
				return false; // let the views below get it
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				// Each step adds only the distance since the previous event.
				matrix.postTranslate(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
				// Once past the slop, moved stays true until the next press.
				moved |= Math.hypot(x - downX, y - downY) > slop;
			} else if (mode == TURN) {
				// Scale and angle are measured against the start of the turn and applied to the
				// saved matrix, so errors do not build up. For example, startDist 100 and a
				// current distance of 150 give 1.5 times the saved size; going from 30° to 75°
				// adds a 45° turn.
				float s = (float) Math.hypot(x - cx, y - cy) / startDist;
				matrix.set(saved);
				matrix.postScale(s, s, cx, cy);
				matrix.postRotate(angle(x, y) - startAngle, cx, cy);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// A press that never passed the slop counts as a tap. It asks the listener to start
			// editing, but only when the sticker is not already in edit mode.
			if (mode == DRAG && !moved && !inEdit) listener.onEdit(this);
			mode = NONE;
			break;
		}
		// The view keeps claiming events while a drag or turn is running. After ACTION_UP it
		// returns false.
		return mode != NONE;
	}
}
