/*
 * Draws a ring that fits the smaller side of the view and is centred on the longer one. A grey
 * full circle is drawn as the track, a primary-colour arc on top sweeps clockwise from twelve
 * o'clock by progress/max of a full turn, and the text is centred inside. Each setter stores its
 * value and calls invalidate, so onDraw repaints with the new state; one Paint is reused and
 * restyled within each draw.
 */
package com.melvanor.newsecurecall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Countdown ring: an arc for progress/max with the text in its middle.
 */
public class TimeCounterView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private String text = "";

    public TimeCounterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is a twelfth of the side and the oval is inset by that much; for example, a
        // 240-pixel side gives a 20-pixel stroke and an oval from 20 to 220.
        float stroke = size / 12;
        oval.set(stroke, stroke, size - stroke, size - stroke);
        // Moves the square to the middle of the longer axis; for example, a 400x240 view shifts it
        // right by 80.
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.background_grey));
        canvas.drawOval(oval, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        // Starting at -90 puts the arc's start at the top. The 360f makes the division
        // floating-point, so progress 1 of max 3 sweeps 120 degrees instead of 0.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 5);
        // Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
        // the glyphs sit vertically centred.
        canvas.drawText(text, oval.centerX(), oval.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
