/*
 * Floating-point slider that maps a value in [min, max] onto an integer SeekBar progress of 0 to
 * steps. Setters store their field and call scheduleUpdate. This posts one UpdateTask per frame
 * and refreshes its copied fields, so several setter calls in a row are applied to the SeekBar
 * together. SeekBar callbacks are turned back into float values and forwarded to the
 * SliderListener.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.SeekBar;

import ly.img.android.pesdk.backend.views.state.StateRelativeLayout;
import ly.img.android.pesdk.ui.ColorPickerIds;
import ly.img.android.pesdk.ui.LayoutIds;

/**
 * Intern seekbar lineare verhalten
 */
public class ImgLyFloatSlider extends StateRelativeLayout implements SeekBar.OnSeekBarChangeListener {

    private final SeekBar seekBar;

    private int steps = 1000;
    private float max = 1.0f;
    private float min = 0.0f;
    private float value = 0.0f;
    private SliderListener listener;
    private UpdateTask updateTask = null;

    public ImgLyFloatSlider(Context context) {
        this(context, null);
    }

    public ImgLyFloatSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgLyFloatSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.imgly_widget_slider, this);

        seekBar = findViewById(ColorPickerIds.seekBarSlider);
        seekBar.setOnSeekBarChangeListener(this);
    }


    /**
     * Mapping max through valueToProgress yields steps whenever max exceeds min, so this is the
     * SeekBar's full range.
     */
    private int getCurrentProgress() {
        return valueToProgress(max, min, max, steps);
    }

    /**
     * A task is posted only if none is pending; later calls before it runs just overwrite its
     * fields, so the latest values win.
     */
    private void scheduleUpdate() {
        if (updateTask == null) {
            updateTask = new UpdateTask();
            post(updateTask);
        }
        updateTask.value = value;
        updateTask.steps = steps;
        updateTask.min = min;
        updateTask.max = max;
    }

    private void applyProgress(float value, float min, float max, int steps) {
        seekBar.setMax(getCurrentProgress());
        seekBar.setProgress(valueToProgress(value, min, max, steps));
    }


    public float getMax() {
        return max;
    }

    public float getMin() {
        return min;
    }


    public float getPercentageProgress() {
        // Fraction of the range, e.g. progress 250 with 1000 steps gives 0.25.
        return (float) seekBar.getProgress() / (float) getCurrentProgress();
    }

    public int getSteps() {
        return steps;
    }

    public float getValue() {
        return value;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        float value = progressToValue(progress, min, max, steps);
        // Only user drags write back into value; programmatic updates leave the stored float
        // unchanged, and the listener is told in both cases.
        if (fromUser) {
            this.value = value;
        }

        if (listener != null) {
            listener.onValueChanged(this, value, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStartTracking(this);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTracking(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Shifts the event into the SeekBar's horizontal coordinates so a touch anywhere on the
        // layout drives the bar; the event is always consumed.
        event.offsetLocation(-seekBar.getX(), 0);
        seekBar.onTouchEvent(event);
        return true;
    }

    public void setMax(float max) {
        this.max = max;
        scheduleUpdate();
    }

    public void setMin(float min) {
        this.min = min;
        scheduleUpdate();
    }


    public void setOnSeekBarChangeListener(SliderListener l) {
        this.listener = l;
    }

    public void setPercentageProgress(float percentageProgress) {
        // Example: 0.5 with 1000 steps gives progress 500, which for min -1 and max 1 is value
        // 0.0.
        float value = progressToValue(Math.round((float) getCurrentProgress() * percentageProgress), min, max, steps);
        setValue(value);
    }

    public void setSteps(int steps) {
        this.steps = steps;
        scheduleUpdate();
    }

    public void setValue(float value) {
        this.value = value;
        scheduleUpdate();
    }

    public interface SliderListener {
        void onValueChanged(ImgLyFloatSlider object, float value, boolean fromUser);

        void onStartTracking(ImgLyFloatSlider object);

        void onStopTracking(ImgLyFloatSlider object);
    }


    private class UpdateTask implements Runnable {
        private float value;
        private int steps;
        private float min;
        private float max;

        @Override
        public void run() {
            // Cleared first so any setter called later posts a fresh task.
            updateTask = null;
            applyProgress(value, min, max, steps);
        }
    }

    public static int valueToProgress(float value, float min, float max, int steps) {
        float a = Math.min(Math.max(value, min), max);

        // Clamps to [min, max] and scales, e.g. value 0.25 with min 0, max 1 and 1000 steps gives
        // 250, while value 2 gives 1000.
        return Math.round((a - min) / (max - min) * steps);
    }

    public static float progressToValue(int progress, float min, float max, int steps) {
        // Inverse of valueToProgress with progress clamped to [0, steps], e.g. 250 of 1000 over
        // [0, 1] gives 0.25.
        return (float) Math.min(Math.max(progress, 0), steps) / steps * (max - min) + min;
    }
}
