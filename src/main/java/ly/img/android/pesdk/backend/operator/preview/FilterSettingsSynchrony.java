/*
 * Marks GlFilterOperation instances for re-rendering whenever the filter settings report an
 * intensity or filter change. Both handlers just flag the target dirty. add flags a newly added
 * operation at once when either event is already recorded in initStates, so the operation draws
 * the current filter without waiting for the next change. The three getters return the event
 * names, and none are listed for main-thread or worker-thread delivery.
 */
package ly.img.android.pesdk.backend.operator.preview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.events.$EventCall_FilterSettings_FILTER;
import ly.img.android.events.$EventCall_FilterSettings_INTENSITY;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

@Deprecated
public class FilterSettingsSynchrony extends WeakEventListener implements
    $EventCall_FilterSettings_INTENSITY.Synchrony<GlFilterOperation>,
    $EventCall_FilterSettings_FILTER.Synchrony<GlFilterOperation> {

    private static final String[] synchronyEvents = new String[]{
        "FilterSettings.INTENSITY",
        "FilterSettings.FILTER",
    };
    private static final String[] mainThreadEvents = new String[]{};
    private static final String[] workerThreadEvents = new String[]{};

    @Override
    public void onFilterIntensityChanged(@NonNull GlFilterOperation eventTarget, boolean forceUpdate) {
        eventTarget.flagAsDirty();
    }

    /**
     * The argument is cast to GlFilterOperation when it is stored and again when it is flagged, so
     * any other type throws ClassCastException.
     */
    @Override
    public synchronized void add(@Nullable Object object) {
        super.add((GlFilterOperation) object);
        if (initStates.contains("FilterSettings.FILTER") ||
            initStates.contains("FilterSettings.INTENSITY")) {
            ((GlFilterOperation) object).flagAsDirty();
        }
    }

    @Override
    public void onFilterChanged(@NonNull GlFilterOperation eventTarget, boolean forceUpdate) {
        eventTarget.flagAsDirty();
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEvents;
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEvents;
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEvents;
    }
}
