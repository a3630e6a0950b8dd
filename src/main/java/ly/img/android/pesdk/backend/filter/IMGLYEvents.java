/*
 * Finds the accessor class for an event object by walking up its class hierarchy through the
 * shared accessor map. Binding to a state handler does no extra work here.
 */
package ly.img.android.pesdk.backend.filter;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.filter.eventmap.FilterAccessorHolder;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class IMGLYEvents extends ImglyEventDispatcher {
  @Keep
  public IMGLYEvents(StateHandler stateHandler) {
    super(stateHandler);
  }

  @Override
  public void onStateHandlerBound(StateSource eventSource) {}

  @Override
  protected Class<?> getEventClass(Object eventObject) {
    Class findClass = eventObject.getClass();
    Class<?> accessorClass = FilterAccessorHolder.accessorClasses.get(findClass);
    // The event's own class is checked first, then each superclass in turn, and the first entry
    // found wins. A direct subclass of GlFilterOperation with no entry of its own finds
    // FilterSettingsSynchrony one step up. If no entry is found, the loop ends once Object has
    // been checked and null is returned.
    while (accessorClass == null) {
      findClass = findClass.getSuperclass();
      accessorClass = FilterAccessorHolder.accessorClasses.get(findClass);
      if (findClass == null || findClass == Object.class) {
        break;
      }
    }

    return accessorClass;
  }
}
