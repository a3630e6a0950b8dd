/*
 * Relays ColorPipetteState events to ColorViewHolder instances. It declares two event names for
 * main-thread delivery and none for synchronous or worker-thread delivery, and maps each event to
 * a holder callback: POSITION goes through dispatchToMain to onPositionChanged, and SMOOTH_COLOR
 * goes through notifyMainSmoothColor to onColorValueChanged. When a holder is added, each of the
 * two states already listed in the inherited initStates set is replayed to it on the main thread.
 * A holder registered late therefore starts out in step with the current state.
 */
package ly.img.android.pesdk.ui.viewholder;

import ly.img.android.events.$EventCall_ColorPipetteState_POSITION;
import ly.img.android.events.$EventCall_ColorPipetteState_SMOOTH_COLOR;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Event holder and dispatcher for the ColorPipetteState class.
 */
@Deprecated
public class ColorPipetteEventHolder extends WeakEventListener implements $EventCall_ColorPipetteState_SMOOTH_COLOR.MainThread<ColorViewHolder>, $EventCall_ColorPipetteState_POSITION.MainThread<ColorViewHolder> {

    private final static String[] synchronyEventNames = new String[]{};
    /**
     * These strings must match the keys that add checks, because that check is how
     * already-initialized states are found.
     */
    private final static String[] mainThreadEventNames = new String[]{"ColorPipetteState.SMOOTH_COLOR", "ColorPipetteState.POSITION"};
    private final static String[] workerThreadEventNames = new String[]{};

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEventNames;
    }

    @Override
    public void dispatchToMain(ColorViewHolder toBind, boolean is) {
        toBind.onPositionChanged();
    }

    @Override
    public synchronized void add(Object item) {
        // The cast throws ClassCastException for any item other than a ColorViewHolder, and it
        // does so before the item is registered.
        final ColorViewHolder holder = (ColorViewHolder) item;
        super.add(holder);
        // Deliver states that are already initialized to the new holder
        if (initStates.contains("ColorPipetteState.POSITION")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    holder.onPositionChanged();
                }
            });

        }
        if (initStates.contains("ColorPipetteState.SMOOTH_COLOR")) {
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    holder.onColorValueChanged();
                }
            });

        }
    }

    @Override
    public void notifyMainSmoothColor(ColorViewHolder toBind, boolean is) {
        toBind.onColorValueChanged();
    }

}
