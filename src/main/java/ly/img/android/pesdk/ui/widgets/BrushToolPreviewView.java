/*
 * Draws a sample brush stroke so the user can see the current size, hardness and color. Setters
 * only store values; a size change or refresh() rebuilds the stroke from them, and onDraw paints
 * it once it exists.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ly.img.android.pool.RectFactory;
import ly.img.android.pesdk.backend.brush.models.BrushPaint;
import ly.img.android.pesdk.backend.brush.models.BrushSettings2;
import ly.img.android.pesdk.backend.brush.models.PaintChunk;
import ly.img.android.pesdk.backend.brush.stamp.StrokePainter;
import ly.img.android.pesdk.utils.RelativeContext;

/**
 * Brush tool preview
 *
 */
public class BrushToolPreviewView extends RecyclerView {
    private double brushSize = 0.05f;
    private int brushColor = 0xFFFFFFFF;
    private float brushHardness = 1f;
    private BrushPaint pathBuilder;
    private StrokePainter brushRenderer;
    private RelativeContext relativeContext;


    public BrushToolPreviewView(Context context) {
        this(context, null);
    }

    public BrushToolPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrushToolPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        pathBuilder = new BrushPaint();

        // A ViewGroup skips onDraw by default; without this the stroke would never be painted.
        setWillNotDraw(false);
    }

    private void updateBrush() {
        BrushSettings2 settings = new BrushSettings2(brushSize, brushHardness, brushColor);
        // Clearing the chunks first keeps exactly one stroke: a zigzag through four points,
        // started with the current settings and finished before the painter is built.
        pathBuilder.getChunks().clear();
        PaintChunk paintChunk = pathBuilder.startChunk(settings);
        pathBuilder.addPoint(0, 0);
        pathBuilder.addPoint(.25f, 1);
        pathBuilder.addPoint(.5f, 0);
        pathBuilder.addPoint(1, 1);
        pathBuilder.finishChunk();

        brushRenderer = new StrokePainter(paintChunk, relativeContext);
        // The stroke is drawn into a hardware layer whose paint comes from the stroke painter.
        setLayerType(View.LAYER_TYPE_HARDWARE, brushRenderer.createColorPaint());
    }

    public RelativeContext getRelativeContext() {
        return relativeContext;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn before the first size change, because the painter is only built from
        // there or from refresh().
        if (brushRenderer != null) {
            brushRenderer.drawStamps(canvas, 0);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The drawing area is inset on every side by brush size plus 10 dp, rounded up; at the
        // default size 0.05 and density 2 that is ceil(20.05) = 21 px.
        int offset = (int) Math.ceil(brushSize + 10 * getResources().getDisplayMetrics().density);
        relativeContext = new RelativeContext(RectFactory.obtain(offset, offset, w - offset, h - offset));
        updateBrush();
    }

    public void setColor(int brushColor) {
        this.brushColor = brushColor;
    }
    public void setHardness(float hardness) {
        this.brushHardness = hardness;
    }

    public void setSize(double brushSize) {
        this.brushSize = brushSize;
    }

    public void refresh() {
        updateBrush();
        postInvalidate();
    }
}
