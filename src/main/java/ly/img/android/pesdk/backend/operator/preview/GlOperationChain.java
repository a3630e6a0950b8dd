/*
 * Runs a fixed sequence of preview operations, each feeding its output texture to the next.
 * setOperations builds the operations from their classes, binds them to the state handler, gives
 * them the chain's view size and registers them as event listeners. When any of them flags itself
 * dirty, the chain forwards a render request to its listener.
 */
package ly.img.android.pesdk.backend.operator.preview;

import androidx.annotation.NonNull;

import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.RecencyList;

public final class GlOperationChain implements GlOperation.OperationListener {
    private final RecencyList<GlOperation> operations = new GlOperationSet();
    private final StateHandler stateHandler;
    private RenderRequestListener listener;
    private final int viewWidth;
    private final int viewHeight;

    @SafeVarargs
    public final void setOperations(@NonNull Class<? extends GlOperation>... glOperations) {
        // Replaces the current list. Every class needs an accessible no-argument constructor;
        // otherwise a RuntimeException wraps the failure.
        operations.clear();

        for (Class<? extends GlOperation> opClass : glOperations) {
            GlOperation arg;
            try {
                arg = opClass.newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            addOperation(arg);
        }
    }

    public GlOperationChain(@NonNull StateHandler stateHandler, int viewWidth, int viewHeight) {
        this.stateHandler = stateHandler;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    public final void setRenderRequestListener(RenderRequestListener listener) {
        this.listener = listener;
    }

    private final void addOperation(GlOperation operation) {
        // we bind the operation with the stateHandler
        operation.bindStateHandler(stateHandler);
        operation.setSize(viewWidth, viewHeight);
        operation.setOperationListener(this);
        stateHandler.registerListener(
            operation
        );

        // adds the operation to list
        operations.add(operation);
    }

    @Override
    public void onOperationDirty(@NonNull GlOperation operation) {
        // The field is read once, so a concurrent change cannot set it to null between the check
        // and the call.
        RenderRequestListener listener = this.listener;
        if (listener != null) {
            listener.onRenderRequested();
        }
    }

    public final GlTexture render(GlTexture texture, boolean isPhotoEditor) {
        GlTexture currentTexture = texture;
        for (GlOperation operation : operations) {
            if (operation instanceof GlScreenOperation) {
                // Screen operations receive isPhotoEditor as their reuse flag, so in the photo
                // editor they draw into the bound framebuffer instead of their own buffer.
                currentTexture = ((GlScreenOperation) operation).executeReusingBuffer(currentTexture, isPhotoEditor);
            } else {
                currentTexture = operation.execute(currentTexture);
            }
        }
        return currentTexture;
    }

    public interface RenderRequestListener {
        void onRenderRequested();
    }
}
