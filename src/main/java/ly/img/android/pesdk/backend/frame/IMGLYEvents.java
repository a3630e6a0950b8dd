/*
 * Event dispatcher that registers the empty frame sticker once its state handler is bound, and
 * resolves each event to a model class through a lookup map.
 */
package ly.img.android.pesdk.backend.frame;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.frame.mapping.LayerStateMap;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateSource;

public class IMGLYEvents extends ImglyEventDispatcher {
	@Keep
	public IMGLYEvents(StateHandler stateHandler) {
		super(stateHandler);
	}

	@Override
	public void onStateHandlerBound(StateSource stateHandler) {
		new FrameEventRegistrar(stateHandler);
	}

	@Override
	protected Class<?> getEventClass(Object event) {
		Class eventClass = event.getClass();
		Class modelClass = LayerStateMap.modelClassMap.get(eventClass);
		// Walk up the class hierarchy until a mapped class is found.
		while (modelClass == null) {
			eventClass = eventClass.getSuperclass();
			modelClass = LayerStateMap.modelClassMap.get(eventClass);
			// Returns null when neither the event's class nor any superclass up to Object is
			// mapped.
			if (eventClass == null || eventClass == Object.class) {
				break;
			}
		}

		return modelClass;
	}
}
