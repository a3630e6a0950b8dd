/*
 * Draws a bitmap thumb decoded from a drawable resource at its pixel size, and hit-tests it by the
 * distance from its anchor point. The constructor sets the anchor through the scale array, either
 * centre or bottom centre, and sizes the handle to the bitmap. distanceTo maps the touch into
 * local space and measures to that anchor; onDraw draws the bitmap into a pooled rect of the same
 * size.
 */
package ly.img.android.pesdk.ui.edgehandles;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.AppContext2;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.pesdk.utils.GeometryUtils;
import ly.img.android.pesdk.utils.PositionVector;
import ly.img.android.pool.MultiRect;

/**
 * A bitmap thumb that is hit-tested by distance from its own anchor point.
 */
public final class PaddingThumb extends VectorHandle {
    /**
     * -1 is the ARGB int with all bits set, opaque white; getDefaultColor returns it.
     */
    public static int defaultColor2 = -1;
    private final ThumbAnchor anchor;
    private final Bitmap thumbBitmap;

    static {
        new PrivateCtorMarker(null);
    }

    public enum ThumbAnchor {
        CENTER,
        BOTTOM
    }

    @Override
    protected int getDefaultColor() {
        return defaultColor2;
    }

    public PaddingThumb(ThumbAnchor type, int thumbDrawableResId) {
        anchor = type;

        // Each instance decodes and holds its own bitmap.
        thumbBitmap = BitmapUtils.decodeResource(AppContext2.getResources(), thumbDrawableResId);

        // CENTER sets the anchor to (0.5, 0.5), and BOTTOM sets it to (0.5, 1), the bottom centre.
        switch (anchor) {
            case CENTER: {
                float[] scale = getScale();
                scale[0] = 0.5F;
                scale[1] = 0.5F;
            }
            break;
            case BOTTOM: {
                float[] scale = getScale();
                scale[0] = 0.5F;
                scale[1] = 1F;
            }
        }
        // The size comes straight from the bitmap in px, with no density scaling.
        setWidth(thumbBitmap.getWidth());
        setHeightMin(thumbBitmap.getHeight());

        setEnabled(true);
    }

    @Override
    public float distanceTo(PositionVector vectorPos) {
        PositionVector vector = PositionVector.POOL.obtain();
        vector.setTransformation(getTransformMatrix(), 1, 1);
        vector.setDestinationPosition(vectorPos.getSourceX(), vectorPos.getSourceY());
        // Distance is measured from the anchor point in local space, so it reflects the anchor
        // chosen in the constructor.
        float[] scale = getScale();
        // For example, a 40x60 bitmap with the CENTER anchor measures from (20, 30), so a local
        // touch at (20, 0) gives 30.
        float distance = GeometryUtils.distance(scale[0] * thumbBitmap.getWidth(), scale[1] * thumbBitmap.getHeight(), vector.getSourceX(), vector.getSourceY());
        vector.recycle();
        return distance;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = thumbBitmap.getWidth();
        // The destination rect matches the bitmap size, so the bitmap is drawn unscaled at the
        // local origin; the rect is recycled after the draw.
        MultiRect rect = MultiRect.obtain(0, 0, width, thumbBitmap.getHeight());
        canvas.drawBitmap(thumbBitmap, null, rect, getPaint());
        rect.recycle();
    }


    public static final class PrivateCtorMarker {
        private PrivateCtorMarker() {
        }

        public /* synthetic */ PrivateCtorMarker(DefaultConstructorMarker marker) {
            this();
        }
    }
}
