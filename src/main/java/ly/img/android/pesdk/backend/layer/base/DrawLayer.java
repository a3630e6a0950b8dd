/*
 * Runs lazy OpenGL setup and then per-frame drawing for a renderable layer. On its first call,
 * glDrawLayer creates a GlResource whose rebound and release callbacks reset needBlocksInit and
 * needSetup, and it initializes every setup block from getSetupBlocks. After that it retries
 * glSetup on each call until glSetup returns true, runs afterGlSetupDone after each successful
 * setup, and only then hands over to onDrawLayer. A subclass calls flagAsIncomplete during
 * onDrawLayer to make that draw return false.
 */
package ly.img.android.pesdk.backend.layer.base;

import androidx.annotation.NonNull;

import ly.img.android.opengl.canvas.GlResource;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.request.OperationSettingsReader;

public abstract class DrawLayer extends RenderableLayer {
    /**
     * Holds the resource created in glDrawLayer, whose callbacks put this layer back into the
     * uninitialized state.
     */
    private GlResource glContextDestroyDetectionDummy;

    private boolean needBlocksInit = true;
    private boolean needSetup = true;
    /**
     * Cleared at the start of each glDrawLayer and set only by flagAsIncomplete, so it covers the
     * current draw alone.
     */
    private boolean isIncomplete;

    public DrawLayer(@NonNull StateHandler stateHandler) {
        super(stateHandler);
    }

    protected final boolean getNeedSetup() {
        return needSetup;
    }

    protected final void setNeedSetup(boolean needSetup) {
        this.needSetup = needSetup;
    }

    /**
     * This method gets called after {@link #glSetup()} has been called and returned successfully
     */
    protected void afterGlSetupDone() {
    }

    @SuppressWarnings("unused")
    public final boolean glDrawLayer(@NonNull final OperationSettingsReader requested) {
        isIncomplete = false;
        if (needBlocksInit) {
            needBlocksInit = false;
            // Initializing the blocks always forces a fresh glSetup, even after an earlier setup
            // succeeded.
            needSetup = true;

            glContextDestroyDetectionDummy = new GlResource() {
                @Override
                protected void onRebound() {
                    super.onRebound();
                    DrawLayer.this.needBlocksInit = true;
                    DrawLayer.this.setNeedSetup(true);
                    // Runs after both flags are reset, so an override sees a layer that will
                    // initialize again on its next draw.
                    DrawLayer.this.onRebound();
                }

                @Override
                protected void onRelease() {
                    DrawLayer.this.needBlocksInit = true;
                    DrawLayer.this.setNeedSetup(true);
                }
            };

            for (SetupBlock layerSetupBlock : getSetupBlocks()) {
                layerSetupBlock.initialize();
            }
        }
        if (needSetup) {
            // A false result from glSetup keeps needSetup true, so nothing is drawn now and setup
            // is tried again on the next call.
            needSetup = !glSetup();
            if (!needSetup) {
                afterGlSetupDone();
            }
        }
        if (!needSetup) {
            onDrawLayer(requested);
            // For example, if onDrawLayer called flagAsIncomplete, isIncomplete is true and this
            // returns false.
            return !isIncomplete;
        }
        return false;
    }

    protected abstract void onDrawLayer(@NonNull OperationSettingsReader requested);

    public final boolean isSetupDone() {
        return !needSetup;
    }

    public final boolean isIncomplete() {
        return this.isIncomplete;
    }

    public final void flagAsIncomplete() {
        isIncomplete = true;
    }

    @Override
    protected final void finalize() {
        glContextDestroyDetectionDummy = null;
    }

    @Override
    public void onActivated() {
        super.onActivated();
        render();
    }

    @Override
    public void onDeactivated() {
        super.onDeactivated();
        render();
    }

    /**
     * Override this method if you need to do more things on rebound, it will be called after
     * the blocks init and setup flags have been set to true.
     */
    public void onRebound() {
    }
}
