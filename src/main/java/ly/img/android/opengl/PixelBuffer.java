/*
 * Holds a direct, native-order buffer of width by height by four bytes, sized once in the
 * constructor. readPixels fills it from the bound framebuffer with glReadPixels, and getIntArray
 * or toBitmap then convert it. Reads must cover at most width by height pixels of four bytes each,
 * because the buffer never grows. Every method sets the position back to 0 before using the
 * buffer, so the order of calls between them does not matter.
 */
package ly.img.android.opengl;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Pixels read from the bound framebuffer, four bytes per pixel in the order GL reads them: the
 * rows start at the first row of the framebuffer.
 */
public class PixelBuffer {
    private final int width;
    private final int height;
    private final ByteBuffer buffer;

    public PixelBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        // Example: 640 by 480 gives 640 * 480 * 4 = 1,228,800 bytes.
        buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    /**
     * Reads the area at x, y of the bound framebuffer into the buffer.
     */
    public final void readPixels(int x, int y, int width, int height, int format, int type) {
        // glReadPixels writes from the buffer's current position, so an earlier read or conversion
        // must not leave it offset.
        buffer.position(0);
        GLES20.glReadPixels(x, y, width, height, format, type, buffer);
    }

    /**
     * Bits 1 and 2 of the mask read from 0, bits 4 and 8 take the size of the buffer, bits 16 and
     * 32 read RGBA bytes.
     */
    public static void readPixels$default(PixelBuffer pixels, int x, int y, int width, int height, int format, int type, int mask, Object marker) {
        // Example: a mask of 60 (4 + 8 + 16 + 32) reads the full buffer size at the given x and y
        // as RGBA unsigned bytes, while a mask of 0 uses every argument as passed.
        pixels.readPixels(
                (mask & 1) != 0 ? 0 : x,
                (mask & 2) != 0 ? 0 : y,
                (mask & 4) != 0 ? pixels.width : width,
                (mask & 8) != 0 ? pixels.height : height,
                (mask & 16) != 0 ? GLES20.GL_RGBA : format,
                (mask & 32) != 0 ? GLES20.GL_UNSIGNED_BYTE : type);
    }

    /**
     * Each pixel as one int of its four bytes in native order; a shader that wrote the channels
     * as blue, green, red, alpha gives ARGB colours.
     */
    public final int[] getIntArray() {
        int[] pixels = new int[width * height];
        buffer.position(0);
        // asIntBuffer views the bytes from the current position, which is why the reset comes
        // first. With native order on a little-endian device, bytes R, G, B, A become the int
        // 0xAABBGGRR.
        buffer.asIntBuffer().get(pixels);
        return pixels;
    }

    /**
     * @param flipVertical true to turn the rows upside down.
     */
    public final Bitmap toBitmap(boolean flipVertical) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        buffer.position(0);
        if (flipVertical) {
            int rowBytes = width * 4;
            // The rows are copied from last to first, so with a height of 3, rows 2, 1 and 0 end
            // up in that order.
            ByteBuffer flipped = ByteBuffer.allocateDirect(rowBytes * height);
            byte[] row = new byte[rowBytes];
            for (int y = height - 1; y >= 0; y--) {
                buffer.position(y * rowBytes);
                buffer.get(row);
                flipped.put(row);
            }
            flipped.position(0);
            bitmap.copyPixelsFromBuffer(flipped);
        } else {
            bitmap.copyPixelsFromBuffer(buffer);
        }
        // The row copies moved the position, so it is set back to 0 before returning.
        buffer.position(0);
        return bitmap;
    }

    /**
     * Bit 1 of the mask keeps the rows as read.
     */
    public static Bitmap toBitmap$default(PixelBuffer pixels, boolean flipVertical, int mask, Object marker) {
        // flipVertical takes effect only while bit 1 is clear; with a mask of 1 the rows stay as
        // read, even if true was passed.
        return pixels.toBitmap((mask & 1) == 0 && flipVertical);
    }
}
