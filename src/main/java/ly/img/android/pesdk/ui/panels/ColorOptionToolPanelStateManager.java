/*
 * Relays color pipette changes to a ColorOptionToolPanel on the main thread, where setPipetteColor
 * updates it. On registration add makes the same call on the main thread if initStates already
 * holds the pipette event, so the handler and the replay share one panel method.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_ColorPipetteState_COLOR;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Forwards color pipette events to a {@link ColorOptionToolPanel}.
 *
 * @see ColorOptionToolPanel
 */
@Deprecated
public class ColorOptionToolPanelStateManager extends WeakEventListener
        implements $EventCall_ColorPipetteState_COLOR.MainThread<ColorOptionToolPanel>
{
    /**
     * No worker-thread or synchronous events; the pipette color is the only name, and it is
     * delivered on the main thread.
     */
    private final static String[] workerThreadEventNames = {};

    private final static String[] mainThreadEventNames = {
            "ColorPipetteState.COLOR",
    };

    private final static String[] synchronyEventNames = {};

    @Override
    public synchronized void add(final Object object) {
        final ColorOptionToolPanel panel = (ColorOptionToolPanel) object;
        super.add(panel);
        // Posted to the main thread so the replay runs where dispatchToMain runs.
        if (initStates.contains("ColorPipetteState.COLOR"))
            ThreadUtils.runOnMainThread(new ThreadUtils.MainThreadRunnable() {
                @Override
                public void run() {
                    panel.setPipetteColor();
                }
            });
    }

    @Override
    public void dispatchToMain(ColorOptionToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.setPipetteColor();
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEventNames;
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }
}
