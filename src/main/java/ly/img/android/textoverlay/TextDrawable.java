/*
 * Draws one generated line of text, optionally with a stroke outline and a filled rounded box,
 * sized to the measured text plus padding and per-side offsets. Paints, text and bounds are all
 * built lazily in a chain: the base paint comes from the text size and font, the text and stroke
 * paints are copies of it, and the bounds are measured from the text. generateText therefore runs
 * once, at the first call that needs the text, and its result stays fixed afterwards. A text color
 * of 0 switches to white text drawn in its own layer, cut out of the box when there is one. The
 * offsets stay 0 here unless a subclass overrides their getters.
 */
package ly.img.android.textoverlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextPaint;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

import ly.img.android.pesdk.backend.text_design.utils.TextPathRenderer;
import ly.img.android.editor.result.ImageSize;
import ly.img.android.pool.MultiRect;

public abstract class TextDrawable extends BaseFontDrawable {
    public static final Companion Companion = new Companion(null);
    private final Lazy basePaintLazy;
    private float bottomOffset;
    private final Lazy boxPaintLazy;
    private final float cornerRadius;
    private final TextPathRenderer fontDesign;
    private float leftOffset;
    private final float padding;
    private float rightOffset;
    private final Lazy strokePaintLazy;
    /**
     * Set to 200 in the constructor. The base paint and the bounds measurement both read it
     * through getTextSize, so what is drawn matches what is measured.
     */
    private final float textSize;
    private final int textColor;
    private final Lazy textLazy;
    private final Lazy textPaintLazy;
    private final Lazy textBoundsLazy;
    private float topOffset;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Bits 4, 8 and 16 of mask replace the font, stroke color and box color with OpenSans, 0 and
     * 0. A color of 0 turns that stroke or box off.
     */
    public TextDrawable(Context context, int textColor, BaseFontDrawable.FontFace fontFace, int strokeColor, int boxColor, int mask, DefaultConstructorMarker marker) {
        this(context, textColor, (mask & 4) != 0 ? BaseFontDrawable.FontFace.OpenSans : fontFace, (mask & 8) != 0 ? 0 : strokeColor, (mask & 16) != 0 ? 0 : boxColor);
    }

    /**
     * Only the font lookup runs here; every Lazy waits for first use. generateText is therefore
     * not called during construction, and overridden getters are read only when the paints are
     * first built.
     */
    public TextDrawable(Context context, int textColor, BaseFontDrawable.FontFace font, int strokeColor, int boxColor) {
        super(context);
        this.textColor = textColor;
        this.textSize = 200.0f;
        this.padding = 70.0f;
        this.cornerRadius = 50.0f;
        this.fontDesign = getDrawableFont(font);
        this.boxPaintLazy = LazyKt.lazy(new BoxPaintProvider(boxColor));
        this.basePaintLazy = LazyKt.lazy(new BasePaintProvider());
        this.textPaintLazy = LazyKt.lazy(new TextPaintProvider());
        this.strokePaintLazy = LazyKt.lazy(new StrokePaintProvider(strokeColor));
        this.textLazy = LazyKt.lazy(new TextProvider());
        this.textBoundsLazy = LazyKt.lazy(new TextBoundsProvider());
    }

    protected final TextPaint getBasePaint() {
        return (TextPaint) this.basePaintLazy.getValue();
    }

    public abstract String generateText();

    protected float getBottomOffset() {
        return this.bottomOffset;
    }

    protected float getCornerRadius() {
        return this.cornerRadius;
    }

    /**
     * Null when the box color was 0.
     */
    protected final Paint getBoxPaint() {
        return (Paint) this.boxPaintLazy.getValue();
    }

    @Override
    public ImageSize calculateSize() {
        // Width is the text bounds width plus padding on both sides plus the left and right
        // offsets, rounded. For 500-wide text with zero offsets that is 500 + 140 = 640. Height is
        // built the same way from the top and bottom offsets.
        return new ImageSize(MathKt.roundToInt(((getTextBounds().width() + (getPadding() * 2.0f)) + getLeftOffset()) + getRightOffset()), MathKt.roundToInt(((getTextBounds().height() + (getPadding() * 2.0f)) + getTopOffset()) + getBottomOffset()));
    }

    protected float getLeftOffset() {
        return this.leftOffset;
    }

    protected float getPadding() {
        return this.padding;
    }

    protected float getRightOffset() {
        return this.rightOffset;
    }

    protected float getTextSize() {
        return this.textSize;
    }

    protected float getTopOffset() {
        return this.topOffset;
    }

    protected final TextPathRenderer getDrawableFont() {
        return this.fontDesign;
    }

    protected final String getText() {
        return (String) this.textLazy.getValue();
    }

    protected final MultiRect getTextBounds() {
        return (MultiRect) this.textBoundsLazy.getValue();
    }

    protected final TextPaint getTextPaint() {
        return (TextPaint) this.textPaintLazy.getValue();
    }

    /**
     * Null when the stroke color was 0, which draw checks to pick the plain fill path.
     */
    protected final TextPaint getStrokePaint() {
        return (TextPaint) this.strokePaintLazy.getValue();
    }

    protected void drawBox(Canvas canvas) {
        Paint boxPaint = getBoxPaint();
        if (boxPaint != null) {
            // The box covers the drawable size less the offsets. The rect from create is recycled
            // right after drawing, so it must not be kept.
            MultiRect create = MultiRect.create(getTopOffset(), getLeftOffset(), (getSize().width - getLeftOffset()) - getRightOffset(), (getSize().height - getTopOffset()) - getBottomOffset());
            canvas.drawRoundRect(create, getCornerRadius(), getCornerRadius(), boxPaint);
            Unit unit = Unit.INSTANCE;
            create.recycle();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Paired with the final restore, so the translate below does not leak to the caller's
        // canvas.
        canvas.save();
        TextPaint textPaint = getTextPaint();
        TextPaint paint = getStrokePaint();
        // With text color 0, a layer over the whole size keeps the SRC_OUT text cutting only into
        // the box, not into whatever lies under the drawable. The matching restore uses the same
        // condition, so the two checks must stay in step.
        if (this.textColor == 0) {
            canvas.saveLayer(0.0f, 0.0f, getSize().width, getSize().height, new Paint(), 31);
        }
        drawBox(canvas);
        // Shifting by minus the bounds' left and top lines the measured text up with the padding
        // corner rather than with its drawing origin.
        canvas.translate(-getTextBounds().getLeft(), -getTextBounds().getTop());
        if (paint != null) {
            // The first stroke, shifted by 3.5 and 3, acts as a drop shadow. The fill then covers
            // it, and an unshifted stroke outlines the fill, so this order matters.
            canvas.drawText(getText(), (getPadding() + getLeftOffset()) + 3.5f, (getPadding() + getTopOffset()) + 3.0f, paint);
            canvas.drawText(getText(), getPadding() + getLeftOffset(), getPadding() + getTopOffset(), textPaint);
            canvas.drawText(getText(), getPadding() + getLeftOffset(), getPadding() + getTopOffset(), paint);
        } else {
            canvas.drawText(getText(), getPadding() + getLeftOffset(), getPadding() + getTopOffset(), textPaint);
        }
        if (this.textColor == 0) {
            canvas.restore();
        }
        canvas.restore();
    }

    private final class BasePaintProvider extends Lambda<TextPaint> implements Function0<TextPaint> {
        BasePaintProvider() {
            super(0);
        }

        @Override
        public final TextPaint invoke() {
            TextPaint paint = new TextPaint();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(TextDrawable.this.getTextSize());
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(TextDrawable.this.getDrawableFont().getTypeface());
            return paint;
        }
    }

    private final class TextPaintProvider extends Lambda<TextPaint> implements Function0<TextPaint> {
        TextPaintProvider() {
            super(0);
        }

        @Override
        public final TextPaint invoke() {
            // Copying the base paint keeps the color and transfer mode changes off the base paint
            // and the stroke paint.
            TextPaint paint = new TextPaint(TextDrawable.this.getBasePaint());
            if (TextDrawable.this.textColor == 0) {
                // -1 is the color int of opaque white.
                paint.setColor(-1);
                if (TextDrawable.this.getBoxPaint() != null) {
                    // Text is cut out of the box instead of painted over it.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
                }
            } else {
                paint.setColor(TextDrawable.this.textColor);
            }
            return paint;
        }
    }

    private final class StrokePaintProvider extends Lambda<TextPaint> implements Function0<TextPaint> {
        final int strokeColor;

        StrokePaintProvider(int strokeColor) {
            super(0);
            this.strokeColor = strokeColor;
        }

        @Override
        public final TextPaint invoke() {
            TextPaint paint;
            // Only a nonzero stroke color produces a paint. The stroke is 6 px wide and shares the
            // base paint's font and size.
            if (this.strokeColor != 0) {
                paint = new TextPaint(TextDrawable.this.getBasePaint());
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(6.0f);
                paint.setColor(this.strokeColor);
            } else {
                paint = null;
            }
            return paint;
        }
    }

    private final class TextProvider extends Lambda<String> implements Function0<String> {
        TextProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            // Lazy evaluation means this runs at most once per drawable.
            return TextDrawable.this.generateText();
        }
    }

    private final class TextBoundsProvider extends Lambda<MultiRect> implements Function0<MultiRect> {
        TextBoundsProvider() {
            super(0);
        }

        @Override
        public final MultiRect invoke() {
            // The text is measured at the same getTextSize as the base paint, so calculateSize and
            // draw agree with what is rendered.
            return TextPathRenderer.fillTextBounds$default(TextDrawable.this.getDrawableFont(), TextDrawable.this.getText(),
                    TextDrawable.this.getTextSize(), null, 0.0f, null, 28, null);
        }
    }
}
