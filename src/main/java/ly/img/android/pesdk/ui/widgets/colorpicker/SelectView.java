/*
 * Square field that picks saturation and brightness for the current hue. Saturation runs from 0 at
 * the left to 1 at the right, and the value field holds inverted brightness, from 0 at the top
 * (bright) to 1 at the bottom (black); getColorSelection converts it back. A horizontal
 * white-to-pure-hue gradient is drawn under a vertical transparent-to-black one, then a ring thumb
 * at the selected point. Touches always notify the ColorListener, setHue notifies only when asked,
 * and setColor never does.
 */
package ly.img.android.pesdk.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.utils.BitmapPool;
import ly.img.android.pesdk.utils.ThreadUtils;

public class SelectView extends View {
    /**
     * Degrees, changed only through setHue.
     */
    private float hue = 0;
    private float saturation = 0;
    /**
     * Inverted brightness: 0 means full brightness, 1 means black.
     */
    private float value = 0;
    /**
     * Both shaders depend on hue and size and are rebuilt by buildGradients.
     */
    private Shader horizontalShader;
    private Shader verticalShader;
    private final RectF trackRect = new RectF();

    private final Paint paint = new Paint();

    private final RectF selectArea = new RectF();
    private ColorListener listener;
    private final float density = getResources().getDisplayMetrics().density;


    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setWillNotDraw(false);
    }

    private void buildGradients() {

        // Left to right goes from white (saturation 0) to the pure hue, both at full brightness.
        int[] horizontalColors = {
                Color.HSVToColor(0xff, new float[]{hue, 0, 1}),
                Color.HSVToColor(0xff, new float[]{hue, 1, 1}),
        };
        // A transparent top that turns to opaque black at the bottom darkens the lower part,
        // matching the inverted value field.
        int[] verticalColors = {
                Color.HSVToColor(0x00, new float[]{hue, 1, 1}),
                Color.HSVToColor(0xff, new float[]{hue, 1, 0}),
        };

        this.horizontalShader = new LinearGradient(0, 0, trackRect.width(), 0,
                horizontalColors, new float[]{0, 1}, Shader.TileMode.CLAMP);

        this.verticalShader = new LinearGradient(0, 0, 0, trackRect.height(),
                verticalColors, new float[]{0, 1}, Shader.TileMode.CLAMP);

    }

    private void notifyListener(boolean userChanged) {
        if (listener != null && userChanged) {
            listener.onColorSelected(getColorSelection());
        }
    }

    /**
     * With density 2: border 6, inner radius 18, diameter 48, lift 4, so the bitmap is 48x56 and
     * the ring is drawn on the oval from (6,10) to (42,46) with a 4-pixel stroke; the extra height
     * holds the shadow.
     */
    private void buildThumb() {
        float THUMB_BORDER = 3 * density;
        float THUMB_MOVE_UP = 2 * density;

        float THUMB_INNER_RADIUS = 9 * density;
        float THUMB_RADIUS = THUMB_INNER_RADIUS + THUMB_BORDER;
        float THUMB_DIAMETER = THUMB_RADIUS * 2;

        float THUMB_BOUNCE_SIZE = 2 * THUMB_MOVE_UP + THUMB_DIAMETER;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        paint.setStrokeWidth(density * 2);

        paint.setShadowLayer(THUMB_BORDER, 0, THUMB_MOVE_UP, 0x7f000000);
        float CENTER = (THUMB_BOUNCE_SIZE) / 2;
        MultiRect thumbBounds = MultiRect.obtain(THUMB_BORDER, CENTER - THUMB_INNER_RADIUS,
                THUMB_DIAMETER - THUMB_BORDER, CENTER + THUMB_INNER_RADIUS);
        thumbBitmap = BitmapPool.getInstance().obtain(
                (int) Math.ceil(THUMB_DIAMETER),
                (int) Math.ceil(THUMB_BOUNCE_SIZE), Bitmap.Config.ARGB_8888
        );
        thumbBitmap.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(thumbBitmap);
        canvas.drawOval(thumbBounds, paint);
        thumbBounds.recycle();
    }


    protected Bitmap thumbBitmap;

    /**
     * Always notifies, because only the touch path calls it.
     */
    protected void setSaturationValue(float saturation, float value) {
        this.saturation = saturation;
        this.value = value;
        notifyListener(true);
        if (ThreadUtils.thisIsUiThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * Gradients are rebuilt before the redraw, since both use the hue.
     */
    public void setHue(float hue, boolean userInteractionChanged) {
        this.hue = hue;
        buildGradients();
        notifyListener(userInteractionChanged);
        if (ThreadUtils.thisIsUiThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    protected void drawThumb(Canvas canvas, float clampPX, float clampPY) {
        if (thumbBitmap == null) {
            return;
        }

        // Centres the bitmap on the point; e.g. an area from 0 that is 300 wide, clampPX 0.5 and a
        // bitmap 48 wide give PX 126.
        float PX = selectArea.left + clampPX * selectArea.width() - thumbBitmap.getWidth() / 2f;
        float PY = selectArea.top + clampPY * selectArea.height() - thumbBitmap.getHeight() / 2f;

        canvas.drawBitmap(thumbBitmap, PX, PY, paint);
    }


    protected int getColorSelection() {
        // E.g. hue 200, saturation 0.3 and value 0.8 give brightness 0.2.
        return Color.HSVToColor(new float[]{hue, saturation, 1 - value});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setShader(horizontalShader);
        canvas.drawRoundRect(selectArea, density * 2, density * 2, paint);

        paint.setShader(verticalShader);
        canvas.drawRoundRect(selectArea, density * 2, density * 2, paint);

        // Value is passed as the vertical fraction directly because it is already stored
        // top-to-bottom.
        this.drawThumb(canvas, saturation, value);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        float l = getPaddingLeft();
        float t = getPaddingTop();
        float r = w - getPaddingRight();
        float b = h - getPaddingBottom();
        trackRect.set(l, t, r, b);
        // The select area matches the padded track; the thumb and the gradients are rebuilt for
        // the new size.
        selectArea.set(trackRect.left, trackRect.top, trackRect.right, trackRect.bottom);
        buildThumb();
        buildGradients();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // E.g. a touch at x 90 in an area from 0 that is 300 wide gives 0.3; the checks below pin
        // points outside the area to its edges.
        float PX = (x - selectArea.left) / selectArea.width();
        float PY = (y - selectArea.top) / selectArea.height();

        if (PX < 0) PX = 0;
        else if (PX > 1) PX = 1;

        if (PY < 0) PY = 0;
        else if (PY > 1) PY = 1;

        setSaturationValue(PX, PY);

        return true;
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        this.saturation = hsv[1];
        // Saturation and value are stored before setHue so its redraw already shows the new point,
        // and passing false keeps the listener silent.
        this.value = 1 - hsv[2];
        setHue(hsv[0], false);
    }

    public void setListener(ColorListener listener) {
        this.listener = listener;
    }

    public interface ColorListener {
        void onColorSelected(int newColor);
    }
}
