/*
 * Fills a quad from rects in two ways. The reference form writes only vertex positions through
 * placeRect and leaves the texture coordinates as they were. The texture form resets the positions
 * to the full viewport and writes texture coordinates from a pixel rect, normalised by the texture
 * size and optionally rotated. The static helpers with a mask stand for calls with default
 * arguments, each set bit replacing one argument by its default. The many draw, bind and finish
 * names all call the base class enable, drawQuad and disable, in that order.
 */
package ly.img.android.opengl.canvas;

import android.graphics.Matrix;

import ly.img.android.pool.MultiRect;

/**
 * A quad that is placed by rects: either a rect in the viewport, which shows the whole texture
 * ({@link #setShape(MultiRect, Matrix, MultiRect, boolean)}), or the whole viewport, which shows a
 * rect of the texture ({@link #setShape(MultiRect, Matrix, int, int, int, float)}).
 * <p>
 * Rects are in picture coordinates, y pointing down. The top of the rect lands at the bottom of GL
 * vertex space, where a framebuffer keeps its first row, see {@link GlRectMode}.
 */
public class GlRect extends GlRectMode {
    /**
     * Reused for every rotation, so setShape allocates nothing per call.
     */
    private final Matrix rotationMatrix = new Matrix();

    public GlRect() {
        this(DEFAULT_VERTICES, false);
    }

    public GlRect(boolean isStatic) {
        this(DEFAULT_VERTICES, isStatic);
    }

    public GlRect(float[] coords, boolean isStatic) {
        super(coords, isStatic);
    }

    /**
     * Places the rect in the viewport that shows the reference rect; the whole texture is drawn
     * into it.
     *
     * @param rect           the rect to draw.
     * @param transformation maps the rect into the coordinates of the reference, null for none.
     * @param reference      the rect the viewport shows, null for the pixels of the current
     *                       viewport.
     * @param flipY          turns the result upside down.
     */
    public void setShape(MultiRect rect, Matrix transformation, MultiRect reference, boolean flipY) {
        placeRect(rect, transformation, reference, flipY);
    }

    /**
     * Fills the viewport with a rect of the texture.
     *
     * @param rect           the part of the texture, in its pixels.
     * @param transformation maps the rect into texture pixels, null for none.
     * @param width          texture width in pixels.
     * @param height         texture height in pixels.
     * @param padding        pixels the part is grown by on each side.
     * @param rotation       degrees the texture coordinates are turned around the centre.
     */
    public void setShape(MultiRect rect, Matrix transformation, int width, int height, int padding, float rotation) {
        // cornersOf returns an array shared by this instance, so the next call overwrites points.
        float[] points = cornersOf(rect, padding, transformation);
        for (int i = 0; i < 8; i += 2) {
            // Example: a rect from 100 to 300 in a texture 400 wide, with padding 10, gives u from
            // 90 / 400 = 0.225 to 310 / 400 = 0.775.
            points[i] = points[i] / width;
            points[i + 1] = points[i + 1] / height;
        }
        if (rotation != 0f) {
            // The rotation runs on normalised values, so it turns around 0.5, 0.5. At 90 degrees
            // the corner 0, 0 moves to 1, 0.
            rotationMatrix.setRotate(rotation, 0.5f, 0.5f);
            rotationMatrix.mapPoints(points);
        }
        // The positions go back to the full viewport, which undoes any earlier placeRect.
        setCoords(FULL_VERTICES, points);
    }

    /**
     * Bit 2 of the mask drops the transformation, bit 4 takes the current viewport as reference
     * and bit 8 keeps the result upright.
     */
    public static void setShape$default(GlRect glRect, MultiRect rect, Matrix transformation, MultiRect reference, boolean flipY, int mask, Object marker) {
        glRect.setShape(rect,
                (mask & 2) != 0 ? null : transformation,
                (mask & 4) != 0 ? null : reference,
                (mask & 8) == 0 && flipY);
    }

    /**
     * Same as {@link #setShape$default(GlRect, MultiRect, Matrix, MultiRect, boolean, int, Object)}.
     */
    public static void setRect(GlRect glRect, MultiRect rect, Matrix transformation, MultiRect reference, boolean flipY, int mask, Object marker) {
        setShape$default(glRect, rect, transformation, reference, flipY, mask, marker);
    }

    /**
     * Same as {@link #setShape$default(GlRect, MultiRect, Matrix, MultiRect, boolean, int, Object)}.
     */
    public static void updateTexCoords$default(GlRect glRect, MultiRect rect, Matrix transformation, MultiRect reference, boolean flipY, int mask, Object marker) {
        setShape$default(glRect, rect, transformation, reference, flipY, mask, marker);
    }

    /**
     * Places the rect, given in pixels of the current viewport.
     */
    public void setRect(MultiRect rect) {
        // A null reference means the current viewport's pixels with origin 0, 0. Example: in a
        // 1000 by 500 viewport, a rect 0 to 500 wide and 0 to 250 high gives x from -1 to 0 and y
        // from -1 to 0.
        setShape(rect, null, null, false);
    }

    /**
     * Bit 2 of the mask drops the transformation, bit 16 the padding and bit 32 the rotation.
     */
    public static void setChunk$default(GlRect glRect, MultiRect rect, Matrix transformation, int width, int height, int padding, float rotation, int mask, Object marker) {
        glRect.setShape(rect,
                (mask & 2) != 0 ? null : transformation,
                width,
                height,
                (mask & 16) != 0 ? 0 : padding,
                (mask & 32) != 0 ? 0f : rotation);
    }

    /**
     * Same as {@link #setChunk$default}.
     */
    public static void updateVertices$default(GlRect glRect, MultiRect rect, Matrix transformation, int width, int height, int padding, float rotation, int mask, Object marker) {
        setChunk$default(glRect, rect, transformation, width, height, padding, rotation, mask, marker);
    }

    /**
     * Draws the quad with the program it was enabled with.
     */
    public void draw() {
        drawQuad();
    }

    public void bind() {
        draw();
    }

    public void bindProgram(GlProgram program) {
        enable(program);
    }

    public void setProgram(GlProgram program) {
        enable(program);
    }

    public void setShader(GlProgram program) {
        enable(program);
    }

    public void setDrawProgram(GlProgram program) {
        enable(program);
    }

    public void release() {
        disable();
    }

    public void finish() {
        disable();
    }
}
