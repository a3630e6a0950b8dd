/*
 * Draws an overlay image taken from OverlaySettings on top of the preceding texture, blending the
 * two with the settings' intensity and blend mode. onDrawLayer sizes the overlay so it covers the
 * crop rect, using Companion.calculateRect. It then loads the overlay bitmap into a texture, clips
 * drawing to the crop area and runs the layer-draw program. The GL objects are created through
 * SetupBlock delegates, built from the factory classes or an inline function. Each getter reads
 * its delegate with the KProperty at a fixed index in delegatedProperties. Touch, click and UI
 * callbacks do nothing.
 */
package ly.img.android.pesdk.backend.layer;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import kotlin.reflect.KProperty;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import ly.img.android.editor.result.ImageSize;
import ly.img.android.asset.model.OverlaySticker;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.RecyclableHolder;
import ly.img.android.opengl.canvas.ClipCanvas;
import ly.img.android.opengl.canvas.GlLayerRect;
import ly.img.android.opengl.programs.GlProgramLayerDraw;
import ly.img.android.texture.GlImageTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.layer.base.RenderableLayer;
import ly.img.android.pesdk.backend.layer.base.TextureQuadLayer;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;
import ly.img.android.pesdk.utils.BitmapUtils;
import ly.img.android.pesdk.utils.TouchGesture;

@SuppressLint("ViewConstructor")
public class OverlayLayer extends TextureQuadLayer {
    /**
     * True once the overlay texture holds a bitmap. In preview mode this stops the bitmap from
     * being reloaded on every draw. glSetup and clearBitmapLoaded set it back to false.
     */
    private boolean bitmapLoaded;
    /**
     * Resolved from the state handler on first use, not in the constructor.
     */
    private final Lazy transformSettingsLazy;
    private final RenderableLayer.SetupBlock scissor;
    private final RenderableLayer.SetupBlock layerRect;
    private final RenderableLayer.SetupBlock overlayTexture;
    private final RenderableLayer.SetupBlock programLayerDraw;
    private final OverlaySettings overlaySettings;

    private final TransformSettings getTransformSettings() {
        return (TransformSettings) transformSettingsLazy.getValue();
    }

    private final GlLayerRect getLayerRect() {
        // The index passed here must match the slot where the static initializer stores the
        // "layerRect" property reference.
        return (GlLayerRect) layerRect.getValue(this, delegatedProperties[1]);
    }

    private final GlProgramLayerDraw getProgramLayerDraw() {
        return (GlProgramLayerDraw) programLayerDraw.getValue(this, delegatedProperties[3]);
    }

    private final ClipCanvas getScissor() {
        return (ClipCanvas) scissor.getValue(this, delegatedProperties[0]);
    }

    private final GlImageTexture getOverlayTexture() {
        return (GlImageTexture) overlayTexture.getValue(this, delegatedProperties[2]);
    }

    @Override
    public boolean isReadyToDraw() {
        // With no overlay chosen the layer reports that it is not ready, and onDrawLayer draws
        // nothing.
        OverlaySticker sticker = overlaySettings.getOverlayAsset();
        return !Intrinsics.areEqual(OverlaySticker.NONE, sticker);
    }

    /**
     * Forces the next preview draw to load the bitmap again, then requests that draw.
     */
    protected final void clearBitmapLoaded() {
        bitmapLoaded = false;
        render();
    }

    protected final void requestRender() {
        render();
    }

    private final void loadBitmap(final OperationSettingsReader requested, final MultiRect targetRect) {
        OverlaySticker overlaySticker = overlaySettings.getOverlayAsset();

        // When no overlay is chosen the method returns without touching the texture or requesting
        // a render.
        if (!Intrinsics.areEqual(overlaySticker, OverlaySticker.NONE)) {

            final ImageSource source = overlaySticker.getSource();
            Bitmap bitmap;

            // Preview decodes the whole source at the requested output size. A final render
            // decodes only the part of the covering rect that lies in the requested region.
            if (requested.isPreviewMode()) {
                bitmap = source.getBitmap(requested.getWidth(), requested.getHeight(), false);
                if (bitmap == null) {
                    // A failed decode still uploads the empty bitmap, so the texture never keeps a
                    // stale image from an earlier overlay.
                    bitmap = BitmapUtils.EMPTY_BITMAP;
                }
            } else {
                bitmap = source.getBitmap(targetRect, requested.getRegion());
                if (bitmap == null) {
                    bitmap = BitmapUtils.EMPTY_BITMAP;
                }
            }

            getOverlayTexture().setBitmap(bitmap);
            bitmapLoaded = true;
            // Requests another render so the newly uploaded texture gets drawn.
            render();
        }
    }

    @Override
    protected void onDrawLayer(OperationSettingsReader requested, GlTexture precedingTexture) {

        // Each rect obtained below is chained onto this holder, which is recycled once at the end
        // of the method.
        RecyclableHolder holder = RecyclableHolder.POOL.obtain();

        OverlaySticker overlaySticker = overlaySettings.getOverlayAsset();
        if (!Intrinsics.areEqual(OverlaySticker.NONE, overlaySticker)) {
            // The crop rect under the requested transformation; this is the area the overlay must
            // cover.
            MultiRect targetRect = getTransformSettings().getCropRect(requested.getTransformation());
            holder.getOwner().setNext(targetRect);
            holder.setOwner(targetRect);
            {
                MultiRect requestedTargetRect = targetRect;
                MultiRect requestedCropRect = requested.getRegion();

                ImageSize imageSize = overlaySticker.getSource().getSize();
                // Replaces targetRect with the overlay's covering rect. requestedTargetRect keeps
                // the crop rect for the scissor clip.
                targetRect = Companion.calculateRect(requestedTargetRect, imageSize.width, imageSize.height);
                holder.getOwner().setNext(targetRect);
                holder.setOwner(targetRect);

                // A final render loads the bitmap on every draw. Because that bitmap is already
                // cut to the requested region, the quad is then placed on the region itself.
                if (!requested.isPreviewMode()) {
                    loadBitmap(requested, targetRect);
                    targetRect = requestedCropRect;
                } else if (!bitmapLoaded) {
                    loadBitmap(requested, targetRect);
                }

                ClipCanvas scissor = getScissor();
                // Limits drawing to the crop rect within the requested region, so overlay parts
                // that stick out past the crop are not drawn.
                scissor.clip(requestedTargetRect, requestedCropRect);
                scissor.apply();

                // Both the quad shape and its texture coordinates are set from the same rect,
                // relative to the requested region.
                GlLayerRect.setShape(getLayerRect(), targetRect, null, requestedCropRect, 2, null);
                GlLayerRect.setTexture(getLayerRect(), targetRect, null, requestedCropRect, 2, null);

                {
                    GlLayerRect dr = getLayerRect();
                    GlProgramLayerDraw draw = getProgramLayerDraw();

                    // The program inputs must be set before activate, which performs the draw with
                    // the overlay texture, the preceding texture, the intensity and the blend
                    // mode.
                    dr.setProgram(draw);
                    draw.setOverlayTexture(getOverlayTexture());
                    draw.setIntensity(overlaySettings.getIntensity());
                    draw.setBlendMode(overlaySettings.getBlendMode());
                    draw.setInputTexture(precedingTexture);
                    dr.activate();
                    dr.deactivate();
                }

                // Restores the scissor state after the draw.
                scissor.restore();
                scissor.restore();
            }
        }

        holder.recycle();
    }

    @Override
    public boolean isRelativeToCrop() {
        // The layer's placement comes from the transformation's crop rect computed in onDrawLayer,
        // not from the crop-relative coordinates.
        return false;
    }

    @Override
    public void onMotionEvent(TouchGesture event) {
    }

    @Override
    public void setImageRect(Rect rect) {
    }

    @Override
    public boolean doRespondOnClick(TouchGesture event) {
        return false;
    }

    @Override
    public boolean glSetup() {
        super.glSetup();
        // A new GL setup means the old texture contents cannot be reused, so the next preview draw
        // loads the bitmap again.
        bitmapLoaded = false;
        return true;
    }

    @Override
    public void onDrawUI(Canvas canvas) {
    }

    /**
     * Property references for the four SetupBlock delegates, in the order scissor, layerRect,
     * overlayTexture, programLayerDraw.
     */
    static final KProperty[] delegatedProperties;
    public static final Companion Companion;

    public OverlayLayer(final StateHandler stateHandler, final OverlaySettings settings) {
        super(stateHandler);
        Intrinsics.checkNotNullParameter(stateHandler, "stateHandler");
        Intrinsics.checkNotNullParameter(settings, "settings");
        overlaySettings = settings;
        // The transform settings are looked up lazily because getStateHandler is only queried when
        // first drawn.
        transformSettingsLazy = LazyKt.lazy(new Function0<StateModel>() {
            @Override
            public final StateModel invoke() {
                return getStateHandler().getStateModel(TransformSettings.class);
            }
        });
        scissor = new RenderableLayer.SetupBlock<>(ScissorFactory.INSTANCE);
        layerRect = new RenderableLayer.SetupBlock<>(LayerRectFactory.INSTANCE);
        // The overlay texture is created with linear filtering.
        overlayTexture = new RenderableLayer.SetupBlock<>(new Function0<GlImageTexture>() {
            @Override
            public final GlImageTexture invoke() {
                return GlImageTexture.Companion.INSTANCE.LINEAR();
            }
        });
        programLayerDraw = new RenderableLayer.SetupBlock<>(ProgramLayerDrawFactory.INSTANCE);
        // The layer draws only through GL; onDrawUI is empty.
        setWillDrawUi(false);
    }

    public static final class Companion {
        // Scales the given size so that it covers the context rect, anchored at its top left corner.
        public final MultiRect calculateRect(MultiRect contextRect, int width, int height) {
            Intrinsics.checkNotNullParameter(contextRect, "contextRect");
            MultiRect result = MultiRect.obtainEmpty();
            float exactSample;
            // Compares aspect ratios to pick the side that must match. For a 100 by 50 context
            // (aspect 2) and a 200 by 200 image (aspect 1), exactSample is 200/100 = 2. That gives
            // a 100 by 100 result, which matches the width and overflows the height.
            if (((float) width) / ((float) height) < contextRect.getAspectRatio()) {
                exactSample = ((float) width) / contextRect.width();
            } else {
                exactSample = ((float) height) / contextRect.height();
            }
            Intrinsics.checkNotNullExpressionValue(result, "result");
            // The result starts at the context's top left and extends right and down by the scaled
            // size, so any excess lies past the right or bottom edge.
            result.setTop(contextRect.getTop());
            result.setLeft(contextRect.getLeft());
            result.setRight(contextRect.getLeft() + ((float) width) / exactSample);
            result.setBottom(contextRect.getTop() + ((float) height) / exactSample);
            return result;
        }

        private Companion() {
        }

    }
    static {
        // Reflection.property1 registers each reference, and the array slot of each one must agree
        // with the index used by its getter.
        KProperty[] $$delegatedProperties = new KProperty[4];
        PropertyReference1Impl scissor = new PropertyReference1Impl(OverlayLayer.class, "scissor", "getScissor()Lly/img/android/opengl/canvas/GlClearScissor;", 0);
        Reflection.property1(scissor);
        $$delegatedProperties[0] = scissor;
        PropertyReference1Impl layerRect = new PropertyReference1Impl(OverlayLayer.class, "layerRect", "getLayerRect()Lly/img/android/opengl/canvas/GlLayerRect;", 0);
        Reflection.property1(layerRect);
        $$delegatedProperties[1] = layerRect;
        PropertyReference1Impl overlayTexture = new PropertyReference1Impl(OverlayLayer.class, "overlayTexture", "getOverlayTexture()Lly/img/android/opengl/textures/GlImageTexture;", 0);
        Reflection.property1(overlayTexture);
        $$delegatedProperties[2] = overlayTexture;
        PropertyReference1Impl programLayerDraw = new PropertyReference1Impl(OverlayLayer.class, "programLayerDraw", "getProgramLayerDraw()Lly/img/android/opengl/programs/GlProgramLayerDraw;", 0);
        Reflection.property1(programLayerDraw);
        $$delegatedProperties[3] = programLayerDraw;
        delegatedProperties = $$delegatedProperties;
        Companion = new Companion();
    }
}
