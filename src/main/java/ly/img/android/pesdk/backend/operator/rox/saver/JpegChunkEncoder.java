/*
 * Calls come in a fixed order: the constructor builds the scaled quantization tables and the
 * Huffman code lookup, writeHeader writes the markers up to the scan, readChunk or writeChunk runs
 * once per chunk, and writeEOF closes the file. The entropy coder keeps its state across these
 * calls: pending bits, the last DC value of each component and the chunk position, so a chunk must
 * not be skipped or repeated. Each call takes the stream and byte buffer anew and flushes before
 * returning, so only whole bytes leave and up to seven bits wait for the next call.
 */
package ly.img.android.pesdk.backend.operator.rox.saver;

import android.opengl.GLES20;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Baseline JPEG encoder of the chunked export in RoxSaverJPEG: YCbCr with 4:4:4 sampling, the
 * example tables of the JPEG standard (Annex K), the quantization tables scaled by quality as
 * libjpeg does.
 * <p>
 * Chunks arrive row by row, left to right within a row, each as GlProgramShiftOrderAndConvertToYUV
 * leaves it in the prepare frame buffer: chunkHeight wide and chunkWidth high, read row i holding
 * column i of the chunk from top to bottom, with Y, Cb and Cr in r, g and b. The chunks of the
 * last column and row reach past the image; that part is dropped. A row of chunks is kept across
 * the full width and encoded once its last chunk is in, so one such band is all that is held.
 * startExport pads the chunk height to a multiple of 8, so every band but the last holds whole
 * MCU rows. Bytes go out through the given buffer, which is written to the stream when full and at
 * the end of each call.
 */
final class JpegChunkEncoder {

    // The natural index of each coefficient in zigzag order.
    private static final int[] ZIGZAG = {
            0, 1, 8, 16, 9, 2, 3, 10, 17, 24, 32, 25, 18, 11, 4, 5,
            12, 19, 26, 33, 40, 48, 41, 34, 27, 20, 13, 6, 7, 14, 21, 28,
            35, 42, 49, 56, 57, 50, 43, 36, 29, 22, 15, 23, 30, 37, 44, 51,
            58, 59, 52, 45, 38, 31, 39, 46, 53, 60, 61, 54, 47, 55, 62, 63
    };

    // Quantization tables for quality 50, in natural order.
    private static final int[][] QUANTIZATION = {{
            16, 11, 10, 16, 24, 40, 51, 61, 12, 12, 14, 19, 26, 58, 60, 55,
            14, 13, 16, 24, 40, 57, 69, 56, 14, 17, 22, 29, 51, 87, 80, 62,
            18, 22, 37, 56, 68, 109, 103, 77, 24, 35, 55, 64, 81, 104, 113, 92,
            49, 64, 78, 87, 103, 121, 120, 101, 72, 92, 95, 98, 112, 100, 103, 99
    }, {
            17, 18, 24, 47, 99, 99, 99, 99, 18, 21, 26, 66, 99, 99, 99, 99,
            24, 26, 56, 99, 99, 99, 99, 99, 47, 66, 99, 99, 99, 99, 99, 99,
            99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99,
            99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99, 99
    }};

    // Huffman tables as written in DHT: class and id, the code counts of lengths 1 to 16, the
    // symbols. Luminance DC, luminance AC, chrominance DC, chrominance AC.
    private static final int[][] HUFFMAN = {{
            0x00, 0, 1, 5, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0,
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11
    }, {
            0x10, 0, 2, 1, 3, 3, 2, 4, 3, 5, 5, 4, 4, 0, 0, 1, 125,
            0x01, 0x02, 0x03, 0x00, 0x04, 0x11, 0x05, 0x12, 0x21, 0x31, 0x41, 0x06, 0x13, 0x51, 0x61, 0x07,
            0x22, 0x71, 0x14, 0x32, 0x81, 0x91, 0xa1, 0x08, 0x23, 0x42, 0xb1, 0xc1, 0x15, 0x52, 0xd1, 0xf0,
            0x24, 0x33, 0x62, 0x72, 0x82, 0x09, 0x0a, 0x16, 0x17, 0x18, 0x19, 0x1a, 0x25, 0x26, 0x27, 0x28,
            0x29, 0x2a, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3a, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48, 0x49,
            0x4a, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68, 0x69,
            0x6a, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x83, 0x84, 0x85, 0x86, 0x87, 0x88, 0x89,
            0x8a, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97, 0x98, 0x99, 0x9a, 0xa2, 0xa3, 0xa4, 0xa5, 0xa6, 0xa7,
            0xa8, 0xa9, 0xaa, 0xb2, 0xb3, 0xb4, 0xb5, 0xb6, 0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3, 0xc4, 0xc5,
            0xc6, 0xc7, 0xc8, 0xc9, 0xca, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7, 0xd8, 0xd9, 0xda, 0xe1, 0xe2,
            0xe3, 0xe4, 0xe5, 0xe6, 0xe7, 0xe8, 0xe9, 0xea, 0xf1, 0xf2, 0xf3, 0xf4, 0xf5, 0xf6, 0xf7, 0xf8,
            0xf9, 0xfa
    }, {
            0x01, 0, 3, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0,
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11
    }, {
            0x11, 0, 2, 1, 2, 4, 4, 3, 4, 7, 5, 4, 4, 0, 1, 2, 119,
            0x00, 0x01, 0x02, 0x03, 0x11, 0x04, 0x05, 0x21, 0x31, 0x06, 0x12, 0x41, 0x51, 0x07, 0x61, 0x71,
            0x13, 0x22, 0x32, 0x81, 0x08, 0x14, 0x42, 0x91, 0xa1, 0xb1, 0xc1, 0x09, 0x23, 0x33, 0x52, 0xf0,
            0x15, 0x62, 0x72, 0xd1, 0x0a, 0x16, 0x24, 0x34, 0xe1, 0x25, 0xf1, 0x17, 0x18, 0x19, 0x1a, 0x26,
            0x27, 0x28, 0x29, 0x2a, 0x35, 0x36, 0x37, 0x38, 0x39, 0x3a, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48,
            0x49, 0x4a, 0x53, 0x54, 0x55, 0x56, 0x57, 0x58, 0x59, 0x5a, 0x63, 0x64, 0x65, 0x66, 0x67, 0x68,
            0x69, 0x6a, 0x73, 0x74, 0x75, 0x76, 0x77, 0x78, 0x79, 0x7a, 0x82, 0x83, 0x84, 0x85, 0x86, 0x87,
            0x88, 0x89, 0x8a, 0x92, 0x93, 0x94, 0x95, 0x96, 0x97, 0x98, 0x99, 0x9a, 0xa2, 0xa3, 0xa4, 0xa5,
            0xa6, 0xa7, 0xa8, 0xa9, 0xaa, 0xb2, 0xb3, 0xb4, 0xb5, 0xb6, 0xb7, 0xb8, 0xb9, 0xba, 0xc2, 0xc3,
            0xc4, 0xc5, 0xc6, 0xc7, 0xc8, 0xc9, 0xca, 0xd2, 0xd3, 0xd4, 0xd5, 0xd6, 0xd7, 0xd8, 0xd9, 0xda,
            0xe2, 0xe3, 0xe4, 0xe5, 0xe6, 0xe7, 0xe8, 0xe9, 0xea, 0xf2, 0xf3, 0xf4, 0xf5, 0xf6, 0xf7, 0xf8,
            0xf9, 0xfa
    }};

    // The 1-D DCT-II, orthonormal: COSINE[u * 8 + x] = c(u) / 2 * cos((2x + 1) u pi / 16).
    private static final float[] COSINE = new float[64];

    static {
        for (int u = 0; u < 8; u++) {
            for (int x = 0; x < 8; x++) {
                // Example: u = 0 gives sqrt(1/8), about 0.354, for all eight x, so a flat row of
                // value 10 transforms to about 28.3 at u = 0 and 0 elsewhere.
                COSINE[u * 8 + x] = (float) ((u == 0 ? Math.sqrt(0.125) : 0.5) * Math.cos((2 * x + 1) * u * Math.PI / 16));
            }
        }
    }

    private final int imageWidth;
    private final int imageHeight;
    private final int chunkWidth;
    private final int chunkHeight;
    /**
     * Scaled copies of QUANTIZATION for the chosen quality, luminance then chrominance, in natural
     * order.
     */
    private final int[][] quantization = new int[2][64];
    // Per table and symbol: code length << 16 | code.
    private final int[][] codes = new int[4][256];
    /**
     * One band of Y, Cb and Cr bytes across the full width: 4000 wide and 64 high takes 4000 * 64
     * * 3 = 768000 bytes.
     */
    private final byte[] band;
    private final float[] block = new float[64];
    private final float[] rows = new float[64];
    /**
     * DC predictors for Y, Cb and Cr; they start at 0 and carry across bands, as the scan has no
     * restart markers.
     */
    private final int[] lastDc = new int[3];
    private ByteBuffer chunkPixels;
    private int chunkX;
    private int bandY;

    private OutputStream stream;
    private byte[] buffer;
    private int count;
    /**
     * Bit accumulator; only its low bitCount bits are still unwritten, and fewer than 8 remain
     * between calls.
     */
    private int bits;
    private int bitCount;

    JpegChunkEncoder(int imageWidth, int imageHeight, int chunkWidth, int chunkHeight, int quality) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.chunkWidth = chunkWidth;
        this.chunkHeight = chunkHeight;
        band = new byte[imageWidth * chunkHeight * 3];

        // libjpeg's jpeg_quality_scaling, limited to 255 for baseline.
        quality = Math.min(Math.max(quality, 1), 100);
        // Quality 75 gives scale 50, so an entry of 16 becomes (16 * 50 + 50) / 100 = 8; quality
        // 10 gives scale 500, so 16 becomes 80. The + 50 rounds to nearest, and the result is kept
        // in 1 to 255.
        int scale = quality < 50 ? 5000 / quality : 200 - quality * 2;
        for (int table = 0; table < 2; table++) {
            for (int i = 0; i < 64; i++) {
                quantization[table][i] = Math.min(Math.max((QUANTIZATION[table][i] * scale + 50) / 100, 1), 255);
            }
        }
        for (int table = 0; table < 4; table++) {
            int[] huffman = HUFFMAN[table];
            // Canonical codes: within a length, symbols get consecutive codes in table order, and
            // the code is doubled before the next length. If length 2 has one code and length 3
            // has two, they get 00, then 010 and 011.
            for (int length = 1, code = 0, symbol = 17; length <= 16; length++, code <<= 1) {
                for (int i = 0; i < huffman[length]; i++) {
                    codes[table][huffman[symbol++]] = length << 16 | code++;
                }
            }
        }
    }

    /**
     * Writes everything up to and including the start of scan: SOI, APP0 (JFIF), DQT, SOF0, DHT, SOS.
     */
    void writeHeader(OutputStream stream, byte[] buffer) {
        begin(stream, buffer);
        writeBytes(0xFF, 0xD8, 0xFF, 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0, 1, 1, 0, 0, 1, 0, 1, 0, 0);
        // Length 2 + 2 * 65 = 132: each table is one id byte followed by its 64 values in zigzag
        // order.
        writeBytes(0xFF, 0xDB, 0, 2 + 2 * 65);
        for (int table = 0; table < 2; table++) {
            writeBytes(table);
            for (int i = 0; i < 64; i++) {
                writeBytes(quantization[table][ZIGZAG[i]]);
            }
        }
        // Height and width are written as two bytes each, high byte first.
        writeBytes(0xFF, 0xC0, 0, 17, 8, imageHeight >> 8, imageHeight & 0xFF, imageWidth >> 8, imageWidth & 0xFF,
                3, 1, 0x11, 0, 2, 0x11, 1, 3, 0x11, 1);
        // Each HUFFMAN array already holds its class and id byte, 16 counts and its symbols, so
        // the segment length is 2 plus their summed sizes.
        int length = 2;
        for (int[] huffman : HUFFMAN) {
            length += huffman.length;
        }
        writeBytes(0xFF, 0xC4, length >> 8, length & 0xFF);
        for (int[] huffman : HUFFMAN) {
            writeBytes(huffman);
        }
        writeBytes(0xFF, 0xDA, 0, 12, 3, 1, 0x00, 2, 0x11, 3, 0x11, 0, 63, 0);
        flush();
    }

    /**
     * Reads the next chunk from the bound frame buffer, see {@link #writeChunk}.
     */
    void readChunk(OutputStream stream, byte[] buffer) {
        if (chunkPixels == null) {
            chunkPixels = ByteBuffer.allocateDirect(chunkWidth * chunkHeight * 4);
        }
        // Width and height are swapped to match the transposed chunk layout; the read starts at
        // the origin of whichever frame buffer is bound.
        GLES20.glReadPixels(0, 0, chunkHeight, chunkWidth, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, chunkPixels);
        writeChunk(chunkPixels, stream, buffer);
    }

    /**
     * Takes the next chunk, RGBA bytes in the swapped order of the class comment, and encodes the
     * band when this was its last chunk.
     */
    void writeChunk(ByteBuffer pixels, OutputStream stream, byte[] buffer) {
        // The last band and column are clipped: image height 1000 with chunk height 64 leaves 1000
        // - 960 = 40 rows in the band starting at 960.
        int height = Math.min(chunkHeight, imageHeight - bandY);
        int width = Math.min(chunkWidth, imageWidth - chunkX);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // Read row x, column y of the transposed chunk; with chunk height 64, pixel x = 2,
                // y = 5 comes from byte (2 * 64 + 5) * 4 = 532.
                int from = (x * chunkHeight + y) * 4;
                int to = (y * imageWidth + chunkX + x) * 3;
                band[to] = pixels.get(from);
                band[to + 1] = pixels.get(from + 1);
                band[to + 2] = pixels.get(from + 2);
            }
        }
        chunkX += chunkWidth;
        // Only the last chunk of a row reaches the full width; earlier ones just fill the band.
        if (chunkX < imageWidth) {
            return;
        }
        begin(stream, buffer);
        // MCU rows of 8 lines, blocks left to right with Y, Cb and Cr interleaved; a 40-row band
        // yields tops 0 to 32.
        for (int top = 0; top < height; top += 8) {
            for (int left = 0; left < imageWidth; left += 8) {
                for (int component = 0; component < 3; component++) {
                    encodeBlock(left, top, height, component);
                }
            }
        }
        // Bits of a partial byte stay in the accumulator for the next band.
        flush();
        chunkX = 0;
        bandY += chunkHeight;
    }

    /**
     * Pads the last byte with ones and writes EOI.
     */
    void writeEOF(OutputStream stream, byte[] buffer) {
        begin(stream, buffer);
        // Fills a partial byte with one bits; with 3 bits pending, 5 ones are added.
        if (bitCount > 0) {
            writeBits(0xFF, 8 - bitCount);
        }
        writeBytes(0xFF, 0xD9);
        flush();
    }

    /**
     * Encodes the 8x8 block of one component at left, top of the band; past the right edge and the
     * band's height the last column and row repeat.
     */
    private void encodeBlock(int left, int top, int height, int component) {
        for (int y = 0; y < 8; y++) {
            // Rows and columns past the band or image edge repeat the last one: in a 36-row band
            // the block at top 32 reads rows 32 to 35, then row 35 four more times.
            int row = Math.min(top + y, height - 1) * imageWidth;
            for (int x = 0; x < 8; x++) {
                // Samples are level shifted from 0..255 to -128..127, so 200 becomes 72.
                block[y * 8 + x] = (band[(row + Math.min(left + x, imageWidth - 1)) * 3 + component] & 0xFF) - 128;
            }
        }
        // Separable DCT: first along each row into rows, then along each column back into block.
        for (int y = 0; y < 8; y++) {
            for (int u = 0; u < 8; u++) {
                float sum = 0;
                for (int x = 0; x < 8; x++) {
                    sum += COSINE[u * 8 + x] * block[y * 8 + x];
                }
                rows[y * 8 + u] = sum;
            }
        }
        for (int v = 0; v < 8; v++) {
            for (int u = 0; u < 8; u++) {
                float sum = 0;
                for (int y = 0; y < 8; y++) {
                    sum += COSINE[v * 8 + y] * rows[y * 8 + u];
                }
                block[v * 8 + u] = sum;
            }
        }

        int[] table = quantization[component == 0 ? 0 : 1];
        int[] dc = codes[component == 0 ? 0 : 2];
        int[] ac = codes[component == 0 ? 1 : 3];
        // A flat block of value 10 after the shift gives a DC of 8 * 10 = 80; with a scaled table
        // entry of 16 this quantizes to 5.
        int value = Math.round(block[0] / table[0]);
        // The DC is coded as the difference from the previous block of the same component.
        writeValue(dc, 0, value - lastDc[component]);
        lastDc[component] = value;
        int zeros = 0;
        for (int i = 1; i < 64; i++) {
            value = Math.round(block[ZIGZAG[i]] / table[ZIGZAG[i]]);
            if (value == 0) {
                zeros++;
                continue;
            }
            // Runs longer than 15 are split with ZRL codes: 20 zeros and then a value write one
            // ZRL and a run of 4.
            for (; zeros > 15; zeros -= 16) {
                writeValue(ac, 0xF0, 0);
            }
            writeValue(ac, zeros << 4, value);
            zeros = 0;
        }
        // EOB ends a block whose last coefficients are zero; a block ending in a nonzero value
        // needs none.
        if (zeros > 0) {
            writeValue(ac, 0x00, 0);
        }
    }

    /**
     * Writes the code of run | size of the value, then the value in size bits (negative ones as
     * value - 1).
     */
    private void writeValue(int[] table, int run, int value) {
        // Size is the bit count of the magnitude: 5 gives 3, -3 gives 2, 0 gives 0.
        int size = 32 - Integer.numberOfLeadingZeros(Math.abs(value));
        int code = table[run | size];
        // The code length sits in the upper 16 bits, and writeBits keeps only that many low bits,
        // which are the code itself.
        writeBits(code, code >>> 16);
        if (size > 0) {
            // For -3, the value -4 in 2 bits is 00, the one's complement form the standard uses
            // for negatives.
            writeBits(value < 0 ? value - 1 : value, size);
        }
    }

    private void writeBits(int value, int length) {
        // Higher bits may shift out, but at most 7 pending plus 16 new bits are ever needed, and
        // these fit in an int.
        bits = bits << length | value & ((1 << length) - 1);
        bitCount += length;
        while (bitCount >= 8) {
            bitCount -= 8;
            int next = bits >> bitCount & 0xFF;
            writeBytes(next);
            // A 0xFF in the entropy-coded data is followed by a stuffed zero.
            if (next == 0xFF) {
                writeBytes(0);
            }
        }
    }

    private void writeBytes(int... values) {
        for (int value : values) {
            if (count == buffer.length) {
                flush();
            }
            buffer[count++] = (byte) value;
        }
    }

    private void begin(OutputStream stream, byte[] buffer) {
        this.stream = stream;
        this.buffer = buffer;
    }

    private void flush() {
        try {
            stream.write(buffer, 0, count);
        } catch (IOException e) {
            // Rethrows the IOException unchecked; the outer throw only marks that flow ends here.
            throw sneakyThrow(e);
        }
        count = 0;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
