/*
 * Supplies the listener registered under "UiConfigTrim.CONFIG_DIRTY", which relays each dispatcher
 * callback to every item the dispatcher returns. All three callbacks share one pattern: acquire
 * the read lock, iterate by index until a null item, invoke a nested interface method with the
 * item and flag, then release the lock in finally. Added, removed and changed events differ only
 * in the interface used.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

public class $EventCall_UiConfigTrim_CONFIG_DIRTY implements ResultListener {
  static {
    ImglyEventDispatcher.eventCalls.put("UiConfigTrim.CONFIG_DIRTY", new $EventCall_UiConfigTrim_CONFIG_DIRTY());
  }

  @Override
  public void onItemAdded(EventDispatcher dispatcher, boolean isTrackedAndEventCanceled) {
    if(dispatcher.readLock()) {
      try {
        for(int i = 0; ;++i) {
          Object item = dispatcher.get(i);
          // The null check is the loop's only exit, since the for header has no condition.
          if(item == null) break;
          ((WorkerThread<Object>)dispatcher).notifyWorker(item, isTrackedAndEventCanceled);
        }
      } finally {
        dispatcher.readUnlock();
      }
    }
  }

  @Override
  public void onItemRemoved(EventDispatcher dispatcher, boolean isTrackedAndEventCanceled) {
    if(dispatcher.readLock()) {
      try {
        for(int i = 0; ;++i) {
          Object item = dispatcher.get(i);
          if(item == null) break;
          ((Synchrony<Object>)dispatcher).notifySynchrony(item, isTrackedAndEventCanceled);
        }
      } finally {
        // Runs after the loop ends or after a notifySynchrony call throws.
        dispatcher.readUnlock();
      }
    }
  }

  @Override
  public void onItemChanged(EventDispatcher dispatcher, boolean isTrackedAndEventCanceled) {
    if(dispatcher.readLock()) {
      try {
        for(int i = 0; ;++i) {
          Object item = dispatcher.get(i);
          if(item == null) break;
          ((MainThread<Object>)dispatcher).notifyMain(item, isTrackedAndEventCanceled);
        }
      } finally {
        dispatcher.readUnlock();
      }
    }
  }

  public interface WorkerThread<T> {
    void notifyWorker(T object, boolean isCurrentState);
  }

  public interface Synchrony<T> {
    void notifySynchrony(T object, boolean isCurrentState);
  }

  /**
   * Declares the method reached from onItemChanged for each item.
   */
  public interface MainThread<T> {
    void notifyMain(T object, boolean isCurrentState);
  }
}
