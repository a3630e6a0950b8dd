/*
 * A container that shows and hides itself by animating its layout height with a bounce. It starts
 * hidden at a height of 1; expand() measures the content, then grows from 1 to that height and
 * ends at WRAP_CONTENT, while collapse() shrinks from the current height and ends hidden.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class ExpandableView extends RelativeLayout {
    /**
     * Constructor
     *
     * @param context
     */
    public ExpandableView(Context context) {
        this(context, null, 0);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public ExpandableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public ExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        // setHeight reads getLayoutParams(), which a view has only once a parent assigns them, so
        // the call is posted to run after construction.
        post(new Runnable() {
            @Override
            public void run() {
                setHeight(1);
            }
        });
    }

    /**
     * Requests layout on every descendant, children before their parent.
     */
    private void requestLayoutRecursive(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                requestLayoutRecursive(child);
            }
        }
        view.requestLayout();
    }

    public void collapse() {
        final int startHeight = getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                if (interpolatedTime == 1) {
                    setVisibility(GONE);
                } else {
                    // Height falls linearly with the interpolated time; from 200 px at time 0.25
                    // it is 200 - 50 = 150. At time 1 the view is hidden instead of sized.
                    setHeight(startHeight - ((int) (startHeight * interpolatedTime)));
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setInterpolator(new BounceInterpolator());
        animation.setDuration(500);
        startAnimation(animation);
    }

    public void expand() {
        this.measure(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        final int startHeight = getMeasuredHeight();
        setHeight(1);
        setVisibility(VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Ending at WRAP_CONTENT instead of the measured pixel height lets the view follow
                // later content changes.
                setHeight(interpolatedTime == 1 ? LayoutParams.WRAP_CONTENT : (int) (startHeight * interpolatedTime));
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setInterpolator(new BounceInterpolator());
        animation.setDuration(500);
        startAnimation(animation);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams animationLayoutParams = this.getLayoutParams();
        // A height of 0 becomes 1; negative values such as WRAP_CONTENT pass through unchanged.
        animationLayoutParams.height = height == 0 ? 1 : height;
        this.setLayoutParams(animationLayoutParams);
        requestLayoutRecursive(this);
    }
}
