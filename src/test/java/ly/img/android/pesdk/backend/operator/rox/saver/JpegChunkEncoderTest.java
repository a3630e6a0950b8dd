/*
 * Drives JpegChunkEncoder the way the JPEG saver does: the header first, then chunk after chunk of
 * transposed YCbCr pixels, then the end of the file. The result is decoded with ImageIO. One test
 * compares every decoded pixel of a gradient with its source. The other reads the first luminance
 * quantization entries from the header for several qualities.
 */
package ly.img.android.pesdk.backend.operator.rox.saver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The chunked JPEG export: chunks as RoxSaverJPEG hands them over, decoded by the JVM's own decoder.
 */
public class JpegChunkEncoderTest {

    /**
     * A gradient in all three channels comes back whole: chunk sizes as startExport computes them
     * for a width that is no multiple of 8 (chunk height padded to 64) and for one that is (padded
     * to 8, last row of chunks cut short); the part of the edge chunks beyond the image is red and
     * must not show.
     */
    @Test
    public void chunkedGradientDecodesWithoutSeams() throws IOException {
        // Each layout is width, height, chunk width and chunk height. 100 by 70 in 34 by 64 chunks
        // gives 3 by 2 chunks reaching to 102 by 128. 96 by 100 in 32 by 40 chunks gives 3 by 3
        // chunks reaching to 96 by 120.
        int[][] layouts = {{100, 70, 34, 64}, {96, 100, 32, 40}};
        for (int[] layout : layouts) {
            int width = layout[0], height = layout[1];
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            encode(layout, 95, header, data);
            byte[] head = header.toByteArray();
            // The header ends with the start of scan, so EXIF can be added to it on its own.
            assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xDA, 0, 12}, Arrays.copyOfRange(head, head.length - 14, head.length - 10));
            header.write(data.toByteArray());

            BufferedImage image = ImageIO.read(new ByteArrayInputStream(header.toByteArray()));
            assertEquals(width, image.getWidth());
            assertEquals(height, image.getHeight());
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int expected = gradient(x, y, width, height), actual = image.getRGB(x, y);
                    for (int shift = 0; shift <= 16; shift += 8) {
                        int difference = Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF));
                        // Shifts 0, 8 and 16 give blue, green and red, and each may differ by up
                        // to 8 after the lossy round trip.
                        assertTrue(Arrays.toString(layout) + " at " + x + "," + y + ": " + difference, difference <= 8);
                    }
                }
            }
        }
    }

    /**
     * The quantization tables are the standard ones scaled like libjpeg: quality 50 keeps them,
     * below 50 they grow by 5000 / quality percent, above by 200 - 2 * quality percent.
     */
    @Test
    public void qualityScalesTheStandardTables() throws IOException {
        // Each row is a quality and the first three zigzag luminance entries, which are 16, 11 and
        // 12 at quality 50. At 90 the scale is 20 percent, so 16 becomes 3.2 and then 3. At 100
        // the scale is 0 and the entries are held at 1.
        int[][] expected = {{50, 16, 11, 12}, {25, 32, 22, 24}, {90, 3, 2, 2}, {100, 1, 1, 1}};
        for (int[] quality : expected) {
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            new JpegChunkEncoder(64, 64, 64, 64, quality[0]).writeHeader(header, new byte[1024 * 8]);
            byte[] head = header.toByteArray();
            // SOI and the 18-byte APP0 come first, then DQT: marker, length, id, luminance in zigzag.
            assertEquals(0xDB, head[21] & 0xFF);
            assertArrayEquals(Arrays.copyOfRange(quality, 1, 4), new int[]{head[25] & 0xFF, head[26] & 0xFF, head[27] & 0xFF});
        }
    }

    /**
     * Delivers the image chunk by chunk, row by row of chunks, each transposed with Y, Cb, Cr in
     * r, g, b as the YUV program leaves it in the prepare frame buffer.
     */
    private static void encode(int[] layout, int quality, ByteArrayOutputStream header, ByteArrayOutputStream data) {
        int width = layout[0], height = layout[1], chunkWidth = layout[2], chunkHeight = layout[3];
        byte[] buffer = new byte[1024 * 8];
        JpegChunkEncoder encoder = new JpegChunkEncoder(width, height, chunkWidth, chunkHeight, quality);
        encoder.writeHeader(header, buffer);
        ByteBuffer chunk = ByteBuffer.allocate(chunkWidth * chunkHeight * 4);
        for (int top = 0; top < height; top += chunkHeight) {
            for (int left = 0; left < width; left += chunkWidth) {
                // x runs outside and y inside, and at = (x * chunkHeight + y) * 4 stores each
                // column as one run, which is the transposed layout.
                for (int x = 0; x < chunkWidth; x++) {
                    for (int y = 0; y < chunkHeight; y++) {
                        boolean inside = left + x < width && top + y < height;
                        // Pixels past the image are red, so a seam or a leaked padding pixel would
                        // fail the comparison.
                        int rgb = inside ? gradient(left + x, top + y, width, height) : 0xFF0000;
                        float r = rgb >> 16 & 0xFF, g = rgb >> 8 & 0xFF, b = rgb & 0xFF;
                        int at = (x * chunkHeight + y) * 4;
                        chunk.put(at, toByte(0.299f * r + 0.587f * g + 0.114f * b));
                        chunk.put(at + 1, toByte(128 - 0.168736f * r - 0.331264f * g + 0.5f * b));
                        chunk.put(at + 2, toByte(128 + 0.5f * r - 0.418688f * g - 0.081312f * b));
                        chunk.put(at + 3, (byte) 255);
                    }
                }
                encoder.writeChunk(chunk, data, buffer);
            }
        }
        encoder.writeEOF(data, buffer);
    }

    private static int gradient(int x, int y, int width, int height) {
        // Red rises with x, green with y and blue with x + y, each from 0 to 255; at x = width -
        // 1, red is 255.
        return (x * 255 / (width - 1)) << 16 | (y * 255 / (height - 1)) << 8 | (x + y) * 255 / (width + height - 2);
    }

    private static byte toByte(float value) {
        // Only the top needs clamping. Pure blue gives Cb 128 + 127.5 = 255.5, which rounds to 256
        // and is held at 255. The lowest Cb, 0.5, rounds to 1.
        return (byte) Math.min(255, Math.round(value));
    }
}
