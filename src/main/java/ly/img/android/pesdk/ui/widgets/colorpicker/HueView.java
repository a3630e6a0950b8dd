/*
 * Vertical hue slider. The track shows a 361-stop gradient of fully saturated colours at full
 * value, with hue 360 at the top falling to 0 at the bottom. A touch fraction f becomes the hue
 * 360 - f*360, and drawThumb uses the inverse so the thumb sits where that hue appears. Only
 * touch-driven changes reach the HueListener; setHueSelection updates silently.
 */
package ly.img.android.pesdk.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import ly.img.android.pesdk.utils.ThreadUtils;

public class HueView extends AbstractSliderView {
    public HueView(Context context) {
        this(context, null);
    }

    public HueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setWillNotDraw(false);
    }

    private Shader hueShader;

    private final Paint paint = new Paint();

    /**
     * Degrees from 0 to 360, with 0 at the bottom of the track.
     */
    private float hue = 0;
    private HueListener listener;

    /**
     * Private, not an override; it builds only the shader, after super.onSizeChanged has built the
     * thumb bitmap.
     */
    private void buildThumb() {
        float[] positions = new float[361];
        int[] hsvColors = new int[positions.length];
        for (int i = 0; i <= 360; i++) {
            positions[i] = i / 360f;

            // Stop i sits at i/360 with hue 360-i; e.g. i = 90 puts hue 270 a quarter of the way
            // down.
            float[] colorHsv = {360 - i, 1, 1};
            hsvColors[i] = Color.HSVToColor(colorHsv);
        }

        hueShader = new LinearGradient(trackRect.top, trackRect.left, trackRect.top, trackRect.bottom,
                hsvColors, positions, Shader.TileMode.CLAMP);
    }

    private void setHue(float hue, boolean userChanged) {
        this.hue = hue;
        if (ThreadUtils.thisIsUiThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
        if (listener != null && userChanged) {
            listener.onHueChanged(this.hue);
        }
    }

    @Override
    protected void setPosition(float clampPY) {
        // E.g. clampPY 0.25 gives hue 270.
        this.setHue(360f - clampPY * 360f, true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        paint.setShader(hueShader);
        canvas.drawRoundRect(trackRect, density * 2, density * 2, paint);

        // The inverse of setPosition: hue 270 puts the thumb at 0.25.
        this.drawThumb(canvas, (360f - hue) / 360f);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Rebuilt after super has updated trackRect.
        buildThumb();
    }

    public void setHueSelection(float hue) {
        setHue(hue, false);
    }

    public void setListener(HueListener listener) {
        this.listener = listener;
    }

    public interface HueListener {
        void onHueChanged(float hue);
    }
}
