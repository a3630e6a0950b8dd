/*
 * Draws a string on a canvas so that its measured width exactly fills the width of a given frame.
 * The text bounds are measured once at a fixed size, and that measurement sets one uniform scale
 * for both axes.
 */
package ly.img.android.pesdk.backend.text_design.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.backend.text_design.utils.TextPathRenderer;
import ly.img.android.pool.MultiRect;

public final class TextDrawingKt {
    public static final void drawTextAccurateInFrame(Canvas receiver$0, String text, Paint paint, MultiRect frame, boolean alignedTopLeft) {
        Intrinsics.checkParameterIsNotNull(receiver$0, "$this$drawTextAccurateInFrame");
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(paint, "paint");
        Intrinsics.checkParameterIsNotNull(frame, "frame");
        // The save and restore pair keeps the translate and scale calls from leaking into the
        // caller's later drawing.
        receiver$0.save();

        // Bounds are measured at this size, and only the ratio to the frame matters: a frame width
        // of 500 against a measured width of 2000 gives a scale of 0.25.
        float testFontSize = 1000.0F;

        Typeface typeface = paint.getTypeface();
        Intrinsics.checkExpressionValueIsNotNull(typeface, "paint.typeface");
        TextPathRenderer textPathRenderer = new TextPathRenderer(typeface);

        Paint.Align align = paint.getTextAlign();
        Intrinsics.checkExpressionValueIsNotNull(align, "paint.textAlign");
        MultiRect rect = TextPathRenderer.fillTextBounds$default(textPathRenderer, text, testFontSize, null,
                0.0F,align, 12, null);

        float scale = frame.getWidth() / rect.getWidth();
        // The frame offset is applied before scaling, so it stays in canvas units, while the
        // bounds offset below is applied after it, in measured units.
        receiver$0.translate(frame.getLeft(), frame.getTop());
        receiver$0.scale(scale,scale);
        if (alignedTopLeft) {
            // Shifts by the negated bounds origin so the top-left corner of the measured glyph
            // box, rather than the text origin, lands on the frame corner.
            receiver$0.translate(-rect.getLeft(), -rect.getTop());
        }
        receiver$0.drawText(text, 0.0F, 0.0F, paint);

        receiver$0.restore();
    }
}
