/*
 * A toggle button with a filter icon that shows its state by rotation: 0 degrees when checked and
 * 180 when unchecked. It registers itself with the superclass as both the click and the
 * checked-change listener. Its overridden setters only store the caller's listeners, which it
 * calls before doing its own work. Each change of checked state posts a bouncing rotation toward
 * the angle for the new state.
 */
package ly.img.android.pesdk.ui.activity.widgets.buttons;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import ly.img.android.pesdk.ui.DrawableResources;

public class ExpandToggleButton extends ToggleButton implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Listeners set by the caller; either may be null, and the forwarding methods skip a null one.
     */
    View.OnClickListener clickListener;
    CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public ExpandToggleButton(Context context) {
        this(context, null, 0);
    }

    public ExpandToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setBackgroundResource(DrawableResources.imgly_icon_show_filter);
        // The calls go through super because this class's own setters only store listeners and do
        // not register with the widget.
        super.setOnClickListener(this);
        super.setOnCheckedChangeListener(this);

        setTextOn("");
        setTextOff("");

        // A button built unchecked starts at 180 degrees so that it matches the angle the animator
        // targets for that state.
        if (!isChecked()) {
            setRotation(180);
        }
    }


    private AnimatorSet createRotationAnimator(boolean toggle) {
        AnimatorSet animation = new AnimatorSet();
        // The animation starts from the current angle, so a toggle made mid-animation turns back
        // from wherever the icon is.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(this, "rotation", getRotation(), toggle ? 0 : 180);
        animation.play(rotate);
        animation.setDuration(500);
        animation.setInterpolator(new BounceInterpolator());
        return animation;
    }

    private void startRotationAnimation() {
        // The animation is posted so that it runs after the current event is handled, and it reads
        // isChecked() at that later time.
        post(new Runnable() {
            @Override
            public void run() {
                createRotationAnimator(isChecked()).start();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
        startRotationAnimation();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkedChangeListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

}
