/*
 * Base for drawables painted onto a Canvas that read shared editor state. The constructor takes a
 * StateHandler from the view context when one can be found, and bindStateHandler can assign one
 * later. getStateHandler throws while none is set. The AssetConfig and the size are both resolved
 * lazily on first access and then cached, so calculateSize runs at most once per instance.
 */
package ly.img.android.pesdk.backend.decoder.vector;

import android.content.Context;
import android.graphics.Canvas;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import ly.img.android.editor.result.ImageSize;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;

public abstract class CanvasDecoderDrawable implements StateHandlerOwner {
    public StateHandler stateHandler;
    private final Context context;

    public void bindStateHandler(StateHandler stateHandler) {
        StateHandlerOwner.StateHandlerHelper.assignStateHandler(this, stateHandler);
    }

    @Override
    public final StateHandler getStateHandler() {
        StateHandler stateHandler = this.stateHandler;
        if (stateHandler != null) {
            return stateHandler;
        }
        // This call always throws, so the following throw null never runs and only gives the
        // method a terminating path.
        Intrinsics.throwUninitializedPropertyAccessException("stateHandler");
        throw null;
    }

    @Override
    public final void setStateHandler(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }


    /**
     * Without a context no handler is looked up, so bindStateHandler must be called before
     * getAssets.
     */
    public CanvasDecoderDrawable() {
        this(null);
    }

    public CanvasDecoderDrawable(Context context) {
        this.context = context;
        try {
            if (this.context != null) {
                StateHandler foundStateHandler = StateHandler.findInViewContext(this.context);
                stateHandler = foundStateHandler;
            }
        } catch (Exception e) {
            // the context provides no state handler
        }
    }

    /**
     * Deferred so that a handler bound after construction is used; the model found on the first
     * getAssets call is kept from then on.
     */
    private final Lazy assetsLazy = LazyKt.lazy(new AssetConfigStateResolver(this));

    protected final AssetConfig getAssets() {
        return (AssetConfig) assetsLazy.getValue();
    }

    /**
     * getSize always returns the first calculateSize result; later state changes do not refresh
     * it.
     */
    private final Lazy<ImageSize> sizeLazy = LazyKt.lazy(this::calculateSize);

    public abstract void draw(Canvas canvas);

    public abstract ImageSize calculateSize();

    public final ImageSize getSize() {
        return (ImageSize) sizeLazy.getValue();
    }


    public final Context getContext() {
        return context;
    }
}
