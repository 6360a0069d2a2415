package com.ralnefen.myb11.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that can clip its image to a circle (photo shirts). By default it draws like a plain
 * ImageView; the background is never clipped.
 */
public class CircleImageView extends ImageView {

    boolean is_circle = false;
    Path circlePath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Rows and pages are reused, so the view is redrawn whenever the mode changes.
     */
    public void setIsCircle(boolean is_circle) {
        if (this.is_circle != is_circle) {
            this.is_circle = is_circle;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!is_circle) {
            super.onDraw(canvas);
            return;
        }
        // The circle fills the padded content area, centred, with the shorter side as diameter.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        int height = getHeight() - top - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;

        circlePath.reset();
        circlePath.addCircle(left + width / 2f, top + height / 2f, radius, Path.Direction.CW);

        int save_count = canvas.save();
        canvas.clipPath(circlePath);
        super.onDraw(canvas);
        canvas.restoreToCount(save_count);
    }
}
