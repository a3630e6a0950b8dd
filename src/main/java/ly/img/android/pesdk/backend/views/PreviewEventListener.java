/*
 * Routes editor state events to a LayerListView. Each event name sits in one of three lists, which
 * tells the base listener whether a handler is called synchronously, on the main thread or on a
 * worker thread. Every handler maps its event to one view call, such as a refresh, a base redraw,
 * an invalidation or a zoom. When a view is added, add replays the events already present in the
 * inherited initStates so the new view catches up. Main-thread work is posted, the rest runs at
 * once, and every refresh-triggering event collapses into one onViewRefresh call.
 */
package ly.img.android.pesdk.backend.views;

import ly.img.android.events.$EventCall_EditorShowState_PAUSE;
import ly.img.android.events.$EventCall_EditorShowState_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_EditorShowState_RESUME;
import ly.img.android.events.$EventCall_EditorShowState_STAGE_OVERLAP;
import ly.img.android.events.$EventCall_EditorShowState_TRANSFORMATION;
import ly.img.android.events.$EventCall_EditorShowState_UI_OVERLAY_INVALID;
import ly.img.android.events.$EventCall_LayerListSettings_BACKGROUND_COLOR;
import ly.img.android.events.$EventCall_LayerListSettings_LAYER_LIST;
import ly.img.android.events.$EventCall_LayerListSettings_PREVIEW_DIRTY;
import ly.img.android.events.$EventCall_TransformSettings_CROP_RECT_TRANSLATE;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

@Deprecated
public class PreviewEventListener extends WeakEventListener
        implements $EventCall_EditorShowState_UI_OVERLAY_INVALID.MainThread<LayerListView>,
        $EventCall_EditorShowState_TRANSFORMATION.MainThread<LayerListView>,
        $EventCall_EditorShowState_STAGE_OVERLAP.MainThread<LayerListView>,
        $EventCall_EditorShowState_TRANSFORMATION.Synchrony<LayerListView>,
        $EventCall_LayerListSettings_LAYER_LIST.Synchrony<LayerListView>,
        $EventCall_LayerListSettings_PREVIEW_DIRTY.Synchrony<LayerListView>,
        $EventCall_EditorShowState_RESUME.Synchrony<LayerListView>,
        $EventCall_LayerListSettings_BACKGROUND_COLOR.Synchrony<LayerListView>,
        $EventCall_EditorShowState_PREVIEW_DIRTY.Synchrony<LayerListView>,
        $EventCall_EditorShowState_PAUSE.Synchrony<LayerListView>,
        $EventCall_TransformSettings_CROP_RECT_TRANSLATE.Synchrony<LayerListView> {
    /**
     * EditorShowState.TRANSFORMATION is also in the main-thread list, so it reaches both
     * dispatchTransformationSynchronously and dispatchTransformationToMain.
     */
    private static final String[] synchronyEventNames = {
            "EditorShowState.TRANSFORMATION",
            "LayerListSettings.LAYER_LIST",
            "LayerListSettings.PREVIEW_DIRTY",
            "EditorShowState.RESUME",
            "LayerListSettings.BACKGROUND_COLOR",
            "EditorShowState.PREVIEW_DIRTY",
            "EditorShowState.PAUSE",
            "TransformSettings.CROP_RECT_TRANSLATE",
    };

    /**
     * These names match the MainThread interfaces implemented above, which cover invalidation,
     * stage zoom and applying the show state.
     */
    private static final String[] mainThreadEventNames = {
            "EditorShowState.UI_OVERLAY_INVALID",
            "EditorShowState.TRANSFORMATION",
            "EditorShowState.STAGE_OVERLAP"
    };

    /**
     * No event is delivered to this listener on a worker thread.
     */
    private static final String[] workerThreadEventNames = {
    };

    @Override
    public void $callEvent_EditorShowState_PAUSE(final LayerListView view, boolean isInit) {
        // During initial delivery (isInit true) nothing happens, so the base is redrawn only on
        // later pause events; add does not replay PAUSE either.
        if (isInit) {
            return;
        }

        view.redrawBase();
    }

    @Override
    public void invokeSynchronous(LayerListView view, boolean isInit) {
        // Reads the current LayerListSettings model and applies its background color to the view.
        view.applyBackgroundColor(this.<LayerListSettings>getStateModel(LayerListSettings.class));
    }

    @Override
    public void dispatchTransformationSynchronously(final LayerListView view, boolean isInit) {
        view.onViewRefresh();
    }

    @Override
    public void onLayerListChanged(LayerListView view, boolean isInitialize) {
        // Layer sizes are updated before the refresh so that it works with the new list.
        view.updateLayerSizes();
        view.onViewRefresh();
    }

    @Override
    public void dispatchCropRectTranslate(LayerListView view, boolean isInitialize) {
        view.onViewRefresh();
    }

    @Override
    public void onLayerPreviewDirty(LayerListView view, boolean isInitialize) {
        view.onViewRefresh();
    }

    @Override
    public void onPreviewDirty(LayerListView view, boolean isInit) {
        view.onViewRefresh();
    }

    @Override
    public void $callEvent_EditorShowState_RESUME(final LayerListView view, boolean isInit) {
        // As with pause, initial delivery is skipped, and only a later resume updates the base.
        if (isInit) {
            return;
        }

        view.updateBase();
    }

    @Override
    public void dispatchUiOverlayInvalidToMain(final LayerListView view, boolean isInit) {
        view.invalidate();
    }

    @Override
    public void dispatchStageOverlapToMain(final LayerListView view, boolean isInit) {
        view.zoomToFitIfSmall();
    }

    @Override
    public void dispatchTransformationToMain(final LayerListView view, boolean isInit) {
        view.applyShowState(getStateModel(EditorShowState.class));
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEventNames;
    }

    @Override
    public synchronized void add(Object providerToAdd) {
        // The cast runs before registration, so adding anything other than a LayerListView throws
        // ClassCastException without being registered.
        final LayerListView view = (LayerListView) providerToAdd;
        super.add(providerToAdd);

        // Main-thread events are replayed by posting through ThreadUtils.runOnMainThread, while
        // synchronous ones run directly on the calling thread.
        if (initStates.contains("EditorShowState.UI_OVERLAY_INVALID")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    view.invalidate();
                }
            });
        }

        if (initStates.contains("LayerListSettings.BACKGROUND_COLOR")) {
            // Runs directly on the calling thread, the same call that invokeSynchronous makes.
            view.applyBackgroundColor(getStateModel(LayerListSettings.class));
        }

        if (initStates.contains("EditorShowState.TRANSFORMATION")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    view.applyShowState(getStateModel(EditorShowState.class));
                }
            });
        }

        // Layer sizes are updated before the single refresh below, matching the order used in
        // onLayerListChanged.
        if (initStates.contains("LayerListSettings.LAYER_LIST")) {
            view.updateLayerSizes();
        }

        if (initStates.contains("EditorShowState.STAGE_OVERLAP")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    view.zoomToFitIfSmall();
                }
            });
        }

        // A single refresh covers all five refresh events. A view added after both TRANSFORMATION
        // and LAYER_LIST were recorded calls onViewRefresh once, not twice.
        if (initStates.contains("EditorShowState.TRANSFORMATION") ||
                initStates.contains("EditorShowState.PREVIEW_DIRTY") ||
                initStates.contains("LayerListSettings.LAYER_LIST") ||
                initStates.contains("LayerListSettings.PREVIEW_DIRTY") ||
                initStates.contains("TransformSettings.CROP_RECT_TRANSLATE")) {
            view.onViewRefresh();
        }
    }

}
