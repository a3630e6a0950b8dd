/*
 * Wraps itself in a non-touchable PopupWindow anchored to the slider, with colours from
 * TrimSlider's tooltip resources. create builds the label and sets its text. Each
 * setSliderPositionX measures the label and converts the requested point into drop-down offsets.
 * It then shows the popup the first time and moves it on later calls, until dismiss hides it.
 */
package ly.img.android.pesdk.ui.widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Tooltip label that floats above a slider while it is dragged, e.g. the time of a trim handle.
 * It is shown at the first position update and stays until dismiss.
 */
public class TrimSliderLabel extends TextView {
    private final View slider;
    private final PopupWindow popup;

    protected TrimSliderLabel(View slider) {
        super(slider.getContext());
        this.slider = slider;
        // 4 dp rounded to pixels; horizontal padding is twice the vertical, e.g. 16 by 8 px at
        // density 2.
        int padding = Math.round(4 * getResources().getDisplayMetrics().density);
        setPadding(2 * padding, padding, 2 * padding, padding);
        setBackgroundColor(getResources().getColor(TrimSlider.tooltipBackgroundColorRes));
        setTextColor(getResources().getColor(TrimSlider.tooltipTextColorRes));
        popup = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches pass to the window beneath, so the drag on the slider is not interrupted.
        popup.setTouchable(false);
    }

    public static TrimSliderLabel create(View slider, String text) {
        TrimSliderLabel label = new TrimSliderLabel(slider);
        label.setText(text);
        return label;
    }

    /**
     * Centers the label on x, in the slider's coordinates, with its bottom y pixels below the
     * slider's top edge; a negative y lifts it above the slider.
     */
    public void setSliderPositionX(float x, float y) {
        // UNSPECIFIED lets the label take its natural size for the current text, which the offsets
        // and update need.
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Offsets are taken from the slider's bottom-left corner, where a drop-down starts.
        int xOffset = Math.round(x - width / 2f);
        // E.g. a slider 40 px high, a label 30 px high and y = 0 give -70, which puts the label's
        // bottom on the slider's top.
        int yOffset = Math.round(y - slider.getHeight() - height);
        if (popup.isShowing()) {
            popup.update(slider, xOffset, yOffset, width, height);
        } else if (slider.getWindowToken() != null) {
            // Reached only once the slider is attached to a window; before that nothing is shown,
            // and a later call tries again.
            popup.showAsDropDown(slider, xOffset, yOffset);
        }
    }

    public void dismiss() {
        popup.dismiss();
    }
}
