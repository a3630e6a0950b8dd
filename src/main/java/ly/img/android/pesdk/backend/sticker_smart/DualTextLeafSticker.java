/*
 * Draws the texts from getHourText and getMinuteText, each centred on its own copy of a leaf
 * bitmap, with the two leaves side by side across the sticker width. Fonts, paint, size and marker
 * come from TimeTextSticker. This class adds lazily measured text bounds, which draw uses for
 * centring, and an empty drawBox. The marker is drawn last, over both leaves.
 */
package ly.img.android.pesdk.backend.sticker_smart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import ly.img.android.AppContext;
import ly.img.android.textoverlay.BaseFontDrawable.FontFace;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.text_design.utils.TextPathRenderer;
import ly.img.android.pesdk.utils.BitmapUtils;

public class DualTextLeafSticker extends TimeTextSticker {
    /**
     * Each leaf fills a 478 by 478 square. calculateSize uses this height, and draw writes the
     * same value as a literal.
     */
    public static final int boxLeafHeight = 478;
    public static final int boxLeafWidth = 478;
    public static final LeafStickerCompanion Companion = new LeafStickerCompanion(null);
    private final float topPadding;
    private final kotlin.Lazy firstTextBounds$delegate;
    private final kotlin.Lazy secondTextBounds$delegate;

    public static final class LeafStickerCompanion {
        private LeafStickerCompanion() {
        }

        public LeafStickerCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    public DualTextLeafSticker(Context context, int primaryColor, int secondaryColor, FontFace fontFace) {
        super(context, primaryColor, secondaryColor, fontFace, 0, 0);
        this.topPadding = 30.0f;
        class FirstTextBoundsProvider extends kotlin.jvm.internal.Lambda<MultiRect> implements kotlin.jvm.functions.Function0<MultiRect> {
            FirstTextBoundsProvider() {
                super(0);
            }

            @Override
            public final MultiRect invoke() {
                // Measured on the first call to getFirstTextBounds and cached after that, so the
                // bounds belong to the hour text of that moment.
                return TextPathRenderer.fillTextBounds$default(getDrawableFont(), getHourText(), getTextSize(), null, 0.0f, null, 28, null);
            }
        }
        this.firstTextBounds$delegate = kotlin.LazyKt.lazy(new FirstTextBoundsProvider());
        class SecondTextBoundsProvider extends kotlin.jvm.internal.Lambda<MultiRect> implements kotlin.jvm.functions.Function0<MultiRect> {
            SecondTextBoundsProvider() {
                super(0);
            }

            @Override
            public final MultiRect invoke() {
                return TextPathRenderer.fillTextBounds$default(getDrawableFont(), getMinuteText(), getTextSize(), null, 0.0f, null, 28, null);
            }
        }
        this.secondTextBounds$delegate = kotlin.LazyKt.lazy(new SecondTextBoundsProvider());
    }

    // Fills in the default font when flagged in defaultsMask.
    public DualTextLeafSticker(Context context, int primaryColor, int secondaryColor, FontFace fontFace, int defaultsMask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 8 stands for the font argument. DefaultDualTextLeafSticker passes 8 with a null font
        // to get OpenSans.
        this(context, primaryColor, secondaryColor, (defaultsMask & 8) != 0 ? FontFace.OpenSans : fontFace);
    }

    @Override
    protected float getCornerRadius() {
        return this.topPadding;
    }

    @Override
    protected void drawBox(Canvas canvas) {
        // This sticker draws no box.
    }

    protected final MultiRect getFirstTextBounds() {
        return (MultiRect) this.firstTextBounds$delegate.getValue();
    }

    protected final MultiRect getSecondTextBounds() {
        return (MultiRect) this.secondTextBounds$delegate.getValue();
    }

    @Override
    public ImageSize calculateSize() {
        // Height is the leaf height plus the parent's bottom offset, rounded. For example, an
        // offset of 21.6 gives 478 + 21.6 = 499.6, which rounds to 500.
        return new ImageSize(1024, kotlin.math.MathKt.roundToInt(boxLeafHeight + getBottomOffset()));
    }

    @Override
    public void draw(Canvas canvas) {
        Context context = getContext();
        Resources resources;
        // If there is no context, or the context returns no resources, the application resources
        // are used for decoding.
        if (context == null || (resources = context.getResources()) == null) {
            resources = AppContext.getResources();
        }
        Bitmap bitmap = BitmapUtils.decodeResource(resources, DrawableResources.imgly_smart_time_leafes);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        MultiRect rect = MultiRect.obtain(0, 0, 478, 478);
        canvas.drawBitmap(bitmap, null, rect, paint);
        // Subtracting the centre of the measured bounds from the leaf centre places the middle of
        // the text at the middle of the left leaf.
        canvas.drawText(getHourText(), rect.centerX() - getFirstTextBounds().centerX(), rect.centerY() - getFirstTextBounds().centerY(), getTextPaint());
        // Moves the square to the right edge. With a width of 1024 it spans 546 to 1024, leaving a
        // gap of 68 after the left leaf.
        rect.offsetTo(getSize().width - rect.getWidth(), 0.0f);
        canvas.drawBitmap(bitmap, null, rect, paint);
        canvas.drawText(getMinuteText(), rect.centerX() - getSecondTextBounds().centerX(), rect.centerY() - getSecondTextBounds().centerY(), getTextPaint());
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The pooled rect is released here and is not touched again.
        rect.recycle();
        drawMarker(canvas);
    }
}
