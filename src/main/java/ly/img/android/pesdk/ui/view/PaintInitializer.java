/*
 * Creates the Paint that CropAspectView's lazy field holds on first access: a new Paint with
 * anti-aliasing and bitmap filtering on.
 */
package ly.img.android.pesdk.ui.view;

import android.graphics.Paint;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PaintInitializer extends Lambda<Paint> implements Function0<Paint> {
    public static final PaintInitializer INSTANCE = new PaintInitializer();

    PaintInitializer() {
        super(0);
    }

    @Override
    public final Paint invoke() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        return paint;
    }
}
