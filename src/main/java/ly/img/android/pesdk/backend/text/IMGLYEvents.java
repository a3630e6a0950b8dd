/*
 * Dispatches events by the accessor class found in TextEventAccessors.accessorMap, falling back
 * through the event's superclasses when its own class has no entry.
 */
package ly.img.android.pesdk.backend.text;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.backend.text.events.TextEventAccessors;

public class IMGLYEvents extends ImglyEventDispatcher {
  @Keep
  public IMGLYEvents(StateHandler stateHandler) {
    super(stateHandler);
  }

  @Override
  public void onStateHandlerBound(StateSource stateHandler) {
  }

  @Override
  protected Class<?> getEventClass(Object event) {
    Class<?> aClass = event.getClass();
    Class<?> result = TextEventAccessors.accessorMap.get(aClass);
    // walk up the class hierarchy until an accessor is found
    while (result == null) {
      aClass = aClass.getSuperclass();
      result = TextEventAccessors.accessorMap.get(aClass);
      // Object is still looked up before the loop stops, and null is returned if nothing matched;
      // for example, for C extends B with only B mapped, the second lookup finds B's entry.
      if (aClass == null || aClass == Object.class) {
        break;
      }
    }
    return result;
  }
}
