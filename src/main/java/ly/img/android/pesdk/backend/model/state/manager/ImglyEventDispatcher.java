package ly.img.android.pesdk.backend.model.state.manager;

import android.util.Log;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;

/**
 * This is the ImglyEventDispatcher which is the wrapper for EventListeners. It registers listener
 * objects for their events and dispatches events to them.
 *
 * @see StateEvents
 */
public abstract class ImglyEventDispatcher implements StateEvents {

  /**
   * All registered event calls by their event name.
   *
   * @see ResultListener
   */
  public static HashMap<String, ResultListener> eventCalls = new HashMap<String, ResultListener>();

  /**
   * A fair lock, so threads registering listeners are served in arrival order.
   */
  protected Lock lock = new ReentrantLock(true);

  private HashSet<String> eventNames = new HashSet<String>();
  private HashMap<String, StateEventDispatcher> eventDispatchers =
      new HashMap<String, StateEventDispatcher>();
  private HashMap<Class<?>, EventDispatcher> listenerHandlers =
      new HashMap<Class<?>, EventDispatcher>();
  private StateHandler handler;
  private ReadWriteLock rwLock = new ReentrantReadWriteLock();
  private Lock readLock = rwLock.readLock();
  private Lock writeLock = rwLock.writeLock();

  @Keep
  public ImglyEventDispatcher() {
  }

  @Keep
  public ImglyEventDispatcher(StateHandler handler) {
    this.handler = handler;
  }

  protected abstract Class<?> getEventClass(Object object);

  private StateEventDispatcher getEventDispatcher(String eventName) {
    // The read lock only guards the lookup; a missing dispatcher is created under the write lock
    // below.
    readLock.lock();
    StateEventDispatcher eventDispatcher = eventDispatchers.get(eventName);
    readLock.unlock();
    if (eventDispatcher == null) {
      // if there were no we creat on
      writeLock.lock();
      try {
        // first we check age if they were another read lock
        eventDispatcher = eventDispatchers.get(eventName);
        if (eventDispatcher != null) {
          return eventDispatcher;
        }

        ResultListener eventCall = eventCalls.get(eventName);
        if (eventCall == null) {
          try {
            // Loat the event class and retry to load it from the ImglyEventDispatcher.eventCalls
            // list
            String className = "ly.img.android.events.$EventCall_" + eventName.replace(".", "_");
            Class.forName(className);
            // if the class exist eventCalls entry also exist and we can che it
            eventCall = eventCalls.get(eventName);
          } catch (ClassNotFoundException e) {
            // An event with no generated caller class gets no dispatcher, and callers treat null
            // as "cannot register".
            return null;
          }
        }

        if (eventCall != null) {
          eventDispatcher = new StateEventDispatcher(handler, eventNames, eventCall);
          eventDispatchers.put(eventName, eventDispatcher);
          return eventDispatcher;
        }
      } finally {
        writeLock.unlock();
      }
    }
    // Null when the event class loaded but put no entry into eventCalls.
    return eventDispatcher;
  }

  @Override
  public void onSettingsChanged(Object stateObject) {
    // Each listener class shares one EventDispatcher instance, keyed by the class getEventClass
    // returns.
    Class<?> eventClass = getEventClass(stateObject);
    EventDispatcher eventDispatcher;
    lock.lock();
    eventDispatcher = listenerHandlers.get(eventClass);

    if (eventDispatcher == null) {
      // A null class means the object listens to nothing, so it is not added anywhere.
      if (eventClass == null) {
        lock.unlock();
        return;
      }
      try {
        // Needs a public no-argument constructor; if instantiation fails the error is printed and
        // the object is silently not registered.
        eventDispatcher = (EventDispatcher) eventClass.newInstance();
      } catch (InstantiationException e) {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      if (eventDispatcher == null) {
        lock.unlock();
        return;
      }

      String[] synchronyEventNames = eventDispatcher.getSynchronyEventNames();
      String[] mainThreadEventNames = eventDispatcher.getMainThreadEventNames();
      String[] workerThreadEventNames = eventDispatcher.getWorkerThreadEventNames();

      // Registration happens only the first time a listener class is seen; later objects of the
      // same class reuse the cached dispatcher.
      for (String eventName : synchronyEventNames) {
        StateEventDispatcher stateEventDispatcher = getEventDispatcher(eventName);
        if (stateEventDispatcher != null) {
          stateEventDispatcher.registerSynchrony(eventDispatcher);
        } else {
          Log.e("ImglyEventDispatcher", "can't register \"" + eventName + "\", caller is not available.");
        }
      }

      for (String eventName : mainThreadEventNames) {
        StateEventDispatcher dispatcher = getEventDispatcher(eventName);
        if (dispatcher != null) {
          dispatcher.registerMainThread(eventDispatcher);
        } else {
          Log.e("ImglyEventDispatcher", "can't register \"" + eventName + "\", caller is not available.");
        }
      }

      for (String eventName : workerThreadEventNames) {
        StateEventDispatcher dispatcher = getEventDispatcher(eventName);
        if (dispatcher != null) {
          dispatcher.registerWorkerThread(eventDispatcher);
        } else {
          Log.e("ImglyEventDispatcher", "can't register \"" + eventName + "\", caller is not available.");
        }
      }

      // Shares the live eventNames set, so the dispatcher sees every event name reported through
      // onStateChanged.
      eventDispatcher.setHandler(handler, eventNames);

      listenerHandlers.put(eventClass, eventDispatcher);
    }
    // The lock is released before add, so adding the object itself does not block other
    // registrations.
    lock.unlock();
    eventDispatcher.add(stateObject);
  }

  @Override
  public void onStateChanged(String value, boolean isGlobalEvent) {
    // The name is recorded even when no dispatcher exists for it. Events come from several
    // threads, so the shared set is changed by one at a time.
    synchronized (eventNames) {
      eventNames.add(value);
    }
    StateEventDispatcher dispatcher = getEventDispatcher(value);
    if (dispatcher != null) {
      dispatcher.dispatch(isGlobalEvent);
    }
  }

  @Override
  public void onSettingsRemoved(Object stateObject) {
    Class<?> eventClass = getEventClass(stateObject);
    lock.lock();
    // Only the map lookup is locked; removal runs on the cached dispatcher outside the lock.
    EventDispatcher eventDispatcher = listenerHandlers.get(eventClass);
    lock.unlock();
    if (eventDispatcher != null) {
      eventDispatcher.remove(stateObject);
    }
  }
}
