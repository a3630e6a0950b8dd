/*
 * Keeps one instance of each operation class, created and initialized on first request, and links
 * these instances into two singly linked chains, one for preview and one for export, which may
 * share instances. setPreviewOperations and setExportOperations rebuild a chain from its head, and
 * render then starts the chain's head operation. Each operation reports changes through onDirty,
 * which is passed on to the optional listener. After a GL rebind every cached operation is
 * initialized again, and onRelease frees their GL context and then the operations themselves.
 */
package ly.img.android.pesdk.backend.operator.rox;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import ly.img.android.opengl.canvas.GlResource;
import ly.img.android.opengl.thread.RenderThread;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.ThreadUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Connects RoxOperations to a preview and an export render chain.
 */
public final class OperatorChain extends GlResource implements RoxOperation.OperationCallback {
  /**
   * The first Operation in Preview Mode.
   */
  private RoxOperation previewHead;
  /**
   * The first Operation in Export Mode.
   */
  private RoxOperation exportHead;
  /**
   * Listener that is notified when an operation reports a change.
   */
  @Nullable
  private OperationCallback callback;

  /**
   * Passed to each operation once, when it is created, so all operations of this chain share the
   * same value.
   */
  private final boolean headlessRendered;
  /**
   * Pointer to the editor UI State
   */
  private final StateHandler stateHandler;
  /**
   * A map with all created operations, by class.
   */
  private final Map<Class<? extends RoxOperation>, RoxOperation> operationMap;

  /**
   * The LinkedHashMap makes onRebound and onRelease visit operations in the order they were first
   * created.
   */
  public OperatorChain(
      StateHandler stateHandler,
      boolean headlessRendered
  ) {
    super();

    this.stateHandler = stateHandler;
    this.headlessRendered = headlessRendered;
    this.operationMap = new LinkedHashMap<Class<? extends RoxOperation>, RoxOperation>();
  }

  /**
   * Returns the cached instance for a class, so a class named twice or named in both chains gives
   * the same object. newInstance needs a no-argument constructor. The state handler, callback and
   * headless flag are set before initOperation, and the instance is cached only after that
   * succeeds. Any failure is rethrown unwrapped, checked exceptions included.
   */
  @NotNull
  private final RoxOperation getOrCreateOperation(@NotNull Class<? extends RoxOperation> operationClass) {
    try {
      Map<Class<? extends RoxOperation>, RoxOperation> operationMap = this.operationMap;
      RoxOperation operation = (RoxOperation) operationMap.get(operationClass);
      if (operation == null) {
        operation = operationClass.newInstance();
        RoxOperation it = operation;
        operation.bindStateHandler(stateHandler);
        operation.setCallback(this);
        RoxOperation src = it;
        src.setHeadlessRendered(this.headlessRendered);
        RoxOperation.initOperation(it);
        operationMap.put(operationClass, operation);
      }
      return operation;
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  /**
   * Appends the operation to the export or the preview chain.
   */
  private void linkOperation(@NotNull RoxOperation newOperation, boolean isExport) {
    // Appends to the current tail, which lastAtExport or last finds. For example, with A then B,
    // appending C sets B's next to C and leaves A as head.
    if (isExport) {
      if (exportHead != null) {
        ((RoxOperation) exportHead).lastAtExport().setNextExportOperation(newOperation);
      }
      // An existing head stays the head, and a new operation becomes the head only when the chain
      // is empty.
      RoxOperation operation = (RoxOperation) (exportHead != null ? (RoxOperation)(exportHead) : (RoxOperation)newOperation);
      exportHead = operation;
    } else {
      if (previewHead != null) {
        ((RoxOperation) previewHead).last().setNextOperation(newOperation);
      }
      RoxOperation operation = (RoxOperation) (previewHead != null ? (RoxOperation)(previewHead) : (RoxOperation)newOperation);
      previewHead = operation;
    }
  }

  /**
   * The head is cleared first so the new list starts a fresh chain instead of extending the old
   * one. An empty array leaves the head null, and render then throws.
   */
  private final void linkOperations(@NotNull Class<? extends RoxOperation>[] operationArray, boolean isExport) {
    if (isExport) {
      exportHead = null;
    } else {
      previewHead = null;
    }

    Class[] classArr = operationArray;
    int i;
    int length = classArr.length;
    for (i = 0; i < length; i++) {

      linkOperation(getOrCreateOperation(classArr[i]), isExport);
    }
  }

  /**
   * Which operation changed is not passed on, and nothing happens when no listener is set.
   */
  @Override
  public void onDirty(@NotNull RoxOperation operation) {
    OperationCallback it = callback;
    if (it != null) {
      it.onOperationDone();
    }
  }

  public final void setCallback(@Nullable OperationCallback listener) {
    callback = listener;
  }

  @SafeVarargs
  public final void setExportOperations(@NotNull Class<? extends RoxOperation>... operations) {
    linkOperations(operations, true);
  }

  @SafeVarargs
  public final void setPreviewOperations(@NotNull Class<? extends RoxOperation>... operations) {
    linkOperations(operations, false);
  }

  /**
   * Initializes every cached operation again after the GL resource is rebound, in creation order.
   */
  @Override
  public void onRebound() {
    super.onRebound();

    Map<Class<? extends RoxOperation>, RoxOperation> operationMap = this.operationMap;
    for (Map.Entry<Class<? extends RoxOperation>, RoxOperation> entry : operationMap.entrySet()) {
      RoxOperation.initOperation((RoxOperation) entry.getValue());
    }
  }

  @Override
  public void onRelease() {
    Iterator it;
    Thread currentThread = Thread.currentThread();
    // GL context release runs directly only when already on the render thread.
    if (currentThread instanceof RenderThread) {

      it = ((Map) operationMap).values().iterator();
      while (it.hasNext()) {
        ((RoxOperation) it.next()).releaseGlContext();
      }
    } else {
      // The GL context must be released on the render thread.
      RenderThread renderThread = ThreadUtils.Companion.getRenderThread();
      // If no render thread exists, the GL context release is skipped.
      if (renderThread != null) {
        renderThread.post(new Runnable() {
          @Override
          public final void run() {
            Iterator it = OperatorChain.this.operationMap.values().iterator();
            while (it.hasNext()) {
              ((RoxOperation) it.next()).releaseGlContext();
            }
          }
        });
      }
    }

    // This loop runs at once on the calling thread, so a posted GL release may run after the
    // operations are already released here.
    it = ((Map) operationMap).values().iterator();
    while (it.hasNext()) {
      RoxOperation operation = (RoxOperation) it.next();
      operation.onReleaseOperator();
      RoxOperation.releaseOperation(operation);
    }
  }

  /**
   * Render the operatorChain in Preview or Export Mode.
   */
  public final void render(boolean isPreviewRender) {
    // Renders only the chain for the requested mode and throws if that chain has no head.
    boolean rendered = false;
    if (isPreviewRender) {
      if (previewHead != null) {
        ((RoxOperation) previewHead).render(true);
        rendered = true;
      }
    } else {
      if (exportHead != null) {
        ((RoxOperation) exportHead).render(false);
        rendered = true;
      }
    }

    if (!rendered) {
      throw new RuntimeException("Operator can't render, because it has no Operations");
    }
  }

  /**
   * Rethrows the given throwable without wrapping it.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased, so any throwable, checked or not, leaves undeclared. The
    // RuntimeException return type lets callers write throw rethrow(...), but the method never
    // returns.
    throw (T) thrown;
  }

  /**
   * Listener that is notified when an operation of the chain reports a change.
   */
  public interface OperationCallback {
    /**
     * Called from onDirty each time any operation of the chain reports a change.
     */
    void onOperationDone();
  }
}
