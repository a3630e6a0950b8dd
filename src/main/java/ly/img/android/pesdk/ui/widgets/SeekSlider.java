/*
 * Draws and drives a horizontal slider whose value is stored in the view itself. Values and
 * positions convert through a track inset by the thumb radius on both sides, so the thumb never
 * leaves the view. valueToX clamps and interpolates; xToValue clamps, rounds to a step and snaps.
 * Touches change the value through setValueFromUser, which notifies onProgressChanged only on a
 * real change, between onSeekStarted and onSeekFinished. Setters called from code redraw but never
 * notify, and min, max, steps and snap value are independent fields.
 */
package ly.img.android.pesdk.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ly.img.android.pesdk.ui.ColorResources;
import ly.img.android.pesdk.utils.MathUtilsKt;

/**
 * Horizontal slider for a value between min and max. Dragging moves the value in steps of
 * (max - min) / steps and snaps it to the snap value when the thumb comes within a few dp of it.
 * The track is filled from the neutral start point to the value.
 */
public class SeekSlider extends View {
    /**
     * Thumb distance in dp below which a dragged value jumps to the snap value.
     */
    private static final float SNAP_DISTANCE_DP = 8f;
    /**
     * Also the inset of both track ends, so the whole thumb circle fits at min and at max.
     */
    private static final float THUMB_RADIUS_DP = 8f;

    /**
     * Formats the value shown above the thumb while it is dragged; without one no value is shown.
     */
    public ValueFormatter valueFormatter;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per dp, read once; every dp size in this class is multiplied by it.
     */
    private final float uiDensity;

    private float min = 0f;
    private float max = 1f;
    /**
     * The default of 1000 steps over 0..1 gives a resolution of 0.001.
     */
    private int steps = 1000;
    private float value = 0f;
    /**
     * Value where the progress line starts; e.g. 0 in a -1..1 range fills from the middle toward
     * the thumb in either direction.
     */
    private float neutralStartPoint = 0f;
    /**
     * Boxed so that null can mean no snapping.
     */
    private Float snapValue = null;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; onDraw shows the formatted value
     * only then.
     */
    private boolean isSeeking = false;
    private OnSeekBarChangeListener listener;

    public SeekSlider(Context context) {
        this(context, null);
    }

    public SeekSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        uiDensity = getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(2 * uiDensity);
        trackPaint.setColor(getResources().getColor(ColorResources.imgly_slider_track_color));
        progressPaint.setStrokeWidth(2 * uiDensity);
        progressPaint.setColor(getResources().getColor(ColorResources.imgly_slider_track_color_progress));
        thumbPaint.setColor(getResources().getColor(ColorResources.imgly_slider_thumb_color));
        textPaint.setColor(getResources().getColor(ColorResources.imgly_text_color));
        textPaint.setTextSize(12 * uiDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public float getMin() {
        return min;
    }

    public void setMin(float min) {
        // The current value is not re-clamped here; it stays outside a narrowed range until
        // setValue, though valueToX clamps it when drawing.
        this.min = min;
        invalidate();
    }

    public float getMax() {
        return max;
    }

    public void setMax(float max) {
        this.max = max;
        invalidate();
    }

    public void setMinMax(float min, float max) {
        this.min = min;
        this.max = max;
        invalidate();
    }

    public void setSteps(int steps) {
        // No redraw is needed because steps only affect how touches become values; it must be
        // positive for xToValue's rounding to yield whole steps.
        this.steps = steps;
    }

    public float getValue() {
        return value;
    }

    /**
     * Sets the value, clamped into min..max, without calling the listener.
     */
    public void setValue(float value) {
        // When the range changes, set min and max first, or the value is clamped into the old
        // range.
        this.value = MathUtilsKt.clamp(value, min, max);
        invalidate();
    }

    public float getNeutralStartPoint() {
        return neutralStartPoint;
    }

    public void setNeutralStartPoint(float neutralStartPoint) {
        this.neutralStartPoint = neutralStartPoint;
        invalidate();
    }

    /**
     * Null turns snapping off.
     */
    public void setSnapValue(Float snapValue) {
        this.snapValue = snapValue;
    }

    /**
     * The value as a fraction of the range, e.g. 0.5 in the middle of -1..1.
     */
    public float getPercentageProgress() {
        // Requires max to differ from min, since the range is the divisor.
        return (value - min) / (max - min);
    }

    public void setPercentageProgress(float percentageProgress) {
        // Goes through setValue, so a fraction outside 0..1 is clamped to min or max and no
        // listener is called.
        setValue(min + percentageProgress * (max - min));
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private float getTrackLeft() {
        // Inset by the thumb radius, so a thumb centred on min is not cut off at the left edge.
        return getPaddingLeft() + THUMB_RADIUS_DP * uiDensity;
    }

    private float getTrackRight() {
        return getWidth() - getPaddingRight() - THUMB_RADIUS_DP * uiDensity;
    }

    private float valueToX(float value) {
        // Clamps first, so an out-of-range value still draws inside the track; e.g. 0.25 in 0..1
        // on a track from 24 to 324 px gives x = 24 + 0.25 * 300 = 99.
        float fraction = (MathUtilsKt.clamp(value, min, max) - min) / (max - min);
        return getTrackLeft() + fraction * (getTrackRight() - getTrackLeft());
    }

    /**
     * The value under x, rounded to a whole step, or the snap value when x is near it.
     */
    private float xToValue(float x) {
        // Clamping makes a touch beyond either end act as that end.
        float fraction = MathUtilsKt.clamp((x - getTrackLeft()) / (getTrackRight() - getTrackLeft()), 0f, 1f);
        // Rounds to the nearest whole step; e.g. min -1, max 1, 1000 steps and fraction 0.5004
        // give round(500.4) = 500, so -1 + 500 * 2 / 1000 = 0.
        float stepValue = min + Math.round(fraction * steps) * (max - min) / steps;
        // The distance is compared in pixels, not values, so the snap zone has the same width on
        // screen whatever the range; at density 2, any step whose x lies within 16 px of the snap
        // value's x returns the snap value exactly.
        if (snapValue != null && Math.abs(valueToX(stepValue) - valueToX(snapValue)) < SNAP_DISTANCE_DP * uiDensity) {
            return snapValue;
        }
        return stepValue;
    }

    private void setValueFromUser(float x) {
        float newValue = xToValue(x);
        // Skipping equal values keeps moves within one step from notifying the listener again.
        if (newValue != value) {
            value = newValue;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, value);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical centre of the content area between top and bottom padding: (height + top -
        // bottom) / 2 equals top plus half the inner height.
        float centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2f;
        float valueX = valueToX(value);
        canvas.drawLine(getTrackLeft(), centerY, getTrackRight(), centerY, trackPaint);
        // Runs from the neutral start point to the thumb, so a value below the neutral start draws
        // leftward from it.
        canvas.drawLine(valueToX(neutralStartPoint), centerY, valueX, centerY, progressPaint);
        canvas.drawCircle(valueX, centerY, THUMB_RADIUS_DP * uiDensity, thumbPaint);
        if (isSeeking && valueFormatter != null) {
            // The text baseline sits 4 dp above the top edge of the thumb.
            canvas.drawText(valueFormatter.formatValue(value), valueX, centerY - (THUMB_RADIUS_DP + 4) * uiDensity, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The parent must not take the drag over, e.g. as a scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                isSeeking = true;
                if (listener != null) {
                    // onSeekStarted sees the value from before the touch; the DOWN position is
                    // applied just after it.
                    listener.onSeekStarted(this, value);
                }
                setValueFromUser(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                setValueFromUser(event.getX());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared before the redraw, so the value label disappears with this frame.
                isSeeking = false;
                invalidate();
                if (listener != null) {
                    listener.onSeekFinished(this, value);
                }
                break;
        }
        // Consumes every event, including unhandled actions, so the slider keeps the whole
        // gesture.
        return true;
    }

    public interface OnSeekBarChangeListener {
        /**
         * Called for each value the user drags to, not for values set in code.
         */
        void onProgressChanged(SeekSlider seekSlider, float value);

        /**
         * The default methods let a listener implement only onProgressChanged.
         */
        default void onSeekStarted(SeekSlider seekSlider, float value) {
        }

        default void onSeekFinished(SeekSlider seekSlider, float value) {
        }
    }

    public interface ValueFormatter {
        String formatValue(float value);
    }
}
