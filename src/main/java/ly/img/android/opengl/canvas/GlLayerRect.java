/*
 * Positions a layer quad from rects. placeRect puts the vertex positions where the layer rect lies
 * in the viewport. setTexturePosition writes the corners of the same rect, relative to a context
 * rect (0 to 1, y pointing down), into the per-vertex slot at offset 4. The static helpers that
 * take a mask stand for calls with default arguments, and bit 2 drops the transformation. Drawing
 * keeps the base class order: setProgram or bindTo enables the program and binds the data, draw or
 * activate issues the quad, and deactivate unbinds.
 */
package ly.img.android.opengl.canvas;

import android.graphics.Matrix;

import ly.img.android.pool.MultiRect;

/**
 * The quad of a layer: the whole layer texture drawn into a rect of the viewport
 * ({@link #setShape(MultiRect, Matrix, MultiRect)}), with context coordinates that tell where the
 * rect lies in a second rect, such as the crop or the area a preceding texture covers
 * ({@link #setTexturePosition(MultiRect, Matrix, MultiRect)}).
 */
public class GlLayerRect extends GlShape {

    public GlLayerRect() {
        super(DEFAULT_VERTICES, false);
    }

    /**
     * @param rect           the layer rect.
     * @param transformation maps the rect into the coordinates of the reference, null for none.
     * @param reference      the rect the viewport shows.
     */
    public void setShape(MultiRect rect, Matrix transformation, MultiRect reference) {
        placeRect(rect, transformation, reference, false);
    }

    /**
     * Bit 2 of the mask drops the transformation.
     */
    public static void setShape(GlLayerRect layerRect, MultiRect rect, Matrix transformation, MultiRect reference, int mask, Object marker) {
        layerRect.setShape(rect, (mask & 2) != 0 ? null : transformation, reference);
    }

    public void setShapePosition(MultiRect rect, Matrix transformation, MultiRect reference) {
        setShape(rect, transformation, reference);
    }

    public void prepareBounds(MultiRect rect, Matrix transformation, MultiRect reference) {
        setShape(rect, transformation, reference);
    }

    /**
     * Sets the context coordinates to where the layer rect lies in the context rect.
     *
     * @param transformation maps the rect into the coordinates of the context, null for none.
     */
    public void setTexturePosition(MultiRect rect, Matrix transformation, MultiRect context) {
        float[] points = cornersOf(rect, 0, transformation);
        // Mask 4 keeps y pointing down, so the false flipY has no effect. A corner at the
        // context's left top gives 0, 0, and one at its right bottom gives 1, 1.
        Companion.mapRect(this, points, context, false, 4, null);
        // Offset 4 places these two values after x, y and u, v in each vertex.
        setAttribute(4, points);
    }

    /**
     * Bit 2 of the mask drops the transformation.
     */
    public static void setTexture(GlLayerRect layerRect, MultiRect rect, Matrix transformation, MultiRect context, int mask, Object marker) {
        layerRect.setTexturePosition(rect, (mask & 2) != 0 ? null : transformation, context);
    }

    public void updateBounds(MultiRect rect, Matrix transformation, MultiRect context) {
        setTexturePosition(rect, transformation, context);
    }

    /**
     * Draws the quad with the program it was enabled with.
     */
    public void draw() {
        drawQuad();
    }

    public void setProgram(GlProgram program) {
        enable(program);
    }

    public void bindTo(GlProgram program) {
        enable(program);
    }

    public void activate() {
        draw();
    }

    public void deactivate() {
        disable();
    }
}
