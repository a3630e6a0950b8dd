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
   * Adds a event {@link EventDispatcher} of this {@code StateEventDispatcher} to the normal queue.
   *
   * @param eventDispatcher the event to add
   */
  public void enqueue(EventDispatcher eventDispatcher) {
    // Every queued event gets the handler and keys before it is stored, so listeners always see a
    // bound event.
    eventDispatcher.setHandler(stateHandler, stateKeys);
    generalQueue.add(eventDispatcher);
  }

  /**
   * This dispatches all events of the normal queue to {@link ResultListener} and schedules the
   * dispatching of the other queues.
   *
   * @param applyState passed on to the {@link ResultListener} with every event
   */
  @SuppressLint("WrongThread")
  public void dispatchEvents(boolean applyState) {
    if (generalQueue.isNotEmpty()) {
      int i = 0;
      EventDispatcher eventDispatcher;
      try {
        // The loop stops at the first null from get, so a null entry ends the pass early.
        while ((eventDispatcher = generalQueue.get(i++)) != null) {
          eventListener.onItemRemoved(eventDispatcher, applyState);
        }
      } finally {
        // Cleared in finally so a listener exception does not leave already delivered events to be
        // sent again.
        generalQueue.clear();
      }
    }

    // Only the caller that flips the flag from false to true starts the ui queue pass; others rely
    // on that pending pass.
    if (workerEventsScheduled.compareAndSet(false, true)) {
      boolean isUiThread = ThreadUtils.thisIsUiThread();
      if (applyState) {
        // On the ui thread the task runs at once through runNow, otherwise through run.
        if (isUiThread) {
          uiWorkerDispatchTask.runNow();
        } else {
          uiWorkerDispatchTask.run();
        }
      } else {
        if (isUiThread) {
          workerDispatchTask.runNow();
        } else {
          workerDispatchTask.run();
        }
      }
    }

    if (dispatchScheduled.compareAndSet(false, true)) {
      // The chosen runnable carries applyState, so a second call with a different flag before it
      // runs does not change it.
      ThreadUtils.runOnMainThread(applyState ? uiDispatchRunnable : nonUiDispatchRunnable);
    }
  }

  /**
   * Adds a event {@link EventDispatcher} of this {@code StateEventDispatcher} to the worker
   * thread queue.
   *
   * @param eventDispatcher the event to add
   */
  public void enqueueWorkerEvent(EventDispatcher eventDispatcher) {
    eventDispatcher.setHandler(stateHandler, stateKeys);
    workerQueue.add(eventDispatcher);
  }

  /**
   * This dispatches all events of the worker thread queue to {@link ResultListener}
   *
   * @param applyState passed on to the {@link ResultListener} with every event
   */
  public void dispatchWorkerEvents(boolean applyState) {
    // Reset before draining, so events queued during this pass schedule a new one.
    dispatchScheduled.set(false);
    if (workerQueue.isNotEmpty()) {
      int i = 0;
      EventDispatcher eventDispatcher;
      try {
        while ((eventDispatcher = workerQueue.get(i++)) != null) {
          eventListener.onItemChanged(eventDispatcher, applyState);
        }
      } finally {
        workerQueue.clear();
      }
    }
  }

  /**
   * Adds a event {@link EventDispatcher} of this {@code StateEventDispatcher} to the worker ui
   * thread queue.
   *
   * @param eventDispatcher the event to add
   */
  public void enqueueUiEvent(EventDispatcher eventDispatcher) {
    eventDispatcher.setHandler(stateHandler, stateKeys);
    uiQueue.add(eventDispatcher);
  }

  /**
   * This dispatches all events of the worker ui thread queue to {@link ResultListener}
   *
   * @param applyState passed on to the {@link ResultListener} with every event
   */
  public void dispatchUiEvents(boolean applyState) {
    // Reset before draining, so events queued during this pass can schedule a new pass.
    workerEventsScheduled.set(false);
    if (uiQueue.isNotEmpty()) {
      int i = 0;
      EventDispatcher eventDispatcher;
      try {
        while ((eventDispatcher = uiQueue.get(i++)) != null) {
          eventListener.onItemAdded(eventDispatcher, applyState);
        }
      } finally {
        uiQueue.clear();
      }
    }
  }

}
