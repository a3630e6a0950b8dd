/*
 * Keeps four vertices in a float array, interleaved per vertex, and copies it into a GL array
 * buffer only when needed. Setters change the array and mark it dirty. enable makes a program
 * current, uploads the data and binds a_position and a_texCoord; drawQuad uploads again if
 * anything changed and then draws a triangle strip; disable unbinds. The enabled program's flip is
 * applied to the upload copy, so data always holds upright texture coordinates. Subclasses widen
 * each vertex through floatsPerVertex and bind extra attributes in onEnable and onDisable.
 */
package ly.img.android.opengl.canvas;

import android.graphics.Matrix;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import ly.img.android.pool.MultiRect;

/**
 * A quad of four vertices, drawn as triangle strip, in a vertex buffer: per vertex the position
 * (attribute {@code a_position}, GL vertex coordinates) and the texture coordinate
 * ({@code a_texCoord}).
 * <p>
 * Vertex data is given interleaved as x, y, u, v for each vertex. Texture coordinates follow the
 * rows of the texture: v = 0 is its first row, the top of a bitmap or of a picture drawn into a
 * framebuffer, which lies at the bottom of GL vertex space. A program that is set flipped gets the
 * texture coordinates upside down.
 */
public class GlRectMode extends GlResource {
    /**
     * The whole viewport: left bottom, left top, right bottom, right top of the texture.
     */
    public static final float[] DEFAULT_VERTICES = new float[]{
            -1.0f, +1.0f, 0.0f, 1.0f,
            -1.0f, -1.0f, 0.0f, 0.0f,
            +1.0f, +1.0f, 1.0f, 1.0f,
            +1.0f, -1.0f, 1.0f, 0.0f
    };
    /**
     * These aliases are the same array as DEFAULT_VERTICES, so writing into one changes all of
     * them.
     */
    public static final float[] DEFAULT = DEFAULT_VERTICES;
    public static final float[] FULL_QUAD = DEFAULT_VERTICES;
    public static final float[] FULL_RECT = DEFAULT_VERTICES;

    /**
     * Positions only, x and y, of the whole viewport in the vertex order of DEFAULT_VERTICES.
     */
    public static final float[] FULL_VERTICES = new float[]{
            -1.0f, +1.0f,
            -1.0f, -1.0f,
            +1.0f, +1.0f,
            +1.0f, -1.0f
    };

    /**
     * Maps points into a context rect, see {@link #applyTo(float[], MultiRect)} and
     * {@link Companion#mapRect}.
     */
    public static final GlRectMode CONTEXT_RECT = new GlRectMode(DEFAULT_VERTICES, true);

    public static final Companion Companion = new Companion();

    private static final int VERTEX_COUNT = 4;

    /**
     * Holds VERTEX_COUNT * floatsPerVertex floats: x, y at offset 0 and u, v at offset 2 of each
     * vertex, with further attributes after them.
     */
    protected final float[] data;
    /**
     * Scratch array returned by cornersOf. Every call overwrites it, so callers must use the
     * result before the next call.
     */
    private final float[] corners = new float[8];
    private final int floatsPerVertex;
    private final boolean isStatic;

    /**
     * -1 until upload creates the GL buffer, and reset on release and rebind.
     */
    private int bufferId = -1;
    private FloatBuffer buffer;
    private boolean dirty = true;
    /**
     * The flip the buffer was last filled with. A change in the program's flip triggers an upload
     * even when data is unchanged.
     */
    private boolean uploadedFlipped;

    /**
     * The last program given to enable; its flip decides the v values at upload.
     */
    private GlProgram program;
    private int positionLocation = -1;
    private int texCoordLocation = -1;

    /**
     * @param coords   interleaved x, y, u, v of the four vertices.
     * @param isStatic true if the coordinates are set once, false if they change from draw to draw.
     */
    public GlRectMode(float[] coords, boolean isStatic) {
        this(coords, 4, isStatic);
    }

    public GlRectMode(boolean isStatic) {
        this(DEFAULT_VERTICES, isStatic);
    }

    GlRectMode(float[] coords, int floatsPerVertex, boolean isStatic) {
        this.floatsPerVertex = floatsPerVertex;
        this.isStatic = isStatic;
        // Example: floatsPerVertex 6 gives 24 floats, and setCoords still fills only the first 4
        // of each vertex.
        data = new float[VERTEX_COUNT * floatsPerVertex];
        setCoords(coords);
    }

    /**
     * @param coords interleaved x, y, u, v of the four vertices.
     */
    public void setCoords(float[] coords) {
        for (int i = 0; i < VERTEX_COUNT; i++) {
            // Reads 4 floats per vertex from coords and leaves any extra per-vertex slots
            // untouched.
            System.arraycopy(coords, i * 4, data, i * floatsPerVertex, 4);
        }
        dirty = true;
    }

    /**
     * @param vertices  x, y of the four vertices.
     * @param texCoords u, v of the four vertices.
     */
    public void setCoords(float[] vertices, float[] texCoords) {
        setAttribute(0, vertices);
        setAttribute(2, texCoords);
    }

    /**
     * Writes the two values per vertex that start at the given offset within a vertex.
     */
    protected final void setAttribute(int offset, float[] values) {
        for (int i = 0; i < VERTEX_COUNT; i++) {
            // values holds two floats per vertex, 8 in all. With floatsPerVertex 4 and offset 2,
            // vertex 1 writes data[6] and data[7].
            data[i * floatsPerVertex + offset] = values[i * 2];
            data[i * floatsPerVertex + offset + 1] = values[i * 2 + 1];
        }
        dirty = true;
    }

    /**
     * Sets the positions to the rect in the viewport that shows the reference rect.
     *
     * @param transformation maps the rect into the coordinates of the reference, null for none.
     * @param reference      the rect the viewport shows, null for the pixels of the current
     *                       viewport.
     * @param flipY          turns the result upside down.
     */
    protected final void placeRect(MultiRect rect, Matrix transformation, MultiRect reference, boolean flipY) {
        float left = 0f;
        float top = 0f;
        // Without a reference, the current viewport's width and height are used with origin 0, 0.
        float width = Viewport.current.getWidth();
        float height = Viewport.current.getHeight();
        if (reference != null) {
            left = reference.getLeft();
            top = reference.getTop();
            width = reference.getWidth();
            height = reference.getHeight();
        }
        float[] points = cornersOf(rect, 0, transformation);
        for (int i = 0; i < 8; i += 2) {
            // Example: with a reference from 0 to 1000 wide, x 250 gives 250 / 1000 * 2 - 1 =
            // -0.5.
            points[i] = (points[i] - left) / width * 2.0f - 1.0f;
            float y = (points[i + 1] - top) / height * 2.0f - 1.0f;
            // Without flipY, the rect's top (the smaller y) maps to -1, the bottom of GL vertex
            // space.
            points[i + 1] = flipY ? -y : y;
        }
        setAttribute(0, points);
    }

    /**
     * @return the corners of the rect, grown by padding, in the vertex order left bottom, left top,
     * right bottom, right top, mapped by the transformation.
     */
    protected final float[] cornersOf(MultiRect rect, float padding, Matrix transformation) {
        float left = rect.getLeft() - padding;
        float top = rect.getTop() - padding;
        float right = rect.getRight() + padding;
        float bottom = rect.getBottom() + padding;
        float[] points = corners;
        points[0] = left;
        points[1] = bottom;
        points[2] = left;
        points[3] = top;
        points[4] = right;
        points[5] = bottom;
        points[6] = right;
        points[7] = top;
        // Mapping comes after padding, so the padding is in the rect's own units.
        if (transformation != null) {
            transformation.mapPoints(points);
        }
        return points;
    }

    /**
     * Uses the program and binds the vertex data to its attributes.
     */
    public void enable(GlProgram program) {
        this.program = program;
        // upload leaves GL_ARRAY_BUFFER unbound, so the buffer is bound again below for the
        // attribute pointers.
        program.use();
        upload();
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        positionLocation = program.getAttributeLocation("a_position", true);
        // a_texCoord is optional: a program without it gets -1 and no error is logged.
        texCoordLocation = program.getAttributeLocation("a_texCoord", false);
        bindAttribute(positionLocation, 0);
        bindAttribute(texCoordLocation, 2);
        onEnable(program);
        // Each attribute pointer has already recorded the buffer, so unbinding leaves the
        // attributes in effect.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Binds further attributes while the vertex buffer is bound.
     */
    protected void onEnable(GlProgram program) {
    }

    /**
     * Points an attribute at the two values per vertex that start at the given offset.
     */
    protected final void bindAttribute(int location, int offset) {
        // The stride is one whole vertex in bytes. With 4 floats per vertex, offset 2 reads u, v
        // from byte 8 of each 16-byte vertex.
        GlResource.Companion.vertexAttribPointer(location, 2, GLES20.GL_FLOAT, false, floatsPerVertex * 4, offset * 4);
        GlResource.Companion.enableVertexAttribArray(location);
    }

    public void useProgram(GlProgram program) {
        enable(program);
    }

    /**
     * Draws the quad with the program it was enabled with. Coordinates or the flip of the program
     * changed since then are uploaded first.
     */
    protected void drawQuad() {
        upload();
        // As a strip, left bottom, left top, right bottom and right top form two triangles that
        // cover the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, VERTEX_COUNT);
    }

    public void disable() {
        GlResource.Companion.disableVertexAttribArray(positionLocation);
        GlResource.Companion.disableVertexAttribArray(texCoordLocation);
        onDisable();
    }

    /**
     * Unbinds the attributes bound in {@link #onEnable(GlProgram)}.
     */
    protected void onDisable() {
    }

    public void unbind() {
        disable();
    }

    private void upload() {
        // A program that was never enabled counts as not flipped.
        boolean flipped = program != null && program.isFlipped();
        if (bufferId == -1 || dirty || flipped != uploadedFlipped) {
            if (bufferId == -1) {
                bufferId = GlResource.Companion.createBuffer();
            }
            // Allocated once, because data.length never changes for an instance.
            if (buffer == null) {
                buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            }
            buffer.position(0);
            buffer.put(data);
            if (flipped) {
                for (int i = 0; i < VERTEX_COUNT; i++) {
                    int v = i * floatsPerVertex + 3;
                    // The absolute put writes the flipped v only into the upload copy, and data
                    // keeps the upright value. Example: v 0 is uploaded as 1.
                    buffer.put(v, 1.0f - data[v]);
                }
            }
            buffer.position(0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.length * 4, buffer,
                    isStatic ? GLES20.GL_STATIC_DRAW : GLES20.GL_DYNAMIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            dirty = false;
            uploadedFlipped = flipped;
        }
    }

    /**
     * Maps points, given in the coordinates of the context rect, to GL vertex coordinates of the
     * viewport that shows the context rect, in place.
     */
    public void applyTo(float[] points, MultiRect context) {
        // Unlike placeRect, y is never flipped here, and an odd trailing value is skipped.
        // Example: with context left 0 and width 200, x 50 gives -0.5.
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = (points[i] - context.getLeft()) / context.getWidth() * 2.0f - 1.0f;
            points[i + 1] = (points[i + 1] - context.getTop()) / context.getHeight() * 2.0f - 1.0f;
        }
    }

    @Override
    protected void onRelease() {
        if (bufferId != -1) {
            GlResource.Companion.deleteBuffer(bufferId);
            bufferId = -1;
        }
        // Marks the data for upload into a new buffer on next use.
        dirty = true;
    }

    @Override
    protected void onRebound() {
        // Forgets the id without deleting it, so upload creates a new buffer.
        bufferId = -1;
        dirty = true;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Maps unit coordinates, 0 to 1, to GL vertex coordinates, -1 to 1, scaled around the
         * centre, in place.
         */
        public void scaleVertices(float[] points, float scaleX, float scaleY) {
            // Example: 0.25 with scale 2 gives (0.5 - 1) * 2 = -1.
            for (int i = 0; i + 1 < points.length; i += 2) {
                points[i] = (points[i] * 2.0f - 1.0f) * scaleX;
                points[i + 1] = (points[i + 1] * 2.0f - 1.0f) * scaleY;
            }
        }

        /**
         * Maps points, given in the coordinates of the context rect, to coordinates relative to it,
         * 0 to 1 from its left top, in place. Bit 4 of the mask keeps the y axis pointing down;
         * else flipY makes it point up.
         */
        public void mapRect(GlRectMode mode, float[] points, MultiRect context, boolean flipY, int mask, Object marker) {
            // Bit 4 overrides flipY: when it is set, y always stays pointing down.
            boolean up = (mask & 4) == 0 && flipY;
            for (int i = 0; i + 1 < points.length; i += 2) {
                points[i] = (points[i] - context.getLeft()) / context.getWidth();
                float y = (points[i + 1] - context.getTop()) / context.getHeight();
                // Example: with context top 100 and height 200, y 150 gives 0.25, or 0.75 when
                // pointing up.
                points[i + 1] = up ? 1.0f - y : y;
            }
        }
    }
}
