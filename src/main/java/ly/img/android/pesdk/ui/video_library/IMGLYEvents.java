/*
 * Event dispatcher for the video library UI that, once bound to a state source, triggers this
 * module's registrars and resolves which accessor class handles an event by looking up the event's
 * class and then each superclass in turn.
 */
package ly.img.android.pesdk.ui.video_library;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.DefaultThemeApplier;
import ly.img.android.pesdk.ui.video_library.accessor.EventAccessorRegistry;
import ly.img.android.pesdk.ui.video_trim.VideoTrimUiRegistrar;

/**
 * The type Imgly ui events.
 */
public class IMGLYEvents extends ImglyEventDispatcher {
  /**
   * Instantiates a new Imgly ui events.
   *
   * @param stateHandler the state handler
   */
  @Keep
  public IMGLYEvents(StateHandler stateHandler) {
    super(stateHandler);
  }

  /**
   * Constructing VideoLibraryInit only forces its static registration to run on first use; the
   * instance itself is discarded.
   */
  @Override
  public void onStateHandlerBound(StateSource source) {
    // Video Library
    new VideoLibraryInit(source);
    new DefaultThemeApplier(source);
    // Video Trim
    new VideoTrimUiRegistrar(source);
  }

  /**
   * Returns null when neither the class nor any superclass up to and including Object is a key in
   * accessorMap. For an event of class C extending B, with only B mapped, C misses, the loop steps
   * to B, finds its entry and returns it.
   */
  @Override
  protected Class<?> getEventClass(Object event) {
    Class clazz = event.getClass();
    Class eventClass = EventAccessorRegistry.accessorMap.get(clazz);

    while (eventClass == null) {
      clazz = clazz.getSuperclass();
      eventClass = EventAccessorRegistry.accessorMap.get(clazz);

      // The check follows the lookup, so Object.class itself is still tried before the loop stops.
      if (clazz == null || clazz == Object.class) {
        break;
      }
    }

    return eventClass;
  }
}
