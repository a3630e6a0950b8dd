package ly.img.android.pesdk.backend.model.state.manager;

/**
 * This interface is used to handle events that belong to any {@link StateModel}.
 */
@SuppressWarnings("unused")
public interface StateEvents {
  /**
   * This method is called with the state source this events object is bound to.
   *
   * @param stateHandler The {@link StateSource} where this event was sent from
   */
  void onStateHandlerBound(StateSource stateHandler);

  /**
   * This method is called when the state with the given key was changed.
   *
   * @param stateKey     the key of the changed state
   * @param inUiThread   the thread flag of the change
   */
  void onStateChanged(String stateKey, boolean inUiThread);

  /**
   * This method is called when the given {@code stateModel} was changed.
   *
   * @param stateModel the changed state model
   */
  void onSettingsChanged(Object stateModel);

  /**
   * This method is called when the given {@code stateModel} was removed.
   *
   * @param stateModel the removed state model
   */
  void onSettingsRemoved(Object stateModel);
}
