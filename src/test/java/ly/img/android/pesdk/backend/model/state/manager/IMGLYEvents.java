/*
 * Dispatches the test app's events, mapping LevelListener objects to LevelListenerAccessor and
 * doing nothing when bound to a state source.
 */
package ly.img.android.pesdk.backend.model.state.manager;

/**
 * The events class of the test app (see {@link StateHandlerTest.TestApplication}), which knows the
 * accessor of the test listener only.
 */
public class IMGLYEvents extends ImglyEventDispatcher {

  public IMGLYEvents(StateHandler stateHandler) {
    super(stateHandler);
  }

  @Override
  public void onStateHandlerBound(StateSource stateSource) {
  }

  @Override
  protected Class<?> getEventClass(Object object) {
    // Every other object gets null as its event class.
    return object instanceof StateHandlerTest.LevelListener ? StateHandlerTest.LevelListenerAccessor.class : null;
  }
}
