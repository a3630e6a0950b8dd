/*
 * Starts the optional headless render service when its class is present in the app. A static
 * initializer tries to load that class by name once. startRenderService does nothing when the
 * class is missing. Otherwise it sends the state handler's id, a broadcast action and a permission
 * as intent extras and starts the service as a foreground service.
 */
package ly.img.android.render.service;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public final class RenderServiceStarter {

  private static final Class<?> renderServiceClass;
  private static final boolean renderServiceAvailable;

  static {
    // Stays null when the lookup fails, and that null decides availability for the life of the
    // process.
    Class<?> clazz = null;
    try {
      // To avoid error if dependency is not used.
      clazz = Class.forName("ly.img.android.pesdk.backend.operator.headless.RenderService");
    } catch (ClassNotFoundException e) {
    }

    renderServiceClass = clazz;
    // Computed once, so later calls to startRenderService never repeat the reflective lookup.
    renderServiceAvailable = renderServiceClass != null;
  }

  /**
   * Private constructor with only static members, so the class is never instantiated.
   */
  private RenderServiceStarter() {
  }

  public static final void startRenderService(Context context, StateHandler stateHandler,
                                              String broadcastAction, String broadcastPermission) {
    // When the service class is absent the call returns silently, with no error for the caller.
    if (renderServiceAvailable) {
      Intent requestServiceIntent = new Intent(context,
              renderServiceClass);
      // Only the handler's id goes into the intent, not the handler itself, so the service must
      // resolve the id to a handler.
      requestServiceIntent.putExtra("STATE_HANDLER_ID", stateHandler.id());
      requestServiceIntent.putExtra("BROADCAST_ACTION", broadcastAction);
      requestServiceIntent.putExtra("BROADCAST_PERMISSION", broadcastPermission);

      // ContextCompat uses startForegroundService on platforms that require it and falls back to
      // startService on older ones.
      ContextCompat.startForegroundService(context, requestServiceIntent);
    }
  }

}
