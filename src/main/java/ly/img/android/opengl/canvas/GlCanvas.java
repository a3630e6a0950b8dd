/*
 * Uploads a flat array of x, y pairs into a GL array buffer and draws them as GL_POINTS with the
 * program that setProgram made current. setPoints only stores the array and marks it dirty, and
 * the upload waits for the next setProgram, so calls go setPoints, setProgram, draw, disable. The
 * buffer id is created lazily and forgotten on release or rebind, which forces a fresh upload.
 */
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import ly.img.android.pesdk.utils.PointBuffer;

/**
 * Draws a set of points, given in GL vertex coordinates, as GL points through the attribute
 * {@code a_position} of a program; the program sizes and paints them.
 */
public class GlCanvas extends GlResource {
    /**
     * -1 means no GL buffer exists yet; setProgram creates one when it is needed.
     */
    private int bufferId = -1;
    private FloatBuffer buffer;
    private float[] points = new float[0];
    private boolean dirty = true;
    private int positionLocation = -1;

    public void setPoints(PointBuffer pointBuffer) {
        points = pointBuffer.getPoints();
        dirty = true;
    }

    /**
     * Uses the program and binds the points to it.
     */
    public void setProgram(GlProgram program) {
        program.use();
        if (bufferId == -1) {
            bufferId = GlResource.Companion.createBuffer();
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        if (dirty) {
            dirty = false;
            // The direct buffer only ever grows. At least two floats are allocated, so an empty
            // point set still gets a buffer.
            if (buffer == null || buffer.capacity() < points.length) {
                buffer = ByteBuffer.allocateDirect(Math.max(points.length, 2) * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            }
            buffer.position(0);
            buffer.put(points);
            buffer.position(0);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, points.length * 4, buffer, GLES20.GL_DYNAMIC_DRAW);
        }
        positionLocation = program.getAttributeLocation("a_position", true);
        // Each vertex is two floats, so the stride is 8 bytes, starting at offset 0 of the bound
        // buffer.
        GlResource.Companion.vertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 8, 0);
        GlResource.Companion.enableVertexAttribArray(positionLocation);
        // The attribute pointer has already recorded the buffer, so unbinding here leaves it in
        // effect.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    public void draw() {
        // The count is in vertices, not floats: six floats draw three points, and an odd trailing
        // float is not drawn.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, points.length / 2);
    }

    public void disable() {
        GlResource.Companion.disableVertexAttribArray(positionLocation);
    }

    @Override
    protected void onRelease() {
        if (bufferId != -1) {
            GlResource.Companion.deleteBuffer(bufferId);
            bufferId = -1;
        }
        dirty = true;
    }

    @Override
    protected void onRebound() {
        bufferId = -1;
        dirty = true;
    }
}
