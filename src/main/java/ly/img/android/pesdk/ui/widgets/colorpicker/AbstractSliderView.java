/*
 * Base for vertical slider views. On each size change it derives a padded bounds rectangle and a
 * track 20 dp wide centred in it, and prebuilds a white bar with a drop shadow as the thumb
 * bitmap. Touches become a fraction 0..1 down the track that is passed to setPosition, which
 * subclasses map to their own value. Subclasses then call drawThumb with a fraction to place the
 * thumb.
 */
package ly.img.android.pesdk.ui.widgets.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.utils.BitmapPool;

public abstract class AbstractSliderView extends View {
    public AbstractSliderView(Context context) {
        this(context, null);
    }

    public AbstractSliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbPaint.setFilterBitmap(true);
        bounds = new RectF();
        trackRect = new RectF();
        density = getResources().getDisplayMetrics().density;
    }

    protected final RectF trackRect;
    protected final RectF bounds;
    private final Paint thumbPaint = new Paint();

    protected final float density;

    /**
     * Taken from BitmapPool and rebuilt on every size change; null before the first layout, and
     * drawThumb draws nothing then.
     */
    protected Bitmap thumbBitmap;


    /**
     * Receives the touch position already clamped to 0..1, with 0 at the top of the track.
     */
    protected abstract void setPosition(float clampPY);

    /**
     * With density 2: border 6, lift 4, bar height 8, so the bitmap is (6+4)*2+8 = 28 tall and
     * bounds.width()+12 wide; the bar spans y 10..18, which leaves room for the shadow blurred by
     * 6 and shifted down by 4.
     */
    private void buildThumb() {
        float THUMB_BORDER = 3 * density;
        float THUMB_MOVE_UP = 2 * density;

        float THUMB_WIDTH = bounds.width();
        float THUMB_HEIGHT = density * 4;

        float THUMB_DRAW_WIDTH = bounds.width() + THUMB_BORDER * 2;
        float THUMB_BOUNCE_SIZE = (THUMB_BORDER + THUMB_MOVE_UP) * 2 + THUMB_HEIGHT;

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(THUMB_BORDER, 0, THUMB_MOVE_UP, 0x7f000000);
        MultiRect thumbBounds = MultiRect.obtain(THUMB_BORDER, (THUMB_BOUNCE_SIZE - THUMB_HEIGHT) / 2,
                THUMB_WIDTH + THUMB_BORDER, (THUMB_HEIGHT + THUMB_BOUNCE_SIZE) / 2);
        thumbBitmap = BitmapPool.getInstance().obtain(
                (int) Math.ceil(THUMB_DRAW_WIDTH),
                (int) Math.ceil(THUMB_BOUNCE_SIZE), Bitmap.Config.ARGB_8888
        );
        thumbBitmap.eraseColor(Color.TRANSPARENT);

        Canvas canvas = new Canvas(thumbBitmap);
        canvas.drawRect(thumbBounds, paint);
        thumbBounds.recycle();
    }

    protected void drawThumb(Canvas canvas, float clampPY) {
        if (thumbBitmap == null) {
            return;
        }
        // Subtracting half the bitmap height centres the thumb on the point; e.g. a track from 0
        // to 200, clampPY 0.5 and a bitmap 28 tall give PY 86.
        float PY = trackRect.top + clampPY * trackRect.height() - thumbBitmap.getHeight() / 2f;
        float PX = (float) (trackRect.centerX() - (thumbBitmap.getWidth() / 2));
        canvas.drawBitmap(thumbBitmap, PX, PY, thumbPaint);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        float l = getPaddingLeft();
        float t = getPaddingTop();
        float r = w - getPaddingRight();
        float b = h - getPaddingBottom();
        this.bounds.set(l, t, r, b);
        // With density 2 and bounds 100 wide, the 40-pixel track runs from bounds.left+30 to
        // bounds.right-30, over the full padded height.
        float PX = 20 * density;
        trackRect.set(
                bounds.left + (bounds.width() - PX) / 2,
                bounds.top,
                bounds.right - (bounds.width() - PX) / 2,
                bounds.bottom
        );
        // Rebuilt here because the thumb width follows bounds.width().
        buildThumb();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();

        // E.g. track top 10, height 200, touch y 60 gives 0.25; points above or below the track
        // are pinned to 0 or 1.
        float PY = (y - trackRect.top) / trackRect.height();
        if (PY < 0)
            PY = 0;
        else if (PY > 1)
            PY = 1;
        setPosition(PY);
        // Consuming every event, including the first down, keeps the following move events coming
        // to this view.
        return true;
    }
}
