/*
 * Measures the outline bounds of a string drawn in a fixed typeface. A lazily built TextPaint
 * turns the text into glyph outlines inside a lazily built Path, and the bounds of that path are
 * written into a MultiRect that the caller passes in or that is obtained for it. Each lazy value
 * is created on first access and then reused by every later call. Because of that, each
 * measurement overwrites the path and the paint's size and alignment left by the previous one.
 */
package ly.img.android.pesdk.backend.text_design.utils;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ly.img.android.asset.model.FontAsset;
import ly.img.android.pool.MultiRect;

public final class TextPathRenderer {
    private final Typeface typeface;
    /**
     * Holds the TextPaint, built by TextPaintFactory on the first getTextPaint call.
     */
    private final Lazy textPaint$delegate;
    /**
     * Holds the single Path that every fillTextBounds call draws into.
     */
    private final Lazy path$delegate;

    /**
     * A FontAsset whose typeface is null fails the null check in the delegated constructor.
     */
    public TextPathRenderer(FontAsset fontAsset) {
        this(fontAsset.getTypeface());
    }

    public TextPathRenderer(Typeface typeface) {
        // A null typeface throws here, and the message names the parameter "font".
        Intrinsics.checkNotNullParameter(typeface, "font");
        this.typeface = typeface;
        // LazyThreadSafetyMode.NONE requests an unsynchronized lazy value, which is another reason this object stays
        // confined to one thread.
        this.path$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, PathFactory.INSTANCE);
        this.textPaint$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new TextPaintFactory());
    }

    public final Path getPath() {
        return (Path) this.path$delegate.getValue();
    }

    /**
     * Lays the whole string out with its anchor at (0,0), so the baseline is y=0 and ascenders get
     * negative y. The path's bounds go into destinationRect, and alignY then scales only the
     * height: a bounds height of 40 with alignY 0.5 becomes 20.
     */
    public final MultiRect fillTextBounds(String str, float textSize, MultiRect destinationRect, float alignY, Paint.Align alignment) {
        TextPaint p = getTextPaint();
        p.setTextSize(textSize);
        p.setTextAlign(alignment);
        // The outline lands in the shared lazy path, so it stays valid only until the next call.
        p.getTextPath(str, 0, str.length(), 0.0f, 0.0f, this.getPath());
        // The same destinationRect object is filled in place and returned.
        this.getPath().computeBounds(destinationRect, true);
        // A factor of exactly 1, the default, leaves the height untouched.
        if (alignY != 1.0f) {
            destinationRect.setHeight(destinationRect.getHeight() * alignY);
        }
        return destinationRect;
    }

    /**
     * Default-argument bridge where mask bits 4, 8 and 16 mark destinationRect, alignY and
     * alignment as omitted. For example, mask 28 takes a new rect, alignY 1 and LEFT alignment.
     * Text and size are always used as passed.
     */
    public static MultiRect fillTextBounds$default(
            TextPathRenderer renderer, String str, float textSize,
            MultiRect destinationRect, float alignY,
            Paint.Align alignment, int mask, Object marker) {

        if ((mask & 4) != 0)
            destinationRect = MultiRect.obtain();

        if ((mask & 8) != 0)
            alignY = 1.0f;

        if ((mask & 16) != 0)
            alignment = Paint.Align.LEFT;

        return renderer.fillTextBounds(str, textSize, destinationRect, alignY, alignment);
    }

    public final Typeface getTypeface() {
        return this.typeface;
    }

    public final TextPaint getTextPaint() {
        return (TextPaint) this.textPaint$delegate.getValue();
    }

    static {
        new Companion(null);
    }

    /**
     * Inner class, so invoke reads the enclosing renderer's typeface. It sets LEFT alignment only
     * as a start, since fillTextBounds sets alignment on every call.
     */
    public final class TextPaintFactory extends Lambda<TextPaint> implements Function0<TextPaint> {
        TextPaintFactory() {
            super(0);
        }

        @Override
        public final TextPaint invoke() {
            TextPaint textPaint = new TextPaint();
            textPaint.setTypeface(getTypeface());
            textPaint.setAntiAlias(true);
            textPaint.setFilterBitmap(true);
            textPaint.setTextAlign(Paint.Align.LEFT);
            return textPaint;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
