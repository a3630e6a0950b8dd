/*
 * Draws a filled rectangle with an outline, centred in the view's padded area at the ratio set
 * through setAspect, with the height side of the ratio fixed at 1. The fill and outline colours
 * come from two ColorStateLists read from XML attributes, and they are re-resolved in
 * drawableStateChanged whenever the view's state changes. One lazily created Paint serves both
 * draw passes, so onDraw resets its colour, style and stroke width before each one.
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
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.ui.transform.Styleables;

public final class CropAspectView extends View {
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
    /**
     * Width-to-height ratio passed to MultiRect.generateCenter; it stays 0 until setAspect is
     * called.
     */
    private float aspect;

    public CropAspectView(Context context) {
        // Mask 6 sets bits 2 and 4, so the synthetic constructor swaps in null for the attributes
        // and 0 for defStyleAttr; mask 4 in the next constructor defaults only defStyleAttr.
        this(context, null, 0, 6, null);
    }

    public CropAspectView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public CropAspectView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Resources resources = getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
        this.density = resources.getDisplayMetrics().density;
        // Android skips onDraw for views with willNotDraw set, so this keeps the rectangle
        // drawing.
        setWillNotDraw(false);
        ColorStateList colorStateList = null;
        // Without an AttributeSet both lists stay null and drawableStateChanged leaves both
        // colours at their int default of 0, which is fully transparent, so nothing visible is
        // drawn.
        TypedArray attributes = attributeSet != null ? context.getTheme().obtainStyledAttributes(attributeSet, Styleables.CropAspectView, defStyleAttr, 0) : null;
        this.strokeColorStateList = attributes != null ? attributes.getColorStateList(Styleables.CropAspectView_strokeColor) : null;
        this.fillColorStateList = attributes != null ? attributes.getColorStateList(Styleables.CropAspectView_fillColor) : colorStateList;
        // Resolves the first colours from the lists now rather than waiting for the first state
        // change.
        drawableStateChanged();
        this.paintLazy = LazyKt.lazy(PaintInitializer.INSTANCE);
    }

    public CropAspectView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final ColorStateList getFillColorStateList$pesdk_mobile_ui_transform_release() {
        return this.fillColorStateList;
    }

    public final float getAspect() {
        return this.aspect;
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
            // The current colour is the fallback, so a state the list does not match keeps the
            // colour resolved last time.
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
        // The stroke is half a density-independent pixel wide: on a screen with density 2 it is 1
        // px.
        float strokeWidth = this.density * 0.5f;
        // The fill is shrunk by the stroke width and shifted by half of it so it sits inside the outline.
        MultiRect fillRect = MultiRect.generateCenter(
            this.aspect,
            1.0d,
            (double) (getWidth() - getPaddingLeft())
                - ((double) getPaddingRight())
                - ((double) strokeWidth),
            (double) (getHeight()
                - getPaddingTop()) - ((double) getPaddingBottom()) - ((double) strokeWidth));
        Intrinsics.checkExpressionValueIsNotNull(fillRect, "MultiRect.generateCenter\u2026m - strokeWidth\n        )");
        double strokeWidthValue = (double) strokeWidth;
        double halfStrokeWidth = strokeWidthValue / 2.0d;
        // Worked example: with padding 10 and a 1 px stroke, floor(10 + 0.5) gives 10, so
        // whole-pixel padding rounds the half-stroke shift away. With width 100 and side paddings
        // of 10, the fill box is 100 - 10 - 10 - 1 = 79 px wide.
        float left = (float) Math.floor(((double) getPaddingLeft()) + halfStrokeWidth);
        double paddingTop = (double) getPaddingTop();
        fillRect.offset(left, (float) Math.floor(paddingTop + halfStrokeWidth));
        if (canvas != null) {
            canvas.drawRect(fillRect, getPaint());
        }
        Paint strokePaint = getPaint();
        strokePaint.setColor(this.strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        // The outline uses the full padded box. A STROKE paint straddles the rectangle edge, so
        // half the stroke lies outside it.
        MultiRect strokeRect = MultiRect.generateCenter(
            this.aspect,
            1.0d,
            (double) (getWidth() - getPaddingLeft())
                - ((double) getPaddingRight()),
            (double) (getHeight()
                - getPaddingTop()) - ((double) getPaddingBottom()));
        strokeRect.offset((float) getPaddingLeft(), (float) getPaddingTop());
        if (canvas != null) {
            canvas.drawRect(strokeRect, getPaint());
            Unit unit = Unit.INSTANCE;
        }
        // Returns the rectangle to the MultiRect pool, so it must not be used after this line.
        strokeRect.recycle();
    }

    public final void setAspect(float aspect) {
        this.aspect = aspect;
        invalidate();
    }

    /**
     * Setting a list neither re-resolves the colours nor invalidates the view. The new list takes
     * effect at the next drawableStateChanged and shows at the next redraw.
     */
    public final void setFillColorStateList$pesdk_mobile_ui_transform_release(ColorStateList colorStateList) {
        this.fillColorStateList = colorStateList;
    }

    public final void setStrokeColorStateList$pesdk_mobile_ui_transform_release(ColorStateList colorStateList) {
        this.strokeColorStateList = colorStateList;
    }
}
