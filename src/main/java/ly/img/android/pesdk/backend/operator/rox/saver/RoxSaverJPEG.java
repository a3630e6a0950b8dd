/*
 * Writes the edited image as a JPEG to the save state's output URI, in one of two modes chosen by
 * startExport. If either side is under 64 pixels, processChunk compresses the whole image into a
 * temp file and finishingExport copies it with EXIF data to the output. Otherwise startExport lays
 * out a chunk grid, sends a JpegChunkEncoder header with EXIF data to the output stream and keeps
 * that stream open. Each processChunk call then converts one tile on the GPU, appends it through
 * the encoder and paints it into a preview, and finishingExport writes the end marker. GL objects
 * and state models are created lazily on first use.
 */
package ly.img.android.pesdk.backend.operator.rox.saver;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import ly.img.android.opengl.GlCheck;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import ly.img.android.opengl.programs.GlProgramShiftOrderAndConvertToYUV;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.decoder.Decoder;
import ly.img.android.pesdk.backend.model.state.EditorSaveState;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation;
import ly.img.android.pesdk.ui.utils.MemoryUtils;
import ly.img.android.pesdk.utils.MediaStoreUtils;
import ly.img.android.sdk.backend.settings.SettingsWriter.SettingsKey;
import ly.img.android.export.settings.ExportSettingsBase;
import ly.img.android.pool.MultiRect;
import ly.img.android.audio.UriStreams;
import ly.img.android.util.MathKt;

/**
 * Saves the image as JPEG. Small images are compressed in one pass, larger ones are
 * converted chunk by chunk on the GPU and encoded by JpegChunkEncoder.
 */
public final class RoxSaverJPEG extends AbstractRoxSaver {

    /**
     * Each holder resolves its state model from this saver's state handler on the first getValue
     * call and returns the cached instance after that; nothing is looked up at construction.
     */
    private final Lazy transformSettingsHolder = LazyKt.lazy(new TransformSettingsLookup(this));
    private final Lazy saveSettingsHolder = LazyKt.lazy(new SaveSettingsLookup(this));
    private final Lazy editorSaveStateHolder = LazyKt.lazy(new SaveStateLookup(this));
    private final Lazy progressStateHolder = LazyKt.lazy(new ProgressStateLookup(this));
    private final Lazy editorShowStateHolder = LazyKt.lazy(new ShowStateLookup(this));
    private final Lazy loadSettingsHolder = LazyKt.lazy(new LoadSettingsLookup(this));

    /**
     * Grid layout set once by startExport: chunk size in output pixels, row and column counts, and
     * chunkCount = rowCount * columnCount. getChunkRect and processChunk rely on these staying
     * fixed for the whole export.
     */
    private int chunkHeight;
    private int chunkWidth;
    private int rowCount;
    private int columnCount;
    private int chunkCount;
    private int imageHeight;
    private int imageWidth;
    private int jpegQuality;
    /**
     * Crop-rect pixels per output pixel; it is 1 unless a fixed output size is set. getChunkRect
     * multiplies the chunk size by it to map output chunks back into crop coordinates.
     */
    private float scale = 1f;
    private MultiRect cropRect;
    /**
     * 8 KiB scratch buffer shared by the header, chunk and end-marker writes.
     */
    private final byte[] buffer = new byte[1024 * 8];
    /**
     * In single-pass mode this is the temp file stream; otherwise it is the output URI stream
     * opened in startExport, which every chunk write and the end marker append to.
     */
    private OutputStream outputStream;
    private boolean singlePass;
    private File tempFile;
    private JpegChunkEncoder jpegEncoder;

    /**
     * GL resources built by their factories on first access; each getter passes the KProperty at a
     * fixed index of properties.
     */
    private final DeferredValue<FrameBufferTexture> prepareTexture = new DeferredValue<FrameBufferTexture>(PrepareTextureFactory.INSTANCE);
    private final DeferredValue<GlRect> previewChunkRect = new DeferredValue<GlRect>(PreviewChunkRectFactory.INSTANCE);
    private final DeferredValue<FrameBufferTexture> previewTexture = new DeferredValue<FrameBufferTexture>(PreviewTextureFactory.INSTANCE);
    private final DeferredValue<GlProgramShiftOrderAndConvertToYUV> colorShiftGlProgram = new DeferredValue<GlProgramShiftOrderAndConvertToYUV>(ColorShiftProgramFactory.INSTANCE);
    private final DeferredValue<GlProgramShapeDraw> shapeDrawProgram = new DeferredValue<GlProgramShapeDraw>(ShapeDrawProgramFactory.INSTANCE);

    /**
     * Instantiates a new Roxs saver.
     *
     * @param operation the operation
     */
    public RoxSaverJPEG(RoxSaveOperation operation) {

        super(operation);
    }

    @Override
    public void startExport() {
        try {
            // The crop rect is taken under the current transformation and gives both the output
            // size and the origin of every chunk rect.
            cropRect = getTransformSettings().getCropRect(getTransformSettings().getTransformation());
            // One fifth of the free memory is the budget that bounds the row count below, at 4
            // bytes per pixel.
            long freeMem = MemoryUtils.getFreeMemory() / 5;

            // Example: for a max texture size of 4096, 4096 * 4096 = 16,777,216, half is
            // 8,388,608, its square root floors to 2896, and halving gives 1448, the chunk side
            // limit used by the grid.
            int textureMaxSize = GlTexture.Companion.getMaxTextureSize();
            double veryBigSquare = (textureMaxSize * textureMaxSize);
            double smallerMaxTextureSize = Math.floor(
                    Math.sqrt(veryBigSquare / 2)
            ) / 2.0D;

            jpegQuality = getPhotoSaveSettings().getJpegQuality();

            // A fixed output size scales the cropped image to that size.
            if (getTransformSettings().getOutputSize().isSet()) {
                imageWidth = getTransformSettings().getOutputSize().width;
                imageHeight = getTransformSettings().getOutputSize().height;
                // Example: a crop 4000 px wide with a 2000 px output width gives scale 2.0, so
                // each output chunk covers twice as many crop pixels. Only the width enters this
                // ratio.
                scale = (float) kotlin.math.MathKt.roundToInt(cropRect.getWidth()) / imageWidth;
            } else {
                imageWidth = kotlin.math.MathKt.roundToInt(cropRect.getWidth());
                imageHeight = kotlin.math.MathKt.roundToInt(cropRect.getHeight());
                scale = 1f;
            }

            // Images under 64 px on either side skip the grid and are compressed as a single
            // bitmap.
            singlePass = imageWidth < 64 || imageHeight < 64;
            if (singlePass) {
                chunkWidth = imageWidth;
                chunkHeight = imageHeight;
                columnCount = rowCount = 1;
            } else {
                // Columns come from the width over smallerMaxTextureSize, passed through maxInt
                // with 3. Rows take the larger of the memory bound and the texture bound, also
                // through maxInt with 3. Example: 4000 x 3000 with a 1448 limit gives ceil(2.76) =
                // 3 columns and ceil(2.07) = 3 rows from the texture bound.
                columnCount = MathKt.maxInt((int) Math.ceil(imageWidth / smallerMaxTextureSize), 3);
                rowCount = MathKt.maxInt(Math.max((int) Math.ceil(4.0D * (imageWidth * imageHeight) / (double) freeMem), (int) Math.ceil(imageHeight / smallerMaxTextureSize)), 3);
                chunkHeight = (int) (float) Math.ceil(imageHeight / (float) rowCount);

                // Widths not divisible by 8 round chunkHeight up to a multiple of 64. Example:
                // 4001 x 3000 with 3 rows gives 1000; 1000 % 64 = 40, so 24 is added for 1024,
                // which stays within 1448, and the rows are recomputed as ceil(3000 / 1024) = 3.
                if (imageWidth % 8 != 0) {
                    chunkWidth = (int) (float) Math.ceil(imageWidth / (float) columnCount);
                    chunkHeight += (64 - chunkHeight % 64) % 64;

                    // After padding the height is a multiple of 64, so removing one 64 block keeps
                    // it one while bringing it back toward the texture limit.
                    if (chunkHeight > smallerMaxTextureSize)
                        chunkHeight = chunkHeight - 64;

                    // Padded rows can overshoot the image, and the step back can fall short of it,
                    // so the row count is recomputed from the padded height.
                    if ((chunkHeight * rowCount) != imageHeight)
                        rowCount = (int) (float) Math.ceil(imageHeight / (float) chunkHeight);
                } else {
                    // With a width divisible by 8, chunkHeight only rounds up to a multiple of 8.
                    // For 4000 x 3000 and 3 columns and rows, 1000 already is one, and chunkWidth
                    // is ceil(4000 / 3) = 1334.
                    chunkWidth = (int) (float) Math.ceil(imageWidth / (float) columnCount);
                    chunkHeight += (8 - chunkHeight % 8) % 8;
                }
            }
            // chunkCount is 1 in single-pass mode; processChunk reports DONE once it has written
            // index chunkCount - 1.
            chunkCount = rowCount * columnCount;

            if (!singlePass) {
                // Chunked path: the encoder header is first written to a temp file, then that file
                // is passed with the source image stream to the EXIF export, which writes to the
                // output URI.
                final File file = FilesKt.createTempFile("tmp", null, null);
                final FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    writeHeader(fileOutputStream, buffer, imageWidth, imageHeight, chunkWidth, chunkHeight, jpegQuality);
                } finally {
                    CloseableKt.closeFinally(fileOutputStream, null);
                }
                final FileInputStream fileInputStream = new FileInputStream(file);
                try {
                    final ExportSettingsBase exportSettings = getPhotoSaveSettings().getExifMode();
                    // The orientation tag is set to 1 in both modes before the EXIF data is
                    // written.
                    exportSettings.putValue(SettingsKey.ORIENTATION, (short) 1);
                    final OutputStream outputStream = UriStreams.contentAccess.openOutputStream(getSaveState().getOutputUri());

                    // When no stream can be opened, startExport returns here, before
                    // this.outputStream is set and before the header reaches the output.
                    if (outputStream == null) {
                        return;
                    }
                    // The output stream is kept in the field and not closed here, because every
                    // chunk and the end marker are appended to it later.
                    this.outputStream = outputStream;
                    final InputStream stream = Decoder.getInputStream(getLoadSettings().getSource());
                    try {
                        exportSettings.export(stream, fileInputStream, this.outputStream, false);
                    } finally {
                        CloseableKt.closeFinally(stream, null);
                    }

                    MediaStoreUtils.cleanUp(getLoadSettings().getSource());
                } finally {
                    CloseableKt.closeFinally(fileInputStream, null);
                }
                // The header temp file is deleted once the export has read it.
                file.delete();
                return;
            }

            // Single-pass path: processChunk compresses into this temp file, and finishingExport
            // copies it to the output with EXIF data and then deletes it.
            tempFile = FilesKt.createTempFile("tmp", null, null);
            outputStream = new FileOutputStream(tempFile);
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the original throwable unchanged, checked or not, without
            // wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Nothing is set up per bench; all layout state comes from startExport.
     */
    @Override
    public void startChunkBench() {}

    @Override
    protected ChunkPhase processChunk(int index) {
        // The chunk rect is in crop coordinates, already scaled by scale, and requestTile is asked
        // for that region at the same scale.
        MultiRect chunkRect = getChunkRect(index);
        // Request the chunk texture, it is null as long as it is not ready.
        GlTexture chunkTexture = requestTile(chunkRect, scale);
        // The preview rect is placed on every call, even when the tile is not ready yet.
        GlRect previewChunkRect2 = getPreviewChunkRect2();
        chunkRect.lock();
        // Place the preview rect of this chunk inside the crop rect.
        GlRect.setRect(previewChunkRect2, chunkRect, null, cropRect, false, 8, null);
        chunkRect.unlock();

        // If the chunkTexture texture is populated, then paint it.
        if (chunkTexture != null) {

            // In single-pass mode the first ready tile is the whole image: it is drawn at full
            // output size, read back as a bitmap and compressed at jpegQuality into the temp file
            // stream, ending the bench in one call.
            if (singlePass) {
                getPrepareTexture2().drawTexture(chunkTexture, imageWidth, imageHeight);
                Bitmap bitmap = getPrepareTexture2().toBitmap();
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                int quality = jpegQuality;
                OutputStream outputStream = this.outputStream;
                bitmap.compress(format, quality, outputStream);
                return ChunkPhase.DONE;
            }

            FrameBufferTexture prepareTexture2 = getPrepareTexture2();

            // Convert the chunk to YUV inside the prepare frame buffer.
            prepareTexture2.setSize(chunkHeight, chunkWidth);
            try {
                // A conversion failure ends the export; the prepare buffer is still closed.
                prepareTexture2.begin(true, 0);

                GlProgramShiftOrderAndConvertToYUV colorShift = RoxSaverJPEG.colorShiftGlProgramOf(this);
                colorShift.use();
                // Use the chunk texture as source of the YUV conversion.
                colorShift.setTexture(chunkTexture);
                colorShift.draw();
            } catch (Exception e1) {
                e1.printStackTrace();
                throw e1;
            } finally {
                prepareTexture2.endRecord();
            }

            // The preview frame buffer is sized to the editor viewport, and the chunk is drawn at
            // previewChunkRect2, which was placed inside the crop rect above.
            FrameBufferTexture previewTexture2 = getPreviewTexture2();

            previewTexture2.setSize(getShowState().getViewportWidth(), getShowState().getViewportHeight());
            try {
                previewTexture2.begin(false, 0);

                GlRect glRect = RoxSaverJPEG.previewChunkRectOf(this);
                GlProgramShapeDraw shapeDraw = RoxSaverJPEG.shapeDrawOf(this);
                glRect.enable(shapeDraw);

                // Load the texture that should be drawn into the current viewport of the frame buffer preview texture
                shapeDraw.setTexture(chunkTexture);
                // The draw call
                glRect.draw();

                glRect.disable();
            } catch (Exception e1) {
                // Unlike the conversion step, a failure while drawing the preview is only printed;
                // the chunk is still read and written.
                e1.printStackTrace();
            } finally {
                previewTexture2.endRecord();
            }

            // Inform the UI about the state of the save
            getProgressState().updateProgress(0, chunkCount, index + 1);
            // Progress counts finished chunks, so index 8 of a 9-chunk grid reports 9 of 9; the
            // preview texture is then handed on for display.
            updatePreviewTexture(getPreviewTexture2());

            // Read the converted chunk from the prepare frame buffer and write it to the output stream
            FrameBufferTexture texture = getPrepareTexture2();
            // The prepare framebuffer must be bound and glFinish must complete before the encoder
            // reads it, or the pixels read could be stale or unfinished.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, texture.getFramebufferId());
            // The viewport covers the whole prepare buffer during the read; the reset below undoes
            // this after the framebuffer is unbound.
            texture.getViewport().set(texture.getWidth(), texture.getHeight());
            GLES20.glFinish();
            OutputStream outputStream = this.outputStream;
            readChunkInSwappedOrder(outputStream, buffer);
            // GlCheck.checkGlError runs right after the read, while the prepare buffer is still
            // bound.
            GlCheck.checkGlError();
            // Unbind the prepare frame buffer
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            texture.getViewport().reset();

            // Chunks are streamed in index order. The caller must pass indices 0..chunkCount-1 in
            // sequence, because the encoder appends each chunk to the stream.
            return index >= (chunkCount - 1) ?
                    ChunkPhase.DONE :
                    ChunkPhase.PROCESSING;
        } else
            return ChunkPhase.INIT_PHASE;
    }

    /**
     * Left empty: the open output stream and the temp file are not touched on interruption.
     */
    @Override
    public void interruptChunkBench() {
    }

    @Override
    public void finishingExport() {
        try {
            // The temp file stream is closed first, so all compressed bytes are on disk before the
            // file is read back.
            if (singlePass) {
                outputStream.close();
                ExportSettingsBase exportSettings = getPhotoSaveSettings().getExifMode();
                exportSettings.putValue(SettingsKey.ORIENTATION, (short) 1);
                OutputStream outputStream = UriStreams.contentAccess.openOutputStream(getSaveState().getOutputUri());
                try {
                    FileInputStream fileInputStream = new FileInputStream(tempFile);
                    try {
                        InputStream stream = Decoder.getInputStream(getLoadSettings().getSource());
                        try {
                            // Here the output stream is closed by the enclosing finally, unlike
                            // the chunked path, whose stream stays open for the chunks.
                            exportSettings.export(stream, fileInputStream, outputStream, true);
                        } finally {
                            CloseableKt.closeFinally(stream, null);
                        }
                    } finally {
                        CloseableKt.closeFinally(fileInputStream, null);
                    }
                } finally {
                    CloseableKt.closeFinally(outputStream, null);
                }
                // The source cleanup and the temp file deletion run only after the export
                // succeeded; an exception skips both.
                MediaStoreUtils.cleanUp(getLoadSettings().getSource());
                File file = tempFile;
                if (file != null) {
                    file.delete();
                }
                return;
            }

            // The end marker is written only after all chunks, which finishes the file the header
            // started.
            writeEOF(outputStream, buffer);
            // Flushing and closing here ends the output stream that startExport opened for the
            // chunked path.
            outputStream.flush();
            outputStream.close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * These methods hand the chunked export to JpegChunkEncoder: writeHeader sets it up and writes
     * the JPEG header, readChunkInSwappedOrder takes the chunk from the bound prepare frame buffer,
     * writeEOF ends the file. The buffer carries the bytes to the stream.
     */
    private final void writeHeader(OutputStream outputStream, byte[] buffer, int imageWidth, int imageHeight, int chunkWidth, int chunkHeight, int jpegQuality) {
        // The encoder is created only here, so readChunkInSwappedOrder and writeEOF need
        // writeHeader to have run in startExport first.
        jpegEncoder = new JpegChunkEncoder(imageWidth, imageHeight, chunkWidth, chunkHeight, jpegQuality);
        jpegEncoder.writeHeader(outputStream, buffer);
    }

    private final void readChunkInSwappedOrder(OutputStream outputStream, byte[] buffer) {
        jpegEncoder.readChunk(outputStream, buffer);
    }

    private final void writeEOF(OutputStream outputStream, byte[] buffer) {
        jpegEncoder.writeEOF(outputStream, buffer);
    }

    /**
     * Static accessors that processChunk uses to reach the lazily created GL objects.
     */
    public static final GlProgramShiftOrderAndConvertToYUV colorShiftGlProgramOf(RoxSaverJPEG saver) {
        return saver.getColorShiftGlProgram2();
    }

    public static final GlRect previewChunkRectOf(RoxSaverJPEG saver) {
        return saver.getPreviewChunkRect2();
    }

    public static final GlProgramShapeDraw shapeDrawOf(RoxSaverJPEG saver) {
        return saver.getShapeDraw2();
    }

    /**
     * getValue takes this saver and a property reference together with the factory the
     * DeferredValue was built with.
     */
    private final GlProgramShapeDraw getShapeDraw2() {
        return shapeDrawProgram.getValue(this, properties[4]);
    }

    private final GlProgramShiftOrderAndConvertToYUV getColorShiftGlProgram2() {
        return colorShiftGlProgram.getValue(this, properties[3]);
    }

    private final FrameBufferTexture getPreviewTexture2() {
        return previewTexture.getValue(this, properties[2]);
    }

    private final FrameBufferTexture getPrepareTexture2() {
        return prepareTexture.getValue(this, properties[0]);
    }

    private final GlRect getPreviewChunkRect2() {
        return previewChunkRect.getValue(this, properties[1]);
    }

    private final EditorShowState getShowState() {
        return (EditorShowState) editorShowStateHolder.getValue();
    }

    private final ProgressState getProgressState() {
        return (ProgressState) progressStateHolder.getValue();
    }

    private final PhotoEditorSaveSettings getPhotoSaveSettings() {
        return (PhotoEditorSaveSettings) saveSettingsHolder.getValue();
    }

    private final EditorSaveState getSaveState() {
        return (EditorSaveState) editorSaveStateHolder.getValue();
    }

    /**
     * Example: with 3 columns, index 4 is row 1, column 1; for chunkWidth 1334, chunkHeight 1000
     * and scale 1 its rect starts at crop left + 1334, crop top + 1000. The last row or column can
     * reach past the crop rect when padded size times count exceeds it, as 3 x 1024 = 3072 > 3000.
     */
    private final MultiRect getChunkRect(int chunkNumber) {
        int rowIndex = chunkNumber / columnCount;
        int columnIndex = chunkNumber % columnCount;

        float tempChunkWidth = chunkWidth * scale;
        float tempChunkHeight = chunkHeight * scale;

        float y = tempChunkHeight * rowIndex + cropRect.getTop();
        float x = tempChunkWidth * columnIndex + cropRect.getLeft();

        MultiRect chunkRect = MultiRect.obtain(x, y, x + tempChunkWidth, y + tempChunkHeight);
        return chunkRect;
    }

    private final TransformSettings getTransformSettings() {
        return (TransformSettings) transformSettingsHolder.getValue();
    }

    private final LoadSettings getLoadSettings() {
        return (LoadSettings) loadSettingsHolder.getValue();
    }

    /**
     * Casts to the inferred unchecked type T so a checked throwable can leave a method without a
     * throws clause; the return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Holds the entry point that loads the native library through the shared lazy loader.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final Unit loadNativeLibrary() {
            Lazy loader = RoxSaverJPEG.getLibraryLoader();
            return (Unit) loader.getValue();
        }

        /**
         * The first call loads native-jpeg; later calls read the cached Unit from the lazy loader
         * without loading again.
         */
        public static final Unit ensureNativeLoaded(Companion companion) {
            return companion.loadNativeLibrary();
        }
    }

    /**
     * KProperty references for the five delegated GL objects, read by the getters by index.
     */
    private static final KProperty<Object>[] properties;

    static {
        // Index order here is what the getters rely on: 0 prepareTexture, 1 previewChunkRect, 2
        // previewTexture, 3 colorShiftGlProgram, 4 shapeDraw.
        KProperty[] delegates = new KProperty[5];
        PropertyReference1Impl prepareTextureRef = new PropertyReference1Impl(RoxSaverJPEG.class, "prepareTexture", "getPrepareTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0);
        Reflection.property1(prepareTextureRef);
        delegates[0] = prepareTextureRef;

        PropertyReference1Impl previewChunkRectRef = new PropertyReference1Impl(RoxSaverJPEG.class, "previewChunkRect", "getPreviewChunkRect()Lly/img/android/opengl/canvas/GlRect;", 0);
        Reflection.property1(previewChunkRectRef);
        delegates[1] = previewChunkRectRef;

        PropertyReference1Impl previewTextureRef = new PropertyReference1Impl(RoxSaverJPEG.class, "previewTexture", "getPreviewTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0);
        Reflection.property1(previewTextureRef);
        delegates[2] = previewTextureRef;

        PropertyReference1Impl colorShiftRef = new PropertyReference1Impl(RoxSaverJPEG.class, "colorShiftGlProgram", "getColorShiftGlProgram()Lly/img/android/opengl/programs/GlProgramShiftOrderAndConvertToYUV;", 0);
        Reflection.property1(colorShiftRef);
        delegates[3] = colorShiftRef;

        PropertyReference1Impl shapeDrawRef = new PropertyReference1Impl(RoxSaverJPEG.class, "shapeDraw", "getShapeDraw()Lly/img/android/opengl/programs/GlProgramShapeDraw;", 0);
        Reflection.property1(shapeDrawRef);
        delegates[4] = shapeDrawRef;

        properties = delegates;
        companion = new Companion(null);
        // The library is not loaded at class init; only reading the lazy loader, as
        // ensureNativeLoaded does, loads it.
        libraryLoader = LazyKt.lazy(LibraryLoader.INSTANCE);
    }

    public static final Lazy getLibraryLoader() {
        return libraryLoader;
    }

    private static final Lazy libraryLoader;
    public static final Companion companion;

    /**
     * Lazy lookup of TransformSettings, read in startExport for the crop rect and the output size;
     * the lookups below differ only in the state model class they request.
     */
    public static final class TransformSettingsLookup extends Lambda implements Function0 {
        final StateHandlerOwner owner;

        public TransformSettingsLookup(StateHandlerOwner handlerOwner) {
            super(0);
            owner = handlerOwner;
        }

        @Override
        public final StateModel invoke() {
            return owner.getStateHandler().getStateModel(TransformSettings.class);
        }
    }

    /**
     * PhotoEditorSaveSettings supplies the JPEG quality and the EXIF export settings.
     */
    public static final class SaveSettingsLookup extends Lambda implements Function0 {
        final StateHandlerOwner owner;

        public SaveSettingsLookup(StateHandlerOwner handlerOwner) {
            super(0);
            owner = handlerOwner;
        }

        @Override
        public final StateModel invoke() {
            return owner.getStateHandler().getStateModel(PhotoEditorSaveSettings.class);
        }
    }

    /**
     * EditorSaveState supplies the output URI in both modes.
     */
    public static final class SaveStateLookup extends Lambda implements Function0 {
        final StateHandlerOwner owner;

        public SaveStateLookup(StateHandlerOwner handlerOwner) {
            super(0);
            owner = handlerOwner;
        }

        @Override
        public final StateModel invoke() {
            return owner.getStateHandler().getStateModel(EditorSaveState.class);
        }
    }

    /**
     * ProgressState is read only in processChunk to report chunk progress.
     */
    public static final class ProgressStateLookup extends Lambda implements Function0 {
        final StateHandlerOwner owner;

        public ProgressStateLookup(StateHandlerOwner handlerOwner) {
            super(0);
            owner = handlerOwner;
        }

        @Override
        public final StateModel invoke() {
            return owner.getStateHandler().getStateModel(ProgressState.class);
        }
    }

    /**
     * EditorShowState supplies the viewport size of the preview frame buffer.
     */
    public static final class ShowStateLookup extends Lambda implements Function0 {
        final StateHandlerOwner owner;

        public ShowStateLookup(StateHandlerOwner handlerOwner) {
            super(0);
            owner = handlerOwner;
        }

        @Override
        public final StateModel invoke() {
            return owner.getStateHandler().getStateModel(EditorShowState.class);
        }
    }

    /**
     * LoadSettings supplies the source passed to the EXIF export and to MediaStoreUtils.cleanUp.
     */
    public static final class LoadSettingsLookup extends Lambda implements Function0 {
        final StateHandlerOwner owner;

        public LoadSettingsLookup(StateHandlerOwner handlerOwner) {
            super(0);
            owner = handlerOwner;
        }

        @Override
        public final StateModel invoke() {
            return owner.getStateHandler().getStateModel(LoadSettings.class);
        }
    }

    /**
     * Loads native-jpeg through System.loadLibrary when the lazy loader is first read; invoke
     * returns Unit so it fits Function0.
     */
    static final class LibraryLoader extends Lambda implements Function0 {
        public static final LibraryLoader INSTANCE = new LibraryLoader();

        LibraryLoader() {
            super(0);
        }

        public final void loadLibrary() {
            System.loadLibrary("native-jpeg");
        }

        @Override
        public Object invoke() {
            this.loadLibrary();
            return Unit.INSTANCE;
        }
    }

    /**
     * Creates the program that runs on the prepare frame buffer in processChunk.
     */
    static final class ColorShiftProgramFactory extends Lambda implements Function0 {
        public static final ColorShiftProgramFactory INSTANCE = new ColorShiftProgramFactory();

        ColorShiftProgramFactory() {
            super(0);
        }

        @Override
        public final GlProgramShiftOrderAndConvertToYUV invoke() {
            return new GlProgramShiftOrderAndConvertToYUV();
        }
    }

    /**
     * Builds the frame buffer the chunks are converted into and read back from.
     */
    static final class PrepareTextureFactory extends Lambda implements Function0 {
        public static final PrepareTextureFactory INSTANCE = new PrepareTextureFactory();

        PrepareTextureFactory() {
            super(0);
        }

        @Override
        public final FrameBufferTexture invoke() {
            // Nearest filtering keeps the converted pixel values unblended before they are read back.
            FrameBufferTexture texture = new FrameBufferTexture(0, 0, 3, null);
            GlTexture.setFilter$default(texture, GLES20.GL_NEAREST, 0, 2, null);
            return texture;
        }
    }

    /**
     * Creates an empty GlRect, which processChunk repositions for each chunk.
     */
    static final class PreviewChunkRectFactory extends FunctionReferenceImpl implements Function0 {
        public static final PreviewChunkRectFactory INSTANCE = new PreviewChunkRectFactory();

        PreviewChunkRectFactory() {
            super(0, GlRect.class, "<init>", "<init>()V", 0);
        }

        @Override
        public final GlRect invoke() {
            return new GlRect();
        }
    }

    /**
     * Preview frame buffer with linear filtering, unlike the prepare buffer's nearest filtering;
     * processChunk sets its size from the viewport each time.
     */
    static final class PreviewTextureFactory extends Lambda implements Function0 {
        public static final PreviewTextureFactory INSTANCE = new PreviewTextureFactory();

        PreviewTextureFactory() {
            super(0);
        }

        @Override
        public final FrameBufferTexture invoke() {
            FrameBufferTexture texture = new FrameBufferTexture(0, 0, 3, null);
            GlTexture.setFilter$default(texture, GLES20.GL_LINEAR, 0, 2, null);
            return texture;
        }
    }

    /**
     * Creates the program that draws each chunk into the preview frame buffer.
     */
    static final class ShapeDrawProgramFactory extends Lambda implements Function0 {
        public static final ShapeDrawProgramFactory INSTANCE = new ShapeDrawProgramFactory();

        ShapeDrawProgramFactory() {
            super(0);
        }

        @Override
        public final GlProgramShapeDraw invoke() {
            return new GlProgramShapeDraw();
        }
    }
}
