/*
 * Gives read access to a StateHandler; it declares a getter and no setter.
 */
package ly.img.android.pesdk.backend.model.state.manager;

public interface StateHandlerProvider {
  StateHandler getStateHandler();
}
