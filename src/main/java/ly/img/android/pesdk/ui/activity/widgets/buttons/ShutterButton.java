/*
 * A button whose background is a frame animation that is replayed from the start on each click,
 * after the click is passed to the caller's listener.
 */
package ly.img.android.pesdk.ui.activity.widgets.buttons;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import ly.img.android.pesdk.ui.DrawableResources;

public class ShutterButton extends Button implements View.OnClickListener {

    final AnimationDrawable animationDrawable;
    View.OnClickListener clickListener;

    public ShutterButton(Context context) {
        this(context, null, 0);
    }

    public ShutterButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShutterButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundResource(DrawableResources.imgly_button_shutter_pressed_animation);
        // The cast only works if the background resource is an AnimationDrawable.
        animationDrawable = (AnimationDrawable) getBackground();
    }

    private void startPressAnimation() {
        post(new Runnable() {
            @Override
            public void run() {
                // The animation is stopped first because AnimationDrawable.start() does nothing
                // while it is running, so this lets a fast second click restart it.
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                animationDrawable.start();

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        startPressAnimation();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The button registers itself only here, so clicks animate only after this setter has been
        // called.
        super.setOnClickListener(this);
        clickListener = l;
    }
}
