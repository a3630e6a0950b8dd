package ly.img.android.pesdk.backend.model.state.manager;

import java.util.HashSet;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.pesdk.utils.WeakSet;

/**
 * This Event dispatcher holds its listeners only in a weak set to prevent reference locks.
 */
public abstract class WeakEventListener implements EventDispatcher {

  /**
   * Listeners are held weakly, so a listener that is no longer referenced elsewhere drops out
   * without a remove call.
   */
  private WeakSet<Object> weakSet = new WeakSet<Object>();
  protected HashSet<String> initStates;
  private StateHandler handler;

  /**
   * Adds the event listener which is a listener for one or many events.
   *
   * @param listener the listener to add.
   */
  @Override
  public void add(Object listener) {
    weakSet.add(listener);
  }

  @Override
  public boolean remove(Object listener) {
    return weakSet.remove(listener);
  }

  @Override
  public Object get(int index) {
    return weakSet.get(index);
  }

  /**
   * Gets the state model from the bound StateHandler.
   *
   * @param <StateClass> is the type of the state class and that the return type.
   * @param stateClass   the class of the requested state.
   * @return returns the state of the StateHandler
   * @see StateModel
   */
  public <StateClass extends StateModel<?>> StateClass getStateModel(Class<StateClass> stateClass) {
    // Needs setHandler first; before that the handler is null.
    return this.handler.getStateModel(stateClass);
  }

  @Override
  public boolean readLock() {
    return weakSet.readLock();
  }

  @Override
  public void readUnlock() {
    weakSet.readUnlock();
  }

  @Override
  public void setHandler(StateHandler handler, HashSet<String> initStates) {
    this.handler = handler;
    // The set is shared, not copied, so later additions are visible here.
    this.initStates = initStates;
  }

}
