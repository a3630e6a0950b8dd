/*
 * Vertical slider that picks an alpha value 0..255 for a given colour. The track shows a repeating
 * tile pattern from a drawable resource, under a gradient from the colour fully transparent at the
 * top to fully opaque at the bottom. A touch fraction becomes an alpha that is clamped, stored and
 * redrawn, and it is reported to the AlphaListener only for user changes. setColor rebuilds the
 * gradient for a new base colour and keeps the stored alpha.
 */
package ly.img.android.pesdk.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.DrawableResources;
import ly.img.android.pesdk.utils.MathUtils;
import ly.img.android.pesdk.utils.ThreadUtils;

public class AlphaView extends AbstractSliderView {
    public AlphaView(Context context) {
        this(context, null);
    }

    public AlphaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setWillNotDraw(false);
    }

    /**
     * Only its RGB parts are used; buildThumb replaces its alpha with 0 and 255.
     */
    private int color = 0;

    private Shader patternShader;
    private Shader gradientShader;

    private final Paint paint = new Paint();


    /**
     * Always kept within 0..255 by setAlpha.
     */
    private int alpha = 0;
    private AlphaListener listener;

    /**
     * Private, so it does not override the superclass's buildThumb: super.onSizeChanged builds the
     * thumb bitmap, and this method builds the track shaders.
     */
    private void buildThumb() {
        // The pattern shader is built once and reused; while bounds has zero width it stays null
        // and is retried on a later call.
        if (patternShader == null) {
            ImageSource source = ImageSource.create(DrawableResources.imgly_transparent_identity_alpha_slider);
            if (bounds.width() > 0) {
                Bitmap bitmap = source.getBitmap();
                if (bitmap != null) {
                    patternShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                } else {
                    throw new RuntimeException("imgly_transparent_identity_alpha_slider is invalid, please update your resources");
                }
            }
        }

        // The same RGB at alpha 0 and alpha 255 gives the transparent-to-opaque ramp.
        int[] colors = {
                Color.argb(0, Color.red(color), Color.green(color), Color.blue(color)),
                Color.argb(255, Color.red(color), Color.green(color), Color.blue(color)),
        };
        gradientShader = new LinearGradient(trackRect.top, trackRect.left,
                trackRect.top, trackRect.bottom, colors, new float[]{0f, 1f}, Shader.TileMode.CLAMP);
    }

    private void notifyListener(boolean userChanged) {
        // Calls from code pass false, so setting a value programmatically never echoes back to the
        // listener.
        if (listener != null && userChanged) {
            listener.onAlphaChanged(alpha);
        }
    }


    @Override
    protected void setPosition(float clampPY) {
        // E.g. clampPY 0.5 gives round(127.5) = 128; the top of the track is 0 and the bottom is
        // 255.
        this.setAlpha(Math.round(clampPY * 255), true);
    }

    public void setAlpha(int alpha, boolean userInteractionChanged) {
        this.alpha = MathUtils.clamp(alpha, 0, 255);
        // invalidate is only allowed on the UI thread; postInvalidate schedules the redraw from
        // any other thread.
        if (ThreadUtils.thisIsUiThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
        notifyListener(userInteractionChanged);
    }


    public int getAlphaSelection() {
        return alpha;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        // The pattern is drawn first so it shows through the translucent top of the gradient.
        if (patternShader != null) {
            paint.setShader(patternShader);
            canvas.drawRoundRect(trackRect, density * 2, density * 2, paint);
        }
        paint.setShader(gradientShader);
        canvas.drawRoundRect(trackRect, density * 2, density * 2, paint);
        // Inverts setPosition's mapping: alpha 128 puts the thumb at about 0.502 of the track.
        this.drawThumb(canvas, alpha / 255f);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Runs after super has set bounds with padding, and replaces it with the full view size
        // before the shaders are built.
        this.bounds.set(0, 0, w, h);
        buildThumb();
    }

    public void setColor(int color) {
        this.color = color;
        // Only the gradient changes; the stored alpha and the listener are untouched.
        buildThumb();
        invalidate();
    }

    public void setListener(AlphaListener listener) {
        this.listener = listener;
    }

    public interface AlphaListener {
        void onAlphaChanged(int alpha);
    }
}
