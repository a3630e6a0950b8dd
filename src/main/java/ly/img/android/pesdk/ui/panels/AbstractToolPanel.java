package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.constant.FeatureLicence;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.ImgLyActivity;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;

/**
 * Meant to be the base class for all classes that are something like external tool panels. In example
 * a {@link AdjustmentToolPanel}
 */
@SuppressWarnings("WeakerAccess")
public abstract class AbstractToolPanel {
  /**
   * The default animation duration.
   */
  protected static final int ANIMATION_DURATION = 300;
  /**
   * <p>Set on {@link #getHistoryLevel()} if you want that the ToolPanel uses the History Level from
   * it's parent.</p>
   * <p>By returning -1 on {@link #getHistoryLevel()} the Panel does't records History for it self.</p>
   */
  protected static final int USE_PARENT_HISTORY = -1;

  /**
   * Instead of {@link #USE_PARENT_HISTORY} the ToolPanel uses a History Level that is parentLevel + 1.
   */
  protected static final int HIGHER_THEN_CHILD_HISTORY = -2;
  /**
   * Never null: the constructor replaces a null result of getHistorySettings() with an empty
   * array, so the null checks in saveEndState() and revertToInitialState() never fire.
   */
  protected final Class<? extends Settings>[] historySettings;

  /**
   * The HistoryLevel this Panel uses for Recording History.
   */
  protected int toolHistoryLevel = getHistoryLevel();
  protected ViewGroup parentView;
  private boolean isActivated = false;
  private final StateHandler stateHandler;
  private boolean isInitiated = false;
  private EditorShowState showState;
  protected ToolPanelView toolView;
  protected float uiDensity;
  private Animator currentAnimator;

  /**
   * @param stateHandler the state handler this panel reads its states from
   */
  @Keep
  public AbstractToolPanel(StateHandler stateHandler) {
    this.stateHandler = stateHandler;
    showState = stateHandler.getStateModel(EditorShowState.class);
    // getHistorySettings() is called from the super constructor, so an override sees subclass
    // fields still unset.
    Class<? extends Settings>[] settings = getHistorySettings();
    if (settings != null) {
      this.historySettings = settings;
    } else {
      //noinspection unchecked
      this.historySettings = new Class[0];
    }
  }

  /**
   * This states where this ToolPanel records History.
   * <p>Default value is {@link #HIGHER_THEN_CHILD_HISTORY}.</p>
   *
   * @return the History Level and if -1 no History
   */
  protected int getHistoryLevel() {
    return HIGHER_THEN_CHILD_HISTORY;
  }

  /**
   * Resolves the two marker values against the chain of open panels; for example, a panel using
   * HIGHER_THEN_CHILD_HISTORY above a parent at level 1 records on level 2.
   */
  private int calculatedHistoryLevel() {
    int level = getHistoryLevel();

    switch (level) {
      case HIGHER_THEN_CHILD_HISTORY:
        return parentHistoryLevel() + 1;
      case USE_PARENT_HISTORY:
        return parentHistoryLevel();
      default:
        return level;
    }
  }

  /**
   * Recursive through each earlier panel in UiStateMenu; the first panel, with no entry before it,
   * counts its parent as level 0.
   */
  private int parentHistoryLevel() {
    UiStateMenu uiStateMenu = stateHandler.getStateModel(UiStateMenu.class);
    UiStateMenu.ToolEntry toolEntryBefore = uiStateMenu.getEntryBefore(this);
    return toolEntryBefore != null ? toolEntryBefore.panel.calculatedHistoryLevel() : 0;
  }

  /**
   * This should return all Settings classes that should be included into the History of this ToolPanel
   *
   * @return The Settings Classes you want to the History System
   */
  protected Class[] getHistorySettings() {
    return new Class[0];
  }

  /**
   * ToolPanel Classes should return the resource id of their UI Layout here.
   *
   * @return the resource r.layout.id link to their layout
   */
  protected abstract int getLayoutResource();

  /**
   * Attach is called by {@link #toolView} if all Views are ready.
   * @param context ui Editor context
   * @param layoutView the attached Layout
   */
  protected void onAttached(Context context, View layoutView) {}

  /**
   * Detach is called by {@link #toolView}, if its is detached from the view tree.
   */
  protected abstract void onDetached();

  public void onDetachPrevented(Boolean override) {}

  /**
   * Detach will be called before the detach happens. Here can be done cleanup that depends on the ToolPanel view
   */
  public void onDetach() { /* Do nothing */ }

  /**
   * This will get the Activity this ViewTree is currently attached.
   *
   * @return The activity
   */
  public ImgLyActivity getActivity() {
    // Only valid while toolView is set; after detach or window removal toolView is null and this
    // throws.
    return (ImgLyActivity) toolView.getContext();
  }

  /**
   * @return the state handler this panel was created with.
   */
  public StateHandler getStateHandler() {
    return stateHandler;
  }

  /**
   * Returns the root view of the tool panel.
   *
   * @return root view of the tool panel
   */
  public View getPanelView() {
    return toolView;
  }

  /**
   * Creates the Show Animator Animator
   * @param animateView view to animate
   * @return created animator
   */
  protected abstract Animator createShowAnimator(View animateView);

  /**
   * Creates the Exit Animator
   * @param animateView view to animate
   * @return created animator
   */
  protected abstract Animator createExitAnimator(View animateView);

  /**
   * HistoryState is the state object that handle the ToolPanel History.
   *
   * @return the @{@link HistoryState}
   */
  protected HistoryState getHistoryState() {
    return stateHandler.getStateModel(HistoryState.class);
  }

  /**
   * Records the current local state of the panel into the history.
   */
  public void saveLocalState() {
    // The level is recomputed on each call because it depends on which panel currently precedes
    // this one in the menu.
    getHistoryState().recordHistory(calculatedHistoryLevel(), historySettings);
  }

  /**
   * Undoes the last recorded local state of this panel.
   */
  public void undoLocalState() {
    int historyLevel = calculatedHistoryLevel();
    HistoryState historyState = getHistoryState();
    // The current values are written into the level first so that undo steps back from the live
    // state rather than from the last recorded one.
    historyState.updateCurrentState(historyLevel, historySettings);
    historyState.undo(historyLevel); // Back in Time ;-)
  }

  /**
   * Redoes the next recorded local state of this panel.
   */
  public void redoLocalState() {
    getHistoryState().redo(calculatedHistoryLevel());
  }

  protected final void setupHistory() {
    // Compares the raw getHistoryLevel() value, so only panels that share their parent's level
    // skip clearing it.
    if (toolHistoryLevel != USE_PARENT_HISTORY) {
      int historyLevel = calculatedHistoryLevel();
      HistoryState historyState = getHistoryState();
      historyState.clearHistory(historyLevel);
    }
  }

  /**
   * Captures the states that are missing on the level below this panel's history level.
   */
  protected void saveInitialState() {
    // Level 0 has no level below it, so nothing is captured there.
    if (toolHistoryLevel != USE_PARENT_HISTORY) {
      int historyLevel = calculatedHistoryLevel();

      // The starting values go on the level below so that saveEndState() can later record the
      // result on that same parent level.
      if (historyLevel >= 1) {
        getHistoryState().captureMissingStates(historyLevel - 1, historySettings);
      }
    }
  }

  /**
   * Records the final state of this panel on the level below this panel's history level.
   */
  protected void saveEndState() {
    if (historySettings == null) {
      return;
    }
    if (toolHistoryLevel != USE_PARENT_HISTORY) {
      int historyLevel = calculatedHistoryLevel();

      if (historyLevel >= 1) {
        getHistoryState().recordHistory(historyLevel - 1, historySettings);
      }
    }
  }

  /**
   * Reverts the changes made on this panel's history level.
   */
  public void revertChanges() {
    revertToInitialState();
  }

  /**
   * Resets the history of this panel's level to its start.
   */
  protected void revertToInitialState() {
    if (historySettings == null) {
      return;
    }
    if (toolHistoryLevel != USE_PARENT_HISTORY) {
      int historyLevel = calculatedHistoryLevel();
      HistoryState historyState = getHistoryState();
      historyState.goToStart(historyLevel);
    }
  }

  /**
   * @return True if you want detach this tool
   */

  public boolean canDetach() {
    return true;
  }

  /**
   * If you have additional conditions override this method.
   */

  public boolean isAcceptable() {
    return true;
  }

  /**
   * Override this if your panel should be able to stop the cancel operation, for example for open edits.
   *
   * @return True if the EditorActivity can be canceled.
   */

  public boolean isCancelable() {
    return true;
  }

  /**
   * Equals checks if the classes are the same or not
   */
  @Override
  public boolean equals(Object o) {
    // All instances of one panel class compare equal regardless of their state, which lets menu
    // lookups find a panel by class.
    return o != null && getClass() == o.getClass();
  }

  /**
   * calculate the hashCode by its class
   */
  @Override
  public int hashCode() {
    return getClass().hashCode();
  }

  /**
   * Call if the panel is opened or the config before resets. Here can be implemented
   * some views updates. This is useful for quick panel switches.
   */
  public void refresh() {
  }

  /**
   * Returns whether the panel has a panel view and is active. For watching is the
   * panel already initialized you have to check the {@link #isInitiated()}
   *
   * @return True is the Panel was attached
   */
  public boolean isAttached() {
    return toolView != null && isActivated;
  }

  /**
   * Returns whether the panel has initialized all the logic after was attached to the UI Tree.
   *
   * @return true if all values was settled
   */
  public boolean isInitiated() {
    return toolView != null && isInitiated;
  }

  /**
   * See is the Panel is Ready to use.
   *
   * @return return true of the panel is attached and inited.
   */
  public boolean isReady() {
    return isAttached() && isInitiated();
  }

  /**
   * Returns whether the panel has initialized all the logic after was attached to the UI Tree.
   *
   * @return true if all values was settled
   */
  @Deprecated
  public boolean isInited() {
    return isInitiated();
  }

  /**
   * Initializes the panel after its layout was inflated and starts the show animation.
   */
  protected final void callAttached(final Context context, final View layoutView) {
    // Posted so that initialization runs after the inflated views have been laid out in the
    // current frame.
    layoutView.post(new Runnable() {
      @Override
      public void run() {
        // Kept hidden until the show animator is ready, so onAttached() and refresh() never show a
        // half-set-up panel.
        layoutView.setVisibility(View.GONE);
        onAttached(context, layoutView);
        // Must run after onAttached() and before isInitiated is set, so that the initial state is
        // captured before any user edit.
        saveInitialState();
        isInitiated = true;
        refresh();
        // A second post gives views a laid-out size, which show animators such as translation by
        // height depend on.
        layoutView.post(new Runnable() {
          @Override
          public void run() {
            // Cancels an exit animation that may still be running when the panel is reattached
            // quickly.
            if (currentAnimator != null) {
              currentAnimator.cancel();
            }
            Animator createdAnimator = createShowAnimator(layoutView);
            layoutView.setVisibility(View.VISIBLE);
            createdAnimator.start();
            currentAnimator = createdAnimator;

            if (stateHandler != null) {
              stateHandler.registerListener(AbstractToolPanel.this);
            }
          }
        });
      }
    });
  }

  /**
   * This is called after the layout was inflated and before it is added to the panel view.
   * Use this if you have PreAttach Code.
   *
   * @param context    The context that is binded to the new views
   * @param layoutView The new views to init
   */
  protected void preAttach(Context context, View layoutView) {}

  /**
   * Attaches the panel view to the given parent view.
   *
   * @param parentView the view the panel view is added to
   * @return the panel view
   */
  public final View attach(ViewGroup parentView) {
    // Throws before any history or view change, so an unlicensed panel leaves no partial state.
    if (!allowedByLicense()) {
      FeatureLicence.throwUnlicensed(feature());
    }
    // Clears this panel's level so that undo cannot reach edits from an earlier session of the
    // panel.
    setupHistory();

    uiDensity = parentView.getResources().getDisplayMetrics().density;
    isActivated = true;

    this.parentView = parentView;
    // The view is reused if it survived a previous detach; otherwise a new one starts asynchronous
    // inflation.
    ToolPanelView parentV = toolView;
    if (parentV == null) {
      Context ctx = parentView.getContext();
      parentV = new ToolPanelView(this, ctx, getLayoutResource());
      toolView = parentV;
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      );
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      parentV.setLayoutParams(params);
    }

    // A reused view may still sit in its old parent, and adding a view that already has a parent
    // throws. One that is still in this parent stays, since taking it out detaches the panel.
    if (parentV.getParent() != parentView) {
      if (parentV.getParent() instanceof ViewGroup) {
        ((ViewGroup) parentV.getParent()).removeView(parentV);
      }
      parentView.addView(parentV);
    }
    // INVISIBLE rather than GONE keeps the view measured while inflation and the show animation
    // are pending.
    parentV.setVisibility(View.INVISIBLE);
    return parentV;
  }


  /**
   * Called before the panel is detached. Saves or reverts the changes and starts the exit animation.
   *
   * @return the delay in milliseconds before the panel view is removed
   */
  protected int onBeforeDetach(View panelView, boolean replacing) {
    // Replacing discards the panel's edits; closing normally writes them to the parent level.
    if (replacing) {
      revertChanges();
    } else {
      saveEndState();
    }
    updateStageOverlapping(-1);
    if (currentAnimator != null) {
      currentAnimator.cancel();
    }
    // If the panel never finished initializing, no exit animator is created and the removal delay
    // comes from the cancelled animator, or 0 when there is none.
    Animator createdAnimator = currentAnimator;
    if (isInitiated) {
      try {
        createdAnimator = createExitAnimator(panelView);
        createdAnimator.start();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    currentAnimator = createdAnimator;
    isInitiated = false;
    // The returned duration, 300 ms by default, becomes the removal delay in detach().
    return createdAnimator != null ? (int) createdAnimator.getDuration() : 0;

  }


  public final void detach(boolean replacing) {
    if (isAttached()) {
      if (stateHandler != null) {
        stateHandler.unregisterListener(this);
      }
      // Cleared before the delayed removal so that a reattach within the delay sets it true again
      // and the removal is skipped.
      isActivated = false;
      if (parentView != null) {
        final View panelView = toolView;
        panelView.postDelayed(new Runnable() {
          @Override
          public void run() {
            ViewGroup parent = parentView;
            // Skips removal if the panel was attached again while the exit animation ran.
            if (!isActivated) {
              if (parent != null) {
                parent.removeView(toolView);
              }
              parentView = null;
              toolView = null;
            }
          }
        }, onBeforeDetach(panelView, replacing));
      }
      // Runs right away, before the delayed view removal.
      onDetach();
    }
  }

  /**
   * Makes a String out of the class name.
   *
   * @return the class name
   */
  @Override
  public String toString() {
    return getClass().getName();
  }


  /**
   * Returns the feature that is needed to create this tool panel. If you does not override this method
   * this panel is always allowed to create.
   *
   * @return the feature of this panel or <code>null</code> for unlocked panels.
   */
  public Feature feature() {
    return null;
  }

  /**
   * Returns {@code true} if this {@link AbstractToolPanel} is allowed by the {@link FeatureLicence}.
   *
   * @return  {@code true} if this {@link AbstractToolPanel} is allowed by the {@link FeatureLicence};
   * {@code false} otherwise.
   */
  public final boolean allowedByLicense() {
    // A null feature marks the panel as unlocked.
    return stateHandler.isFeatureEnabled(feature());
  }

  /**
   * This marks the view that overlaps the stage.
   * If its -1 then nothing is overlapped.
   *
   * @param overlapAreaTopPosition the overlapped top stage position
   */
  public void updateStageOverlapping(int overlapAreaTopPosition) {
    if (showState != null) {
      showState.setStageOverlap(overlapAreaTopPosition);
    }
  }

  /**
   * Returns the configuration of the asset catalog.
   *
   * @return the asset catalog configuration
   */
  public AssetConfig getConfig() {
    return stateHandler.getStateModel(AssetConfig.class);
  }

  @SuppressLint("ViewConstructor")
  public static class ToolPanelView extends RelativeLayout implements AsyncLayoutInflater.OnInflateFinishedListener {
    private final AbstractToolPanel panel;

    public AbstractToolPanel getPanel() {
      return panel;
    }

    /**
     * Runs on the main thread once AsyncLayoutInflater has finished; preAttach sees the views
     * before they join the tree.
     */
    @Override
    public void onInflateFinished(final View view, int i, ViewGroup viewGroup) {
      panel.preAttach(getContext(), view);
      viewGroup.addView(view);
      // Passes this container rather than the inflated layout, so visibility and animations apply
      // to the whole panel view.
      panel.callAttached(getContext(), this);
    }

    public ToolPanelView(AbstractToolPanel toolPanel, Context context, int layoutId) {
      super(context);

      this.panel = toolPanel;
      new AsyncLayoutInflater(ImgLyActivity.getThemedContext(getContext()))
        .inflate(layoutId, this, this);
    }

    @Override
    protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Also triggered when the window goes away without detach(); clearing both references makes
      // the panel count as not attached.
      panel.onDetached();
      panel.toolView = null;
      panel.parentView = null;
    }
  }
}
