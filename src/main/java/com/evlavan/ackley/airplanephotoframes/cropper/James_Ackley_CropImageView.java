/*
 * Keeps the crop rectangle in bitmap pixels and maps it to the screen with the scale and offsets
 * from fit. Drawing uses that mapping forwards, and touches are mapped backwards into bitmap
 * pixels, so edges move in picture units. Screen tolerances in dp are divided by scale so they
 * feel the same at any zoom. Setting a bitmap resets the crop to the whole picture, and
 * getCroppedImage cuts from the full-resolution bitmap.
 */
package com.evlavan.ackley.airplanephotoframes.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// Shows a photo fitted in the view with a movable / resizable crop rectangle.
public class James_Ackley_CropImageView extends View {
	/**
	 * The edge flags are bits, so grabbing a corner combines two, such as LEFT | TOP. MOVE is only
	 * used on its own.
	 */
	private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

	private Bitmap bmp;
	// crop rectangle, kept in bitmap pixels
	private final RectF crop = new RectF();
	// displayed photo: view = off + bitmap * scale
	private float scale = 1, offX, offY;
	private float lastX, lastY;
	private int mode;
	/**
	 * photo smooths the scaled bitmap, dim is a translucent black, and border is the white
	 * outline.
	 */
	private final Paint photo = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint dim = new Paint();
	private final Paint border = new Paint();

	public James_Ackley_CropImageView(Context context) {
		this(context, null);
	}

	public James_Ackley_CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dim.setColor(0x99000000);
		border.setColor(Color.WHITE);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public void setImageBitmap(Bitmap b) {
		bmp = b;
		crop.set(0, 0, b.getWidth(), b.getHeight());
		// fit does nothing until the view has a size. onSizeChanged calls it again once the size
		// is known.
		fit();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	// scale the photo to fit the view, centred
	private void fit() {
		if (bmp == null || getWidth() == 0 || getHeight() == 0)
			return;
		// A 400x300 bitmap in an 800x400 view gets scale min(2, 1.333) = 1.333, with offX = (800 -
		// 533.3) / 2 = 133.3 and offY = 0.
		scale = Math.min((float) getWidth() / bmp.getWidth(), (float) getHeight() / bmp.getHeight());
		offX = (getWidth() - bmp.getWidth() * scale) / 2;
		offY = (getHeight() - bmp.getHeight() * scale) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bmp == null)
			return;
		canvas.save();
		canvas.translate(offX, offY);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bmp, 0, 0, photo);
		// dim outside the crop
		float w = bmp.getWidth(), h = bmp.getHeight();
		// The top and bottom bands span the full width. The side bands only cover the crop's
		// height, so no area is dimmed twice.
		canvas.drawRect(0, 0, w, crop.top, dim);
		canvas.drawRect(0, crop.bottom, w, h, dim);
		canvas.drawRect(0, crop.top, crop.left, crop.bottom, dim);
		canvas.drawRect(crop.right, crop.top, w, crop.bottom, dim);
		canvas.restore();
		// The border is drawn after restore, in view coordinates, so its stroke width is not
		// scaled with the photo.
		canvas.drawRect(offX + crop.left * scale, offY + crop.top * scale,
				offX + crop.right * scale, offY + crop.bottom * scale, border);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (bmp == null)
			return false;
		// touch in bitmap pixels
		float x = (ev.getX() - offX) / scale, y = (ev.getY() - offY) / scale;
		float density = getResources().getDisplayMetrics().density;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// t is 24 dp expressed in bitmap pixels. At density 2 and scale 1.333 that is 36
			// bitmap pixels.
			float t = 24 * density / scale;
			// An edge can only be grabbed along the rectangle's span widened by t. A touch on the
			// extension of an edge line far outside the rectangle grabs nothing.
			boolean inX = x > crop.left - t && x < crop.right + t;
			boolean inY = y > crop.top - t && y < crop.bottom + t;
			mode = 0;
			// Left is tested before right, so a crop narrower than 2t gives the left edge.
			if (inY && Math.abs(x - crop.left) < t)
				mode |= LEFT;
			else if (inY && Math.abs(x - crop.right) < t)
				mode |= RIGHT;
			// Vertical flags are added to the horizontal ones, so a touch near a corner moves both
			// edges.
			if (inX && Math.abs(y - crop.top) < t)
				mode |= TOP;
			else if (inX && Math.abs(y - crop.bottom) < t)
				mode |= BOTTOM;
			// A touch inside the rectangle and not near an edge moves it. A touch outside
			// everything leaves mode 0, and the gesture is ignored.
			if (mode == 0 && crop.contains(x, y))
				mode = MOVE;
			break;
		case MotionEvent.ACTION_MOVE:
			// The deltas are in bitmap pixels, measured from the previous event. lastX is updated
			// on every event, ACTION_DOWN included.
			float dx = x - lastX, dy = y - lastY;
			// m is the smallest crop size, 40 dp converted to bitmap pixels.
			float w = bmp.getWidth(), h = bmp.getHeight(), m = 40 * density / scale;
			if (mode == MOVE) {
				// The move is clamped so the rectangle stays inside the bitmap without changing
				// size. With crop.left = 10, dx = -30 becomes -10.
				crop.offset(clamp(dx, -crop.left, w - crop.right), clamp(dy, -crop.top, h - crop.bottom));
			} else {
				if ((mode & LEFT) != 0)
					crop.left = clamp(crop.left + dx, 0, crop.right - m);
				if ((mode & RIGHT) != 0)
					crop.right = clamp(crop.right + dx, crop.left + m, w);
				if ((mode & TOP) != 0)
					crop.top = clamp(crop.top + dy, 0, crop.bottom - m);
				if ((mode & BOTTOM) != 0)
					crop.bottom = clamp(crop.bottom + dy, crop.top + m, h);
			}
			invalidate();
			break;
		}
		lastX = x;
		lastY = y;
		// A non-zero mode keeps the rest of the gesture coming to this view.
		return mode != 0;
	}

	private static float clamp(float v, float min, float max) {
		return Math.max(min, Math.min(max, v));
	}

	// crop at the photo's resolution, turned like the view
	public Bitmap getCroppedImage() {
		// The edges are rounded to whole pixels, and the width and height are measured between the
		// rounded edges.
		int x = Math.round(crop.left), y = Math.round(crop.top);
		Matrix m = new Matrix();
		// The view's rotation is reduced modulo 360, so a rotation of 450 turns the output by 90.
		m.postRotate(getRotation() % 360);
		return Bitmap.createBitmap(bmp, x, y, Math.round(crop.right) - x,
				Math.round(crop.bottom) - y, m, true);
	}
}
