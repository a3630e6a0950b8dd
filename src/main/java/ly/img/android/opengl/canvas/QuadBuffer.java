/*
 * Holds a full-screen quad in a GL array buffer, storing position and texture coordinates
 * interleaved, and draws it as a four-vertex triangle strip. ensureBuffer creates the buffer once,
 * fills a direct native-order FloatBuffer from VERTICES and uploads it. setupAttributes calls
 * ensureBuffer, then points a program's a_position and a_texCoord attributes at that buffer. draw
 * relies on those attributes, and unbind disables them again. onRelease deletes the buffer and
 * resets vboId to -1, so the next ensureBuffer recreates it.
 */
package ly.img.android.opengl.canvas;

import static android.opengl.GLES20.GL_ARRAY_BUFFER;
import static android.opengl.GLES20.GL_FLOAT;
import static android.opengl.GLES20.GL_STATIC_DRAW;
import static android.opengl.GLES20.GL_TRIANGLE_STRIP;
import static android.opengl.GLES20.glBindBuffer;
import static android.opengl.GLES20.glBufferData;
import static android.opengl.GLES20.glDrawArrays;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class QuadBuffer extends GlResource {
  // Interleaved position (x, y) and texture coordinate (u, v) of a full-screen triangle strip.
  public static final float[] VERTICES = new float[]{
      -1.0f, +1.0f, 0.0f, 1.0f,
      -1.0f, -1.0f, 0.0f, 0.0f,
      +1.0f, +1.0f, 1.0f, 1.0f,
      +1.0f, -1.0f, 1.0f, 0.0f
  };

  /**
   * -1 means no GL buffer exists yet; ensureBuffer, unbind and onRelease all test for it.
   */
  private int vboId = -1;
  private FloatBuffer vertexBuffer;
  private int positionLocation = -1;
  private int texCoordLocation = -1;

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  static {
    new Companion(null);
  }

  private final void uploadVertices() {
    glBindBuffer(GL_ARRAY_BUFFER, vboId);
    Intrinsics.checkNotNull(vertexBuffer);
    // glBufferData takes a size in bytes, so the float count is multiplied by 4 bytes per float:
    // 16 floats give 64 bytes.
    int capacity = vertexBuffer.capacity() * 4;
    glBufferData(GL_ARRAY_BUFFER, capacity, vertexBuffer, GL_STATIC_DRAW);
    glBindBuffer(GL_ARRAY_BUFFER, 0);
  }

  private final void allocateVertexBuffer() {
    FloatBuffer floatBuffer = vertexBuffer;
    if (floatBuffer != null) {
      // A buffer of the wrong size is dropped and reallocated, so the put of all VERTICES fits
      // exactly.
      if (floatBuffer.capacity() != VERTICES.length) {
        floatBuffer = null;
      }
      if (floatBuffer == null) {
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        floatBuffer = (FloatBuffer) byteBuffer.asFloatBuffer();
      }
    } else {
      ByteBuffer byteBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4);
      byteBuffer.order(ByteOrder.nativeOrder());
      floatBuffer = (FloatBuffer) byteBuffer.asFloatBuffer();
    }
    // Rewind before the put so writing starts at index 0, and rewind again afterwards so the
    // upload reads from the start.
    floatBuffer.position(0);
    floatBuffer.put(VERTICES);
    floatBuffer.position(0);
    vertexBuffer = floatBuffer;
  }

  @Override
  protected void onRelease() {
    if (vboId != -1) {
      GlResource.Companion.deleteBuffer(vboId);
      vboId = -1;
    }
  }

  public final void setupAttributes(GlProgram program) {
    Intrinsics.checkNotNullParameter(program, "program");
    ensureBuffer();
    positionLocation = GlProgram.getAttributeLocation$default(program, "a_position", false, 2, (Object) null);
    texCoordLocation = program.getAttributeLocation("a_texCoord", false);
    glBindBuffer(GL_ARRAY_BUFFER, vboId);
    // Stride 16 is four floats per vertex in bytes. Position reads the first two floats at offset
    // 0, and texture coordinates read the next two at offset 8.
    GlResource.Companion.vertexAttribPointer(positionLocation, 2, GL_FLOAT, false, 16, 0);
    GlResource.Companion.vertexAttribPointer(texCoordLocation, 2, GL_FLOAT, false, 16, 8);
    GlResource.Companion.enableVertexAttribArray(positionLocation);
    GlResource.Companion.enableVertexAttribArray(texCoordLocation);
  }

  public final void ensureBuffer() {
    if (vboId == -1) {
      vboId = GlResource.Companion.createBuffer();
      allocateVertexBuffer();
      uploadVertices();
    }
  }

  public final void unbind() {
    if (vboId != -1) {
      GlResource.Companion.disableVertexAttribArray(positionLocation);
      GlResource.Companion.disableVertexAttribArray(texCoordLocation);
      glBindBuffer(GL_ARRAY_BUFFER, 0);
    }
  }

  public final void draw() {
    glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
  }
}
