/*
 * Loads the editor's source image into an ImageLayer and serves regions of it as GL textures to
 * the rox operation pipeline, while also keeping a small square preview texture shared by all
 * instances. glSetup builds the layer and preview texture on its first call, then runs loadSource
 * once the load state knows the source; loadSource picks what the layer shows from the source
 * type. doOperation either passes on a texture already supplied for the request or draws the
 * requested region from the layer into a lazily created framebuffer texture. Its pending flags
 * decide when a frame is flagged incomplete or dirty, and onRelease detaches the layer's texture.
 */
package ly.img.android.pesdk.backend.operator.rox;

import android.net.Uri;
import android.opengl.GLES20;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;

import ly.img.android.R;
import ly.img.android.opengl.canvas.GlResource;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.texture.ImageLayer;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pool.MultiRect;
import ly.img.android.pesdk.backend.model.state.EditorSaveState;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;

public class RoxLoadOperation extends RoxGlOperation {
    public static final Companion Companion = new Companion(null);
    /**
     * Property references passed to LazySetup.getValue; index 0 is used for requestedTexture.
     */
    static final KProperty[] delegatedProperties = {Reflection.mutableProperty1(new MutablePropertyReference1Impl(RoxLoadOperation.class, "requestedTexture", "getRequestedTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(RoxLoadOperation.class, "previewShape", "getPreviewShape()Lly/img/android/opengl/canvas/GlRect;", 0))};
    /**
     * Static, so one preview texture is shared by all instances; its factory yields null, so
     * readers check for null before drawing into it.
     */
    private static final GlResource.LazyHolder previewTextureHolder = new GlResource.LazyHolder<>(NullTextureFactory.INSTANCE);
    /**
     * Set when an image source is handed to the layer; together with sourceLoadPending it decides
     * whether a final render without a supplied texture is flagged incomplete.
     */
    private boolean imagePending;
    private Uri lastSourceUri;
    /**
     * Set by onRelease and cleared by the next preview-mode request without a supplied texture,
     * which then calls reset.
     */
    private boolean needsRelease;
    /**
     * Set after a supplied source texture is used; the next request without one recomputes both
     * pending flags from the layer and clears it.
     */
    private boolean needsStateCheck;
    /**
     * Created in glSetup on its first call; onRelease and loadSource do nothing with it while it
     * is null.
     */
    private ImageLayer sourceTileTexture;
    private boolean sourceLoadPending;
    private final float estimatedMemoryFactor = 1.0f;
    /**
     * Output framebuffer, created lazily by TextureFactory at 0x0 and resized to each request in
     * doOperation before drawing.
     */
    private final RoxOperation.LazySetup requestedTexture = new RoxOperation.LazySetup<>(TextureFactory.INSTANCE);
    /**
     * Each state model is fetched through the state handler on first access only.
     */
    private final Lazy loadState = LazyKt.lazy(new LoadStateProvider(this));
    private final Lazy editorSaveState = LazyKt.lazy(new EditorSaveStateProvider(this));
    private final Lazy loadSettings = LazyKt.lazy(new LoadSettingsProvider(this));

    public RoxLoadOperation() {
        // delegate of the previewShape property, whose value is never read
        new RoxOperation.LazySetup<>(HelperFactory.INSTANCE);
    }

    private final LoadState getLoadState() {
        return (LoadState) this.loadState.getValue();
    }

    private final EditorSaveState getEditorSaveState() {
        return (EditorSaveState) this.editorSaveState.getValue();
    }

    private final LoadSettings getLoadSettings() {
        return (LoadSettings) this.loadSettings.getValue();
    }

    /**
     * Detaches the layer's texture but keeps the layer, so glSetup does not build a new one;
     * needsRelease lets the next preview request run reset.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        this.needsRelease = true;
        if (this.sourceTileTexture != null) {
            ImageLayer imageLayer = this.sourceTileTexture;
            if (imageLayer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("sourceTileTexture");
                throw null;
            }
            imageLayer.detachTexture();
        }
    }

    private final void reset() {
    }

    @Override
    protected float getEstimatedMemoryConsumptionFactor() {
        return this.estimatedMemoryFactor;
    }

    /**
     * Returns true only when the load state knows the source and loadSource has run; otherwise
     * false, with the layer and preview texture already built so a later call only has to load.
     */
    @Override
    protected boolean glSetup() {
        boolean didSetupState = false;
        if (this.sourceTileTexture == null) {
            ImageLayer imageLayer = new ImageLayer();
            // Runs on layer updates and flags the operation dirty so it renders again, except
            // while an export is running.
            final class SourceUpdateCallback extends Lambda<Unit> implements Function0<Unit> {
                SourceUpdateCallback() {
                    super(0);
                }

                @Override
                public Unit invoke() {
                    onSourceUpdate();
                    return Unit.INSTANCE;
                }

                public final void onSourceUpdate() {
                    if (!getEditorSaveState().isExporting()) {
                        flagAsDirty();
                    }
                }
            }
            imageLayer.setUpdateCallback(new SourceUpdateCallback());
            this.sourceTileTexture = imageLayer;
            Companion companion = Companion;
            // The preview side is 72 scaled by UI density and rounded; for example density 2.625
            // gives 72 × 2.625 = 189, so 189 x 189 pixels.
            FrameBufferTexture texture = new FrameBufferTexture(MathKt.roundToInt(72.0f * getUiDensity()), MathKt.roundToInt(72.0f * getUiDensity()));
            // Linear filtering gives smooth scaling when the preview is drawn at another size.
            GlTexture.setFilter$default(texture, GLES20.GL_LINEAR, 0, 2, null);
            companion.setPreviewTexture(texture);
        }
        if (!getLoadState().isSourceKnown()) {
            return didSetupState;
        }
        loadSource();
        return true;
    }

    /**
     * Does nothing before glSetup has built the layer, or when the source Uri equals lastSourceUri
     * (areEqual counts two nulls as equal). The VIDEO branch leaves the layer and flags unchanged;
     * the other branches clear sourceLoadPending.
     */
    public void loadSource() {
        if (this.sourceTileTexture != null) {
            Uri uri = getLoadSettings().getSource();
            if (!Intrinsics.areEqual(this.lastSourceUri, uri)) {
                switch (getLoadState().getSourceType()) {
                    case BROKEN: {
                        this.sourceLoadPending = false;
                        ImageLayer imageLayer = this.sourceTileTexture;
                        if (imageLayer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sourceTileTexture");
                            throw null;
                        }
                        // A broken source shows the bundled placeholder drawable instead of the
                        // Uri; imagePending keeps its value.
                        ImageSource create = ImageSource.create(R.drawable.imgly_broken_or_missing_file);
                        Intrinsics.checkExpressionValueIsNotNull(create, "ImageSource.create(R.dra\u2026y_broken_or_missing_file)");
                        imageLayer.setImageSource(create, false);
                        break;
                    }
                    case VIDEO:
                        break;
                    // Any other source type is decoded from the Uri, with the exporting flag
                    // passed to setImageSource, and the operation is allowed to cache.
                    default: {
                        this.sourceLoadPending = false;
                        this.imagePending = true;
                        ImageLayer imageLayer2 = this.sourceTileTexture;
                        if (imageLayer2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sourceTileTexture");
                            throw null;
                        }
                        ImageSource create2 = ImageSource.create(getLoadSettings().getSource());
                        Intrinsics.checkExpressionValueIsNotNull(create2, "ImageSource.create(loadSettings.source)");
                        imageLayer2.setImageSource(create2, getEditorSaveState().isExporting());
                        setCanCache(true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected GlTexture doOperation(OperationSettingsReader requested) {
        Intrinsics.checkParameterIsNotNull(requested, "requested");
        // A texture already supplied for this request is returned unchanged, apart from feeding
        // the preview.
        GlTexture sourceTexture = sourceTextureAsRequestedOrNull(requested);
        if (sourceTexture != null) {
            // On the first supplied texture after a state check, a pending source load attaches
            // the layer's texture and clears the flag.
            if (!this.needsStateCheck && this.sourceLoadPending) {
                this.needsStateCheck = true;
                ImageLayer imageLayer = this.sourceTileTexture;
                if (imageLayer != null) {
                    imageLayer.attachTexture();
                    this.sourceLoadPending = false;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sourceTileTexture");
                    throw null;
                }
            }
            // Makes the next request without a supplied texture recompute the pending flags.
            this.needsStateCheck = true;
            if (requested.isPreviewMode()) {
                Companion companion = Companion;
                FrameBufferTexture previewTexture = companion.getPreviewTexture();
                if (previewTexture != null) {
                    // The preview uses a square whose side is the shorter request edge; a request
                    // of 800 x 600 gives 600 x 600.
                    MultiRect rect = MultiRect.obtain(0, 0, requested.getWidth(), requested.getHeight());
                    float min = Math.min(rect.getWidth(), rect.getHeight());
                    rect.setSize(min, min, null);
                    Intrinsics.checkExpressionValueIsNotNull(rect, "MultiRect.obtain(0,0, re\u2026ll)\n                    }");
                    FrameBufferTexture.drawChunk$default(previewTexture, sourceTexture, rect, requested.getWidth(), requested.getHeight(), 0, false, 0, 112, null);
                }
            }
            return sourceTexture;
        }
        // A final render with no supplied texture and nothing pending counts as incomplete;
        // preview requests are not flagged here.
        if (!requested.isPreviewMode() && !this.sourceLoadPending && !this.imagePending) {
            flagAsIncomplete();
        }
        if (this.needsStateCheck) {
            this.needsStateCheck = false;
            ImageLayer imageLayer2 = this.sourceTileTexture;
            if (imageLayer2 != null) {
                // For example, a layer with a source and type IMAGE gives imagePending true and
                // sourceLoadPending false; a layer without a source sets both to false.
                this.sourceLoadPending = imageLayer2.hasSource() && getLoadState().getSourceType() == LoadState.SourceType.VIDEO;
                ImageLayer imageLayer3 = this.sourceTileTexture;
                if (imageLayer3 != null) {
                    this.imagePending = imageLayer3.hasSource() && getLoadState().getSourceType() == LoadState.SourceType.IMAGE;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sourceTileTexture");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("sourceTileTexture");
                throw null;
            }
        }
        // Final renders load the source on demand when the layer has none; preview requests
        // instead handle a pending release.
        if (!requested.isPreviewMode()) {
            ImageLayer imageLayer4 = this.sourceTileTexture;
            if (imageLayer4 != null) {
                if (!imageLayer4.hasSource()) {
                    loadSource();
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("sourceTileTexture");
                throw null;
            }
        } else if (this.needsRelease) {
            this.needsRelease = false;
            reset();
        }
        ImageLayer imageLayer5 = this.sourceTileTexture;
        if (imageLayer5 != null) {
            // The same lazily created texture is returned on every call, sized to the request
            // before the layer draws into it.
            FrameBufferTexture glFrameBufferTexture = (FrameBufferTexture) this.requestedTexture.getValue(this, delegatedProperties[0]);
            glFrameBufferTexture.setSize(requested.getWidth(), requested.getHeight());
            // The region is in the space of the request's transformation. The last argument is
            // true for requests without alpha, and a false result marks the frame as incomplete.
            if (!imageLayer5.drawChunk(requested.getRegion(), requested.getTransformation(), glFrameBufferTexture, !requested.isPreviewMode())) {
                flagAsIncomplete();
            }
            if (requested.isPreviewMode()) {
                Companion companion2 = Companion;
                FrameBufferTexture previewTexture2 = companion2.getPreviewTexture();
                if (previewTexture2 != null) {
                    // Unlike the earlier preview branch, this squares the requested region rather
                    // than the full request size, and the pooled rect is recycled after drawing.
                    MultiRect rect2 = MultiRect.obtain(requested.getRegion());
                    float min2 = Math.min(rect2.getWidth(), rect2.getHeight());
                    rect2.setSize(min2, min2, null);
                    Intrinsics.checkExpressionValueIsNotNull(rect2, "MultiRect.obtain(request\u2026, null)\n                }");
                    ImageLayer imageLayer6 = this.sourceTileTexture;
                    if (imageLayer6 != null) {
                        imageLayer6.drawChunk(rect2, requested.getTransformation(), previewTexture2, false);
                        rect2.recycle();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("sourceTileTexture");
                        throw null;
                    }
                }
            }
            // Without caching permission, which loadSource grants in its default branch, the
            // operation flags itself dirty so it is rendered again.
            if (!getCanCache()) {
                flagAsDirty();
            }
            return (FrameBufferTexture) this.requestedTexture.getValue(this, delegatedProperties[0]);
        }
        Intrinsics.throwUninitializedPropertyAccessException("sourceTileTexture");
        throw null;
    }

    /**
     * Accessors for the shared static preview texture; both go through previewTextureHolder with
     * the Companion as receiver.
     */
    public static final class Companion {
        static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Companion.class, "previewTexture", "getPreviewTexture()Lly/img/android/opengl/textures/GlFrameBufferTexture;", 0))};

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final FrameBufferTexture getPreviewTexture() {
            return (FrameBufferTexture) RoxLoadOperation.previewTextureHolder.getValue(RoxLoadOperation.Companion, delegatedProperties[0]);
        }

        public final void setPreviewTexture(FrameBufferTexture glFrameBufferTexture) {
            RoxLoadOperation.previewTextureHolder.setValue(RoxLoadOperation.Companion, delegatedProperties[0], glFrameBufferTexture);
        }
    }
}
