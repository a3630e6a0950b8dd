/*
 * Draws a filled circle with an outline at the view's centre, sizing it from the view width and
 * its paddings. It reads its colours through the CropAspectView attribute set and re-resolves them
 * from two ColorStateLists in drawableStateChanged. One lazily created Paint is shared by the fill
 * pass and the outline pass, and onDraw resets its colour, style and stroke width before each.
 */
package ly.img.android.pesdk.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pesdk.ui.transform.Styleables;

public final class CropMaskView extends View {
    public static final class ConstructorMarker {
        private ConstructorMarker() {
        }

        public ConstructorMarker(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        new ConstructorMarker(null);
    }

    private final Lazy paintLazy;
    private final float density;
    private ColorStateList strokeColorStateList;
    private ColorStateList fillColorStateList;
    private int strokeColor;
    private int fillColor;

    public CropMaskView(Context context) {
        // Mask 6 makes the synthetic constructor drop the attributes and use defStyleAttr 0; mask
        // 4 in the next constructor defaults only defStyleAttr.
        this(context, null, 0, 6, null);
    }

    public CropMaskView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public CropMaskView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources resources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        this.density = resources.getDisplayMetrics().density;
        setWillNotDraw(false);
        ColorStateList colorStateList = null;
        // Uses the same styleable indices as CropAspectView, so both views accept the same
        // strokeColor and fillColor attributes. With no AttributeSet both colours stay 0, which is
        // transparent.
        TypedArray attributes = attributeSet != null ? context.getTheme().obtainStyledAttributes(attributeSet, Styleables.CropAspectView, defStyleAttr, 0) : null;
        this.strokeColorStateList = attributes != null ? attributes.getColorStateList(Styleables.CropAspectView_strokeColor) : null;
        this.fillColorStateList = attributes != null ? attributes.getColorStateList(Styleables.CropAspectView_fillColor) : colorStateList;
        // Sets the colours from the lists before the first draw.
        drawableStateChanged();
        this.paintLazy = LazyKt.lazy(MaskPaintInitializer.INSTANCE);
    }

    public CropMaskView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final ColorStateList getFillColorStateList$pesdk_mobile_ui_transform_release() {
        return this.fillColorStateList;
    }

    public final Paint getPaint() {
        return (Paint) this.paintLazy.getValue();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int[] drawableState = getDrawableState();
        ColorStateList strokeColors = this.strokeColorStateList;
        if (strokeColors != null) {
            this.strokeColor = strokeColors.getColorForState(drawableState, this.strokeColor);
        }
        ColorStateList fillColors = this.fillColorStateList;
        if (fillColors != null) {
            this.fillColor = fillColors.getColorForState(drawableState, this.fillColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = getPaint();
        paint.setColor(this.fillColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
        float strokeWidth = this.density * 0.5f;
        float centerX = ((float) getWidth()) / 2.0f;
        float centerY = ((float) getHeight()) / 2.0f;
        // Only the left, top and bottom paddings enter the maximum, and the radius depends on the
        // width alone, not on the height.
        float maxPadding = Math.max(
            (float) getPaddingLeft(),
            Math.max((float) getPaddingTop(), (float) getPaddingBottom()));
        // The circle takes 65% of the half width left after the largest padding.
        float radius = (centerX - maxPadding) * 0.65f;
        if (canvas != null) {
            // Worked example: width 200, all paddings 10 and density 2 give centreX 100, radius
            // (100 - 10) * 0.65 = 58.5 and a 1 px stroke, so the fill circle has radius 57.5.
            canvas.drawCircle(centerX, centerY, radius - strokeWidth, getPaint());
        }
        Paint strokePaint = getPaint();
        strokePaint.setColor(this.strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        if (canvas != null) {
            // The outline is centred on the radius, so with the numbers above it spans 58 to 59 px
            // from the centre.
            canvas.drawCircle(centerX, centerY, radius, getPaint());
        }
    }

    /**
     * Like the stroke setter, this neither re-resolves the colours nor invalidates the view; the
     * list is applied at the next drawableStateChanged.
     */
    public final void setFillColorStateList$pesdk_mobile_ui_transform_release(ColorStateList colorStateList) {
        this.fillColorStateList = colorStateList;
    }

    public final void setStrokeColorStateList$pesdk_mobile_ui_transform_release(ColorStateList colorStateList) {
        this.strokeColorStateList = colorStateList;
    }
}
