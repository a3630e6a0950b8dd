/*
 * Base of each preview rendering step. execute creates the GL objects lazily through glSetup,
 * marks the step dirty when the input texture's id or timestamp changes, and then hands the
 * texture to render. flagAsDirty also tells the listener, so a new frame can be requested.
 * onRelease forces setup to run again on the next execute.
 */
package ly.img.android.pesdk.backend.operator.preview;

import androidx.annotation.NonNull;

import ly.img.android.opengl.canvas.GlResource;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public abstract class GlOperation extends GlResource {
    private volatile boolean dirty = true;
    private volatile boolean pendingDirty = true;
    private OperationListener operationListener;
    protected boolean needsSetup = true;

    protected int viewWidth;
    protected int viewHeight;

    private int lastInputId = -1;
    private long lastInputTime = -1;

    protected GlOperation() {
    }

    /**
     * Must be called before the first execute, because subclasses size their buffers from these
     * values in glSetup.
     */
    public void setSize(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    protected abstract GlTexture render(GlTexture sourceTexture);

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public GlTexture execute(GlTexture sourceTexture) {
        if (needsSetup) {
            glSetup();
            needsSetup = false;
        }

        // A null input counts as id 0 and timestamp 0.
        int inId = sourceTexture == null ? 0 : sourceTexture.getTextureId();
        long inTimeStamp = sourceTexture == null ? 0L : sourceTexture.getTimestamp();

        if (lastInputTime != inTimeStamp || lastInputId != inId) {
            dirty = true;
        }
        lastInputId = inId;
        lastInputTime = inTimeStamp;
        return render(sourceTexture);
    }

    public abstract void bindStateHandler(StateHandler stateHandler);

    public void flagAsDirty() {
        // pendingDirty becomes true if the operation was already dirty before this call.
        pendingDirty |= dirty;
        dirty = true;
        if (operationListener != null) {
            operationListener.onOperationDirty(this);
        }
    }

    protected abstract void glSetup();

    public boolean isDirty() {
        return dirty;
    }

    @Override
    public void onRelease() {
        operationListener = null;
        needsSetup = true;
    }

    @NonNull
    @Override
    public String toString() {
        return "GlOperation{" +
            "id=" + getClass().getName() +
            '}';
    }

    public interface OperationListener {
        void onOperationDirty(GlOperation targetOperation);
    }
}
