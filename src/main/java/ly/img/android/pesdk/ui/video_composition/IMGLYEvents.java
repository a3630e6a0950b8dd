package ly.img.android.pesdk.ui.video_composition;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.ui.DefaultThemeApplier;
import ly.img.android.pesdk.ui.video_composition.events.PanelAccessorMap;
import ly.img.android.pesdk.ui.video_trim.VideoTrimUiRegistrar;

/**
 * Event dispatcher of the video composition UI.
 */
public class IMGLYEvents extends ImglyEventDispatcher {
  @Keep
  public IMGLYEvents(StateHandler stateHandler) {
    super(stateHandler);
  }


  /**
   * Each registrar does its work when constructed, so the objects are not kept.
   */
  @Override
  public void onStateHandlerBound(final StateSource stateHandler) {
    // Instantiate the UI registrars in a fixed order
    new DefaultThemeApplier(stateHandler);

    new VideoTrimUiRegistrar(stateHandler);

    new CompositionToolRegistrar(stateHandler);
  }


  @Override
  protected Class<?> getEventClass(Object event) {
    Class clazz = event.getClass();

    // Walk up the class hierarchy until a mapped class is found
    Class eventClass = PanelAccessorMap.panelMap.get(clazz);
    // Climbs superclasses so an event subclass is routed like its nearest mapped ancestor; returns
    // null if none up to Object is mapped.
    while (eventClass == null) {
      // For interfaces or Object the superclass is null; the map lookup runs before the null
      // check, so the map must tolerate a null key.
      clazz = clazz.getSuperclass();
      eventClass = PanelAccessorMap.panelMap.get(clazz);
      if (clazz == null || clazz == Object.class) {
        break;
      }
    }

    return eventClass;
  }
}
