/*
 * Wraps a Kotlin no-argument callback in a Runnable and enqueues it on the given TaskQueue, so the
 * callback runs when that queue processes its tasks rather than during this call.
 */
package ly.img.android.pesdk.backend.model.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ly.img.android.opengl.canvas.TaskQueue;

public final class HandlerPost {

  /**
   * Posts the callback to the given queue.
   */
  public static final void postCallback(TaskQueue taskQueue, Function0<Unit> callback) {
    postCallbackInternal(taskQueue, callback);
  }

  private static final void postCallbackInternal(TaskQueue postToQueue, final Function0<Unit> callback) {
    postToQueue.enqueue(new Runnable() {
      public final void run() {
        callback.invoke();
      }
    });
  }
}
