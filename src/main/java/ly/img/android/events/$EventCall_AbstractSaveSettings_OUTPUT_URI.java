/*
 * Fans out one event key over the dispatcher's entries in three ways: onItemAdded hands each entry
 * to runOnWorker, onItemRemoved to runSynchronously and onItemChanged to runOnMain, in every case
 * through the dispatcher cast to the nested interface.
 */
package ly.img.android.events;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.backend.model.state.manager.ImglyEventDispatcher;

/**
 * Event call for "AbstractSaveSettings.OUTPUT_URI", registered in the {@link ImglyEventDispatcher} when the class
 * is loaded. Each method walks the dispatcher's entries under its read lock until the first null entry.
 */
public class $EventCall_AbstractSaveSettings_OUTPUT_URI implements ResultListener {

  static {
    // The registration happens once, during static initialization of this class, and not at
    // construction of later instances.
    ImglyEventDispatcher.eventCalls.put("AbstractSaveSettings.OUTPUT_URI", new $EventCall_AbstractSaveSettings_OUTPUT_URI());
  }

  @Override
  public void onItemAdded(EventDispatcher p, boolean typeHint) {
    {
      Object item;
      if (p.readLock()) {
        try {
          for (int i = 0; ; ) {
            item = p.get(i++);
            if (item == null) break;
            ((WorkerThread) p).runOnWorker(item, typeHint);
          }
        } finally {
          p.readUnlock();
        }
      }
    }
  }

  @Override
  public void onItemRemoved(EventDispatcher p, boolean typeHint) {
    {
      Object item;
      // A false result from readLock means no entry is visited and no unlock is owed.
      if (p.readLock()) {
        try {
          // i is advanced inside the get call, so with entries x, y, null the calls go to index 0
          // and 1, and the loop breaks after reading index 2.
          for (int i = 0; ; ) {
            item = p.get(i++);
            if (item == null) break;
            ((Synchrony) p).runSynchronously(item, typeHint);
          }
        } finally {
          // Placed in finally so a ClassCastException from the cast still releases the read lock.
          p.readUnlock();
        }
      }
    }
  }

  @Override
  public void onItemChanged(EventDispatcher p, boolean typeHint) {
    {
      Object item;
      if (p.readLock()) {
        try {
          for (int i = 0; ; ) {
            item = p.get(i++);
            if (item == null) break;
            ((MainThread) p).runOnMain(item, typeHint);
          }
        } finally {
          p.readUnlock();
        }
      }
    }
  }

  public interface MainThread<T> {
    void runOnMain(T p, boolean typeHint);
  }

  public interface WorkerThread<T> {
    void runOnWorker(T p, boolean typeHint);
  }

  public interface Synchrony<T> {
    void runSynchronously(T p, boolean typeHint);
  }
}
