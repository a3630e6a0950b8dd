package ly.img.android.pesdk.backend.model.state.manager;

import android.annotation.SuppressLint;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import ly.img.android.editor.result.EventDispatcher;
import ly.img.android.editor.result.ResultListener;
import ly.img.android.pesdk.utils.EventQueue;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * This class is used to dispatch events that can change models or send events to {@link
 * ResultListener}
 */
public class StateEventDispatcher {
  /**
   * Set once a main-thread pass over the worker queue is posted and cleared when that pass starts,
   * so repeated dispatch calls post at most one runnable.
   */
  private final AtomicBoolean dispatchScheduled = new AtomicBoolean(false);
  /**
   * Set once the ui queue pass is started and cleared when it starts, so only one pass is pending
   * at a time.
   */
  private final AtomicBoolean workerEventsScheduled = new AtomicBoolean(false);

  protected StateHandler stateHandler;
  protected HashSet<String> stateKeys;
  protected ResultListener eventListener;

  private final EventQueue<EventDispatcher> generalQueue;
  private final EventQueue<EventDispatcher> workerQueue;
  private final EventQueue<EventDispatcher> uiQueue;

  /**
   * Both runnables drain the worker queue and differ only in the applyState flag they pass on.
   */
  private final ThreadUtils.MainThreadRunnable nonUiDispatchRunnable = new ThreadUtils.MainThreadRunnable() {
    @Override
    public void run() {
      dispatchWorkerEvents(false);
    }
  };
  private final ThreadUtils.MainThreadRunnable uiDispatchRunnable = new ThreadUtils.MainThreadRunnable() {
    @Override
    public void run() {
      dispatchWorkerEvents(true);
    }
  };

  /**
   * Both tasks drain the ui queue; the one used depends on applyState.
   */
  private final ThreadUtils.QueuedTask workerDispatchTask = new ThreadUtils.NamedQueuedTask("callWorkerEventsFromMainThread") {
    @Override
    public void run() {dispatchUiEvents(false);}
  };
  private final ThreadUtils.QueuedTask uiWorkerDispatchTask = new ThreadUtils.NamedQueuedTask("callWorkerEventsFromMainThread") {
    @Override
    public void run() {dispatchUiEvents(true);}
  };

  /**
   * Creates a event queues to dispatch events that can change models or send events to {@link
   * ResultListener}
   *
   * @param stateHandler      the associated {@link StateHandler} to this dispatcher
   * @param stateKeys         the keys that are passed to every queued event
   * @param resultListener the {@link ResultListener} that receives the queued events
   */
  public StateEventDispatcher(StateHandler stateHandler, HashSet<String> stateKeys,
                       ResultListener resultListener) {
    this.stateHandler = stateHandler;
    this.stateKeys = stateKeys;
    this.eventListener = resultListener;
    this.generalQueue = new EventQueue<EventDispatcher>();
    this.workerQueue = new EventQueue<EventDispatcher>();
    this.uiQueue = new EventQueue<EventDispatcher>();
  }

  /**
   * Registers an {@link EventDispatcher} for this event, to be called on the dispatching thread.
   *
   * @param eventDispatcher the event to add
   */
  public void registerSynchrony(EventDispatcher eventDispatcher) {
    // Every registered accessor gets the handler and keys before it is stored, so listeners always
    // see a bound event.
    eventDispatcher.setHandler(stateHandler, stateKeys);
    generalQueue.add(eventDispatcher);
  }

  /**
   * This dispatches the event to the synchrony accessors and schedules the dispatching to the
   * others. The registered accessors stay for the next dispatch.
   *
   * @param applyState passed on to the {@link ResultListener} with every event
   */
  @SuppressLint("WrongThread")
  public void dispatch(boolean applyState) {
    int i = 0;
    EventDispatcher eventDispatcher;
    // The loop stops at the first null from get, so a null entry ends the pass early.
    while ((eventDispatcher = generalQueue.get(i++)) != null) {
      eventListener.onItemRemoved(eventDispatcher, applyState);
    }

    // Only the caller that flips the flag from false to true starts the ui queue pass; others rely
    // on that pending pass.
    if (workerEventsScheduled.compareAndSet(false, true)) {
      boolean isUiThread = ThreadUtils.thisIsUiThread();
      // On the ui thread the task goes to the worker thread, any other thread runs it at once.
      ThreadUtils.QueuedTask task = applyState ? uiWorkerDispatchTask : workerDispatchTask;
      if (isUiThread) {
        task.enqueue();
      } else {
        task.runNow();
      }
    }

    if (dispatchScheduled.compareAndSet(false, true)) {
      // The chosen runnable carries applyState, so a second call with a different flag before it
      // runs does not change it.
      ThreadUtils.runOnMainThread(applyState ? uiDispatchRunnable : nonUiDispatchRunnable);
    }
  }

  /**
   * Registers an {@link EventDispatcher} for this event, to be called on the main thread.
   *
   * @param eventDispatcher the event to add
   */
  public void registerMainThread(EventDispatcher eventDispatcher) {
    eventDispatcher.setHandler(stateHandler, stateKeys);
    workerQueue.add(eventDispatcher);
  }

  /**
   * This dispatches the event to the main thread accessors.
   *
   * @param applyState passed on to the {@link ResultListener} with every event
   */
  public void dispatchWorkerEvents(boolean applyState) {
    // Reset before the pass, so events dispatched during this pass schedule a new one.
    dispatchScheduled.set(false);
    int i = 0;
    EventDispatcher eventDispatcher;
    while ((eventDispatcher = workerQueue.get(i++)) != null) {
      eventListener.onItemChanged(eventDispatcher, applyState);
    }
  }

  /**
   * Registers an {@link EventDispatcher} for this event, to be called on the worker thread.
   *
   * @param eventDispatcher the event to add
   */
  public void registerWorkerThread(EventDispatcher eventDispatcher) {
    eventDispatcher.setHandler(stateHandler, stateKeys);
    uiQueue.add(eventDispatcher);
  }

  /**
   * This dispatches the event to the worker thread accessors.
   *
   * @param applyState passed on to the {@link ResultListener} with every event
   */
  public void dispatchUiEvents(boolean applyState) {
    // Reset before the pass, so events dispatched during this pass can schedule a new pass.
    workerEventsScheduled.set(false);
    int i = 0;
    EventDispatcher eventDispatcher;
    while ((eventDispatcher = uiQueue.get(i++)) != null) {
      eventListener.onItemAdded(eventDispatcher, applyState);
    }
  }

}
