/*
 * Builds the anti-aliased fill paint for the rounded box behind the text. When the box color is 0
 * it returns null, and TextDrawable reads that null as no box, both when drawing it and when
 * choosing the text's transfer mode.
 */
package ly.img.android.textoverlay;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BoxPaintProvider extends Lambda<Paint> implements Function0<Paint> {
    final int boxColor;

    BoxPaintProvider(int boxColor) {
        super(0);
        this.boxColor = boxColor;
    }

    @Override
    public final Paint invoke() {
        Paint paint = null;
        if (this.boxColor != 0) {
            Paint it = new Paint();
            it.setAntiAlias(true);
            it.setColor(this.boxColor);
            it.setStyle(Paint.Style.FILL);
            paint = it;
        }
        return paint;
    }
}
