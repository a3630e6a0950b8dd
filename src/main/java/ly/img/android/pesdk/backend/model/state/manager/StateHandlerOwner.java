/*
 * Lets an object hold and return a StateHandler; the nested helper rejects a null handler through
 * Kotlin's null check before it calls setStateHandler.
 */
package ly.img.android.pesdk.backend.model.state.manager;

import kotlin.jvm.internal.Intrinsics;

public interface StateHandlerOwner {
  void setStateHandler(StateHandler handler);

  StateHandler getStateHandler();

  final class StateHandlerHelper {
    public static void assignStateHandler(StateHandlerOwner owner, StateHandler handler) {
      Intrinsics.checkNotNullParameter(handler, "stateHandler");
      owner.setStateHandler(handler);
    }
  }
}
