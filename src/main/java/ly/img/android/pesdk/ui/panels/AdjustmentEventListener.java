/*
 * Delivers four state events to an AdjustmentToolPanel on the main thread. Undo, redo and history
 * creation refresh the panel's quick options from the HistoryState model, and a colour adjustment
 * revert updates its seek slider. The three name arrays tell the event system which delivery mode
 * each event uses, and only the main-thread list is filled. When a panel registers, events already
 * recorded in initStates are replayed to it on the main thread.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_ColorAdjustmentSettings_STATE_REVERTED;
import ly.img.android.events.$EventCall_HistoryState_HISTORY_CREATED;
import ly.img.android.events.$EventCall_HistoryState_REDO;
import ly.img.android.events.$EventCall_HistoryState_UNDO;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Listener object for core events.
 */
@Deprecated
public class AdjustmentEventListener extends WeakEventListener implements
    $EventCall_HistoryState_UNDO.MainThread<AdjustmentToolPanel>,
    $EventCall_HistoryState_REDO.MainThread<AdjustmentToolPanel>,
    $EventCall_ColorAdjustmentSettings_STATE_REVERTED.MainThread<AdjustmentToolPanel>,
    $EventCall_HistoryState_HISTORY_CREATED.MainThread<AdjustmentToolPanel> {

  /**
   * Empty, so no event is delivered synchronously on the posting thread.
   */
  private static final String[] synchronyEventNames = new String[]{};
  /**
   * These names must match the events whose MainThread call interfaces this class implements; an
   * event missing here is not routed to the panel.
   */
  private static final String[] mainThreadEventNames = new String[]{"HistoryState.UNDO", "HistoryState.REDO",
      "ColorAdjustmentSettings.STATE_REVERTED", "HistoryState.HISTORY_CREATED"};
  private static final String[] workerThreadEventNames = new String[]{};

  /**
   * {@inheritDoc}
   */
  @Override
  public String[] getSynchronyEventNames() {
    return AdjustmentEventListener.synchronyEventNames;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String[] getMainThreadEventNames() {
    return AdjustmentEventListener.mainThreadEventNames;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String[] getWorkerThreadEventNames() {
    return AdjustmentEventListener.workerThreadEventNames;
  }


  public AdjustmentEventListener() {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void dispatchToMain(final AdjustmentToolPanel t, boolean overtake) {
      // Only updates the seek slider, the same reaction add replays for a recorded STATE_REVERTED
      // event.
      t.updateSeekSlider();
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized void add(Object t) {
    // Throws ClassCastException for any object that is not an AdjustmentToolPanel.
    final AdjustmentToolPanel panel = (AdjustmentToolPanel) t;
    // Registers the panel before the replays below are queued.
    super.add(panel);

    // Any of the three history events already seen triggers one refresh, not one per event,
    // because the refresh reads the current HistoryState whatever its cause.
    if (
        initStates.contains("HistoryState.UNDO") ||
        initStates.contains("HistoryState.REDO") ||
        initStates.contains("HistoryState.HISTORY_CREATED")
    ) {
      // Posted to the main thread so the panel is touched there, as with the MainThread event
      // calls.
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          // The outer instance is named explicitly because getStateModel belongs to the listener,
          // not the runnable.
          panel.refreshQuickOptionStates(AdjustmentEventListener.this.getStateModel(HistoryState.class));
        }
      });
    }

    if (initStates.contains("ColorAdjustmentSettings.STATE_REVERTED")) {
      ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
        @Override
        public void run() {
          panel.updateSeekSlider();
        }
      });
    }
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void dispatchOnMain(final AdjustmentToolPanel t, boolean overtake) {
      // These three handlers all refresh from the current HistoryState, so undo, redo and history
      // creation have the same effect.
      t.refreshQuickOptionStates(getStateModel(HistoryState.class));
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public void dispatchOnMain2(final AdjustmentToolPanel t, boolean overtake) {
      t.refreshQuickOptionStates(getStateModel(HistoryState.class));
  }
  /**
   * {@inheritDoc}
   */
  @Override
  public void dispatchOnMain3(final AdjustmentToolPanel t, boolean overtake) {
      t.refreshQuickOptionStates(getStateModel(HistoryState.class));
  }
}
