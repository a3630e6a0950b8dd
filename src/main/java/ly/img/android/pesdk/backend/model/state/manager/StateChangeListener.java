/*
 * Callback that receives the string key of a changed state.
 */
package ly.img.android.pesdk.backend.model.state.manager;

public interface StateChangeListener {
  void onStateChangeEvent(String stateKey);
}
