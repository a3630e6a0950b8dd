/*
 * Turns SeekSlider's listener callbacks into a single ChangeListener call with a realtime flag.
 * The constructor registers this object as its own SeekSlider listener. Replacing that listener
 * with setOnSeekBarChangeListener therefore disconnects the ChangeListener. With no ChangeListener
 * set, drags are silently dropped.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Slider for a fine adjustment, e.g. the straighten angle, that reports each dragged value as a
 * realtime change and the value at the release as the final one.
 */
public class AdjustSlider extends SeekSlider implements SeekSlider.OnSeekBarChangeListener {
    private ChangeListener changeListener;

    public AdjustSlider(Context context) {
        this(context, null);
    }

    public AdjustSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnSeekBarChangeListener(this);
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onProgressChanged(SeekSlider seekSlider, float value) {
        if (changeListener != null) {
            changeListener.onSliderChange(this, value, true);
        }
    }

    @Override
    public void onSeekFinished(SeekSlider seekSlider, float value) {
        // Reached on both ACTION_UP and ACTION_CANCEL, with the last value even when the drag
        // never changed it.
        if (changeListener != null) {
            changeListener.onSliderChange(this, value, false);
        }
    }

    public interface ChangeListener {
        void onSliderChange(AdjustSlider slider, float value, boolean isRealtime);
    }
}
