/*
 * Runs the photo and video editor screen. onCreate sets up the state handler and then the views,
 * and the activity then reacts to editor events: it opens start tools, leaves tools, exports or
 * cancels. Saving runs on a worker thread. The trim length is checked first, the save state
 * prepares the destination, handleExport picks between rendering and returning the source
 * unchanged, and saveResult builds an EditorResult and finishes on the main thread. applyResult
 * delivers every result, either as a broadcast when sourcePath is set or as the activity result.
 * Start tools are computed once into a lazy list, and toolIndex steps through it one tool per
 * load-ready or return-to-ground event.
 */
package ly.img.android.pesdk.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Reflection;

import ly.img.android.EditorProduct;
import ly.img.android.Feature;
import ly.img.android.pesdk.backend.model.constant.SaveLocation;
import ly.img.android.pesdk.backend.model.state.EditorSaveState;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LoadSettings;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.SaveSettings;
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.SettingsStore;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.collections.PanelItemList;
import ly.img.android.pesdk.ui.collections.Permissions;
import ly.img.android.pesdk.ui.model.state.UiConfigAspect;
import ly.img.android.pesdk.ui.model.state.UiConfigComposition;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.panels.items.ToolItem;
import ly.img.android.pesdk.ui.widgets.ConfirmDialogView;
import ly.img.android.pesdk.ui.widgets.ErrorDialogView;
import ly.img.android.pesdk.utils.RotationManager;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.utils.TimeUtils;
import ly.img.android.render.service.RenderServiceStarter;
import ly.img.android.editor.result.EditorResult;

/**
 * menuState and rootView stay null until initViews has run, and most handlers below dereference
 * them, so events must not arrive before onCreate finishes.
 */
public class EditorActivity extends ImgLyActivity {
  /** Layout res id */
  private int layoutId = R.layout.imgly_activity_photo_editor;

  /**
   * Built on the first getToolList call and reused afterwards, so the start tools reflect the
   * trim, aspect and menu settings at that moment; later changes to those settings don't alter the
   * list.
   */
  private final Lazy<List<String>> lazyToolList = LazyKt.lazy(new ToolListProvider());
  private UiStateMenu menuState;
  private View rootView;
  /**
   * Position of the next start tool in the lazy list; it only advances when a tool id was found,
   * so it stops at the list size.
   */
  private int toolIndex;
  // The task id is the name followed by the identity hash of its (absent) group.
  private ThreadUtils.TaskRunnable exportTask = new ThreadUtils.TaskRunnable("startExport" + System.identityHashCode(null)) {
    @Override
    public void run() {
      final StateHandler stateHandler = EditorActivity.this.getStateHandler();
      EditorSaveState saveState = (EditorSaveState) stateHandler.get(Reflection.getOrCreateKotlinClass(EditorSaveState.class));
      // A save click during a running export only logs and returns, so the same task object queued
      // again doesn't restart the save state midway.
      if (saveState.isExporting()) {
        Log.e("IMGLY", "Still in export");
      } else {
        // reset clears the previous export state before saveToDestination prepares the output;
        // handleExport is only reached through its callback, with the state handler captured in
        // this run.
        saveState.reset();
        saveState.saveToDestination(EditorActivity.this, new Function0<Unit>() {
          @Override
          public Unit invoke() {
            handleExport(stateHandler);
            return Unit.INSTANCE;
          }
        });
      }
    }
  };

  /**
   * @return Current layout res id of this activity.
   * You can override this to exchange the layout res id.
   */
  protected int getLayoutResId() {
    return this.layoutId;
  }

  /**
   * Hook that receives the state handler right before the export settings are evaluated.
   *
   * @param stateHandler The state handler of this UI.
   */
  public void onStateHandlerReady(StateHandler stateHandler) {
  }

  /**
   * Init the views and let other inits proceed, in respect to the activity life cycle.
   */
  public void initViews() {
    // The theme has to be set before setContentView so the inflated layout resolves its attributes
    // from it.
    this.setTheme(((UiConfigTheme) this.getStateHandler().get(Reflection.getOrCreateKotlinClass(UiConfigTheme.class))).getTheme());
    this.setContentView(this.getLayoutResId());
    View view = this.findViewById(R.id.rootView);
    // Layouts without a view with id rootView fall back to the window's decor view, so rootView is
    // not null when dialogs are attached to it later.
    if (view == null) {
      Window window = this.getWindow();
      view = window.getDecorView();
    }

    this.rootView = view;
    this.menuState = (UiStateMenu) this.getStateHandler().get(Reflection.getOrCreateKotlinClass(UiStateMenu.class));
    // Registering the activity lets the state handler deliver editor events to it; menuState is
    // assigned first because the event handlers use it.
    this.getStateHandler().registerListener((Object) this);
  }

  /**
   * This callback is called only when there is a hardware back button.
   * Subclasses should be sure to call through to the super class.
   */
  @Override
  public void onBackPressed() {
    // A shown confirm dialog takes the back press first: it is dismissed and the current panel is
    // left untouched.
    if (!ConfirmDialogView.companion.dismissIfShown(this.rootView)) {
      // On the main tool menu back acts like close; in other panels it cancels when the panel
      // allows cancel and otherwise accepts the panel's changes.
      if (this.menuState.getCurrentPanel() instanceof MenuToolPanel) {
        this.menuState.onCloseClicked();
      } else if (this.menuState.getCurrentPanel().isCancelable()) {
        this.menuState.onCancelClicked();
      } else {
        this.menuState.onAcceptClicked();
      }
    }
  }

  public void showSomethingWentWrongAlert() {
    ErrorDialogView dialog = new ErrorDialogView(this, null, 0, 6, null);
    dialog.setListener(new Function1<Boolean, Unit>() {
      @Override
      public Unit invoke(Boolean confirmed) {
        // Confirming closes the editor with a CANCELED result; if the dialog is not confirmed, the
        // editor stays open.
        if (confirmed) {
          finishCanceled();
        }
        return Unit.INSTANCE;
      }
    });
    String title = this.getString(R.string.pesdk_editor_title_somethingWentWrongAlert);
    String text = this.getString(R.string.pesdk_editor_text_somethingWentWrongAlert);
    dialog.show(title, text, this.rootView);
  }

  /**
   * Returns true only when it shows the blocking dialog: video editor, known source, whole video
   * shorter than the minimum trim length, and no way to add clips. Example: a 2 s video with a 3 s
   * minimum and composition disabled shows the dialog and returns true; with clip adding allowed
   * it returns false.
   */
  public boolean showVideoTooShortIfNeeded(boolean force) {
    if (this.getEditorType() == EditorProduct.VESDK
        && ((LoadState) this.getStateHandler().get(Reflection.getOrCreateKotlinClass(LoadState.class))).isSourceKnown()) {
      TrimSettings trimSettings = (TrimSettings) this.getStateHandler().get(Reflection.getOrCreateKotlinClass(TrimSettings.class));
      if (((VideoState) this.getStateHandler().get(Reflection.getOrCreateKotlinClass(VideoState.class))).getDurationInNanoseconds() < trimSettings.getMinTrimLengthInNanoseconds()) {
        boolean canAddClips;
        // If the composition classes are not available at runtime, the NoClassDefFoundError counts
        // as no clip adding, so the blocking dialog is shown.
        try {
          UiConfigComposition compositionConfig = (UiConfigComposition) this.getStateHandler().get(Reflection.getOrCreateKotlinClass(UiConfigComposition.class));
          canAddClips = this.getStateHandler().isFeatureEnabled(Feature.COMPOSITION) && compositionConfig.getAllowAddVideoClips();
        } catch (NoClassDefFoundError error) {
          canAddClips = false;
        }

        if (!canAddClips) {
          ErrorDialogView dialog = new ErrorDialogView(this, null, 0, 6, null);
          dialog.setListener(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean confirmed) {
              if (confirmed) {
                finishCanceled();
              }
              return Unit.INSTANCE;
            }
          });
          String title = this.getString(R.string.pesdk_editor_title_videoTooShortAlert);
          // The minimum length is kept in nanoseconds and formatted into readable text for the
          // message.
          String text = this.getString(R.string.pesdk_editor_text_videoTooShortAlert, TimeUtils.formatDuration(trimSettings.getMinTrimLengthInNanoseconds(), TimeUnit.NANOSECONDS));
          dialog.show(title, text, this.rootView);
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Builds a CANCELED result carrying the product, the load source and a dump of all settings,
   * then closes the activity; applyResult decides between broadcast and activity result.
   */
  private final void finishCanceled() {
    StateHandler stateHandler = this.getStateHandler();
    LoadSettings loadSettings = (LoadSettings) stateHandler.get(Reflection.getOrCreateKotlinClass(LoadSettings.class));
    EditorResult.Builder builder = new EditorResult.Builder(EditorResult.ResultStatus.CANCELED, null, 2, null);
    EditorProduct product = stateHandler.getProduct();
    builder.setProduct(product);
    builder.setSourceUri(loadSettings.getSource());
    SettingsStore settingsDump = this.getStateHandler().createSettingsListDump();
    builder.setSettings(settingsDump);
    this.applyResult(builder);
    this.finish();
  }

  /**
   * Finish the editor
   */
  protected void finishEditor() {
    this.finish();
  }

  protected void leaveTool() {
    this.menuState.leaveCurrentTool(false);
  }

  protected void leaveToolAndRevert() {
    this.menuState.leaveCurrentTool(true);
  }

  private final List<String> getToolList() {
    return this.lazyToolList.getValue();
  }

  protected void selectNextTool() {
    // getOrNull yields null past the end. With the list [trim, transform], the first call opens
    // trim, the second opens transform, and any later call does nothing.
    String toolId = CollectionsKt.getOrNull(this.getToolList(), this.toolIndex);
    if (toolId != null) {
      this.menuState.switchToolById(toolId);
      ++this.toolIndex;
    }
  }

  protected void deselectLayer(LayerListSettings layerListSettings) {
    layerListSettings.setSelected(null);
  }

  private final void handleExport(StateHandler stateHandler) {
    // A non-null sourcePath is used as the broadcast action: the render service gets it along with
    // outputPath, and nothing else happens here.
    String broadcastAction = this.sourcePath;
    if (broadcastAction == null) {
      // The hook runs before SaveSettings is read, so a subclass can still change the output mode
      // or location at this point.
      this.onStateHandlerReady(stateHandler);
      SaveSettings saveSettings = (SaveSettings) stateHandler.get(Reflection.getOrCreateKotlinClass(SaveSettings.class));
      EditorSaveState saveState = (EditorSaveState) stateHandler.get(Reflection.getOrCreateKotlinClass(EditorSaveState.class));
      boolean export;
      // EXPORT_IF_NECESSARY renders only when the save state reports non-default edits;
      // EXPORT_ONLY_SETTINGS_LIST never renders and returns the source instead.
      switch (saveSettings.getOutputMode()) {
      case EXPORT_ALWAYS:
        export = true;
        break;
      case EXPORT_ONLY_SETTINGS_LIST:
        export = false;
        break;
      case EXPORT_IF_NECESSARY:
        export = saveState.hasNonDefaultEdits(false);
        break;
      default:
        throw new NoWhenBranchMatchedException();
      }

      if (export) {
        // In this branch sourcePath is null, so the render service is started without a broadcast
        // action.
        RenderServiceStarter.startRenderService(this, stateHandler, this.sourcePath, this.outputPath);
        ((ProgressState) stateHandler.get(Reflection.getOrCreateKotlinClass(ProgressState.class))).startExport();
        // The callback receives the source and result URIs and turns them into an EXPORT_DONE
        // result.
        saveState.exportWithLambda(this, new Function3<StateHandler, Uri, Uri, Unit>() {
          @Override
          public Unit invoke(StateHandler handler, Uri sourceUri, Uri resultUri) {
            saveResult(sourceUri, resultUri, true);
            return Unit.INSTANCE;
          }
        });
      } else {
        // Without a render, the result URI is the source URI and the status becomes
        // DONE_WITHOUT_EXPORT.
        Uri sourceUri = ((LoadSettings) stateHandler.get(Reflection.getOrCreateKotlinClass(LoadSettings.class))).getSource();
        // Nothing is written to the gallery entry that saveToDestination made, so it goes again.
        if (saveSettings.getOutputTypeValue() == SaveLocation.GALLERY_URI) {
          this.getContentResolver().delete(saveState.getOutputUri(), null, null);
        }
        this.saveResult(sourceUri, sourceUri, false);
      }
    } else {
      RenderServiceStarter.startRenderService(this, stateHandler, broadcastAction, this.outputPath);
    }
  }

  /**
   * Builds the result of the editor in the background and finishes the editor on the main thread
   * if {@link #shouldFinishWithResult(EditorResult)} allows it.
   */
  public void saveResult(final Uri sourceUri, final Uri resultUri, final boolean hasExport) {
    // The settings dump and the shouldFinishWithResult decision run off the main thread; only
    // progress completion and finishing are posted to the main thread.
    ThreadUtils.TaskRunnable resultTask = new ThreadUtils.TaskRunnable("OnResultSaving" + System.identityHashCode(null)) {
      @Override
      public void run() {
        final EditorResult.Builder builder = new EditorResult.Builder(hasExport ? EditorResult.ResultStatus.EXPORT_DONE : EditorResult.ResultStatus.DONE_WITHOUT_EXPORT, null, 2, null);
        SettingsStore settingsDump = EditorActivity.this.getStateHandler().createSettingsListDump();
        builder.setSettings(settingsDump);
        builder.setSourceUri(sourceUri);
        builder.setResultUri(resultUri);
        final boolean finishWithResult = EditorActivity.this.shouldFinishWithResult(builder.getResult());
        // The overlay is only locked when the editor is about to finish with this result; an
        // editor that stays open keeps it unlocked.
        if (finishWithResult) {
          ((EditorShowState) EditorActivity.this.getStateHandler().get(Reflection.getOrCreateKotlinClass(EditorShowState.class))).lockOverlay();
        }

        // finishExport runs whether or not the result is applied, so the progress state ends even
        // when a subclass keeps the editor open.
        ThreadUtils.Companion.runOnMainThread(new Function0<Unit>() {
          @Override
          public Unit invoke() {
            ((ProgressState) EditorActivity.this.getStateHandler().get(Reflection.getOrCreateKotlinClass(ProgressState.class))).finishExport();
            if (finishWithResult) {
              EditorActivity.this.applyResult(builder);
              EditorActivity.this.finish();
            }
            return Unit.INSTANCE;
          }
        });
      }
    };
    resultTask.execute();
  }

  /**
   * Decides whether the editor finishes with the given result.
   *
   * @param result the result with all information already attached.
   * @return true, if the editor should apply the result and finish
   */
  public boolean shouldFinishWithResult(EditorResult result) {
    // The default accepts every result. An override returning false keeps the editor open, and
    // saveResult then ends the progress without applying the result or finishing.
    return true;
  }

  /**
   * Delivers the result as a broadcast if a broadcast action is set, else as the activity result.
   *
   * @param result the result to apply, with all information already attached.
   */
  public void applyResult(EditorResult.Builder result) {
    // In the broadcast path, outputPath is passed as the receiver permission of sendBroadcast, so
    // only receivers holding it get the result.
    if (this.sourcePath != null) {
      Intent intent = result.getIntent();
      intent.setAction(this.sourcePath);
      this.sendBroadcast(intent, this.outputPath);
    } else {
      int resultCode;
      // CANCELED maps to 0 (RESULT_CANCELED) and both done states map to -1 (RESULT_OK); any other
      // status returns early and sets no result at all.
      switch (result.getStatus()) {
      case CANCELED:
        resultCode = 0;
        break;
      case DONE_WITHOUT_EXPORT:
      case EXPORT_DONE:
        resultCode = -1;
        break;
      default:
        return;
      }

      this.setResult(resultCode, result.getIntent());
    }
  }

  protected void startExportTask() {
    // The export is queued only when checkTrimLength passes. A NoClassDefFoundError from video
    // classes not available at runtime ends the save click without exporting.
    try {
      if (this.checkTrimLength()) {
        // The same exportTask instance is queued on each click, and its check of isExporting stops
        // a second save from starting while one runs.
        ThreadUtils.Companion.getWorkerThread().addTask(this.exportTask);
      }
    } catch (NoClassDefFoundError error) {
    }
  }

  public void checkVideoTooShort() {
    // Shows the blocking too-short dialog when the whole video is below the minimum; the boolean
    // result is not used here.
    this.showVideoTooShortIfNeeded(true);
  }

  /**
   * Non-video sources pass. A video fails when its trimmed duration is below the minimum, e.g. 1 s
   * trimmed against a 2 s minimum. In that case the blocking dialog is shown if clips can't be
   * added; otherwise a confirm dialog offers the composition tool.
   */
  private final boolean checkTrimLength() {
    LoadState.SourceType sourceType = ((LoadState) this.getStateHandler().get(Reflection.getOrCreateKotlinClass(LoadState.class))).getSourceType();
    boolean lengthOk = true;
    if (sourceType == LoadState.SourceType.VIDEO) {
      TrimSettings trimSettings = (TrimSettings) this.getStateHandler().get(Reflection.getOrCreateKotlinClass(TrimSettings.class));
      if (trimSettings.getTrimDurationInNanoseconds() < trimSettings.getMinTrimLengthInNanoseconds()) {
        if (!this.showVideoTooShortIfNeeded(false)) {
          ConfirmDialogView dialog = new ConfirmDialogView(this);
          dialog.setListener(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean confirmed) {
              if (confirmed) {
                // Confirming opens the composition tool by its fixed id so the user can add clips
                // until the length suffices.
                menuState.switchToolById("imgly_tool_composition");
              }
              return Unit.INSTANCE;
            }
          });
          dialog.showWithTexts(this.rootView, this.getString(R.string.pesdk_editor_title_compositionTooShort), this.getString(R.string.pesdk_editor_text_compositionTooShort, TimeUtils.formatDuration(trimSettings.getMinTrimLengthInNanoseconds(), TimeUnit.NANOSECONDS)), this.getString(R.string.pesdk_editor_compositionToShort_ok), this.getString(R.string.pesdk_editor_compositionToShort_cancel));
        }
        lengthOk = false;
      }
    }
    return lengthOk;
  }

  /**
   * Asks for confirmation before cancelling if there are changes, else cancels right away.
   */
  protected void onCancelRequested() {
    // With no changes the editor cancels at once; with changes only a confirmed dialog cancels,
    // and declining keeps the editing state.
    if (this.getStateHandler().hasChanges()) {
      ConfirmDialogView dialog = new ConfirmDialogView(this);
      dialog.setListener(new Function1<Boolean, Unit>() {
        @Override
        public Unit invoke(Boolean confirmed) {
          if (confirmed) {
            finishCanceled();
          }
          return Unit.INSTANCE;
        }
      });
      dialog.show(this.rootView);
    } else {
      this.finishCanceled();
    }
  }

  /** Called by {@link EditorEventListener} when the save button is clicked. */
  protected void onSaveClicked() {
    this.startExportTask();
  }

  /** Called by {@link EditorEventListener} when the editor's close button is clicked. */
  protected void onCloseClicked() {
    this.onCancelRequested();
  }

  /** Called by {@link EditorEventListener} when the source is loaded: opens the first start tool. */
  protected void onLoadReady() {
    // Each load-ready event opens at most one start tool; the following ones are opened from
    // onEnterGround.
    this.selectNextTool();
  }

  /** Called by {@link EditorEventListener} when the source is broken or unsupported. */
  protected void onSourceError() {
    this.showSomethingWentWrongAlert();
  }

  /** Called by {@link EditorEventListener} when the current tool is accepted. */
  protected void onAcceptClicked() {
    this.leaveTool();
  }

  /** Called by {@link EditorEventListener} when the current tool is cancelled. */
  protected void onCancelClicked() {
    this.leaveToolAndRevert();
  }

  /**
   * Called by {@link EditorEventListener} when the main menu is shown again: the selected layer is
   * deselected and the next start tool, if any, is opened. The event arrives later on the main
   * thread: a tool opened meanwhile, as by the selection of a layer that the left tool made, stays.
   */
  protected void onEnterGround(LayerListSettings layerListSettings) {
    // When the menu is not at ground, no layer is deselected and toolIndex does not move, so the
    // skipped start tool is tried on the next return.
    if (this.menuState.isOnGround()) {
      this.deselectLayer(layerListSettings);
      this.selectNextTool();
    }
  }

  /** Called by {@link EditorEventListener} when the image rect changes or a tool is left. */
  protected void onImageRectChanged() {
    ((EditorShowState) this.getStateHandler().get(Reflection.getOrCreateKotlinClass(EditorShowState.class))).zoomToCurrentCrop(false);
  }

  /** Called by {@link EditorEventListener} when the render service took the export over. */
  protected void onExportStartInBackground() {
    this.finishEditor();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initStateHandler must run before initViews, which reads the theme and the menu state from
    // the state handler.
    this.initStateHandler();
    this.initViews();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onPause() {
    super.onPause();

    // Stopping the weather provider is best effort: a NoClassDefFoundError or any exception is
    // swallowed, so pausing goes on to the save operation and the rotation manager.
    try {
      ((SmartStickerConfig) this.getStateHandler().get(Reflection.getOrCreateKotlinClass(SmartStickerConfig.class))).stopWeatherProvider();
    } catch (NoClassDefFoundError error) {
    } catch (Exception exception) {
    }

    // Pause notifies the save operation after the weather provider is stopped, and resume notifies
    // it before the provider is started, mirroring the order.
    RoxSaveOperation.Companion.onActivityPause();
    RotationManager.getInstance().stop();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void onResume() {
    super.onResume();
    RoxSaveOperation.Companion.onActivityResume();

    try {
      ((SmartStickerConfig) this.getStateHandler().get(Reflection.getOrCreateKotlinClass(SmartStickerConfig.class))).startWeatherProvider();
    } catch (NoClassDefFoundError error) {
    } catch (Exception exception) {
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The shared Permissions helper also receives the results, after the activity's own handling.
    Permissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /** Resolves the id of the tool that is used when a trim is forced. */
  private final class CompositionToolName implements Function0<String> {
    @Override
    public String invoke() {
      // Without the composition feature the trim tool id is returned. With it, the composition
      // item's config key is preferred, then the trim item's key, and the plain composition id is
      // used when neither yields a key. Example: composition enabled and only a trim item with key
      // k gives k.
      String toolId = "imgly_tool_composition";
      PanelItemList<ToolItem> toolList = ((UiConfigMainMenu) getStateHandler().get(Reflection.getOrCreateKotlinClass(UiConfigMainMenu.class))).getToolList();
      boolean hasComposition = getStateHandler().isFeatureEnabled(Feature.COMPOSITION);
      String result = "imgly_tool_trim";
      if (hasComposition) {
        ConfigurableItem compositionItem = (ToolItem) toolList.findById("imgly_tool_composition");
        String foundId;
        if (compositionItem == null || (foundId = compositionItem.getConfigKey()) == null) {
          ConfigurableItem trimItem = (ToolItem) toolList.findById("imgly_tool_trim");
          if (trimItem != null) {
            foundId = trimItem.getConfigKey();
          } else {
            foundId = null;
          }
        }
        if (foundId != null) {
          toolId = foundId;
        }
        result = toolId;
      }
      return result;
    }
  }

  /**
   * Builds the ordered start tools: a trim or composition tool first, then the transform tool,
   * then the configured initial tool. The trim and transform blocks each catch
   * NoClassDefFoundError, so an unavailable module just skips its tool.
   */
  private final class ToolListProvider implements Function0<List<String>> {
    @Override
    public List<String> invoke() {
      List<String> toolIds = new ArrayList<>();

      try {
        if (getStateHandler().isFeatureEnabled(Feature.TRIM)) {
          // The trim tool id is resolved lazily, so CompositionToolName runs only when a mode
          // actually adds the tool.
          Lazy<String> trimToolId = LazyKt.lazy(new CompositionToolName());
          TrimSettings trimSettings = (TrimSettings) getStateHandler().get(Reflection.getOrCreateKotlinClass(TrimSettings.class));
          String toolId;
          // ALWAYS adds the trim tool. IF_NEEDED adds it only when the video is longer than the
          // maximum trim length, e.g. 70 s against a 60 s maximum. Other modes add nothing.
          switch (trimSettings.getForceTrimMode2()) {
          case ALWAYS:
            toolId = trimToolId.getValue();
            if (toolId != null) {
              toolIds.add(toolId);
            }
            break;
          case IF_NEEDED:
            if (((VideoState) getStateHandler().get(Reflection.getOrCreateKotlinClass(VideoState.class))).getDurationInNanoseconds() > trimSettings.getMaxTrimLengthInNanoseconds()) {
              toolId = trimToolId.getValue();
              if (toolId != null) {
                toolIds.add(toolId);
              }
            }
            break;
          default:
            break;
          }
        }
      } catch (NoClassDefFoundError error) {
      }

      try {
        if (getStateHandler().isFeatureEnabled(Feature.TRANSFORM)) {
          UiConfigAspect aspectConfig = (UiConfigAspect) getStateHandler().get(Reflection.getOrCreateKotlinClass(UiConfigAspect.class));
          // SHOW_TOOL_WHEN_CROP_UNMATCHED adds the transform tool only when TransformSettings
          // reports the crop as unmatched; other visibility values add nothing.
          switch (aspectConfig.getToolVisibility()) {
          case SHOW_TOOL_ALWAYS:
            toolIds.add(UiConfigMainMenu.Companion.getToolTransformId());
            break;
          case SHOW_TOOL_WHEN_CROP_UNMATCHED:
            if (getStateHandler().getStateModel(TransformSettings.class).isCropUnmatched()) {
              toolIds.add(UiConfigMainMenu.Companion.getToolTransformId());
            }
            break;
          default:
            break;
          }
        }
      } catch (NoClassDefFoundError error) {
      }

      // The initial tool is read outside any try block and added last. No duplicate check is made,
      // so an id equal to a tool added above appears twice and is opened twice.
      String initialTool = ((UiConfigMainMenu) getStateHandler().get(Reflection.getOrCreateKotlinClass(UiConfigMainMenu.class))).getInitialTool();
      if (initialTool != null) {
        toolIds.add(initialTool);
      }

      return toolIds;
    }
  }
}
