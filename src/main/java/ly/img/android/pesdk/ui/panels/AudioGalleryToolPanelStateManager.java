/*
 * Relays editor show-state lifecycle events to a registered AudioGalleryToolPanel, each of them
 * synchronously: resume resumes its player, pause pauses it and shutdown stops it. The three
 * getters hand back static name arrays that declare which delivery path each event takes, and add
 * only narrows the registered object to the panel type before passing it on.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.events.$EventCall_EditorShowState_PAUSE;
import ly.img.android.events.$EventCall_EditorShowState_RESUME;
import ly.img.android.events.$EventCall_EditorShowState_SHUTDOWN;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Forwards editor show state events to an {@link AudioGalleryToolPanel}.
 *
 * @see AudioGalleryToolPanel
 */
@Deprecated
public class AudioGalleryToolPanelStateManager extends WeakEventListener
        implements $EventCall_EditorShowState_RESUME.Synchrony<AudioGalleryToolPanel>,
        $EventCall_EditorShowState_PAUSE.Synchrony<AudioGalleryToolPanel>,
        $EventCall_EditorShowState_SHUTDOWN.Synchrony<AudioGalleryToolPanel>
{
    /**
     * These names are delivered synchronously, and each pairs with one callback below, so resume,
     * pause and shutdown all run without a main-thread hop.
     */
    private final static String[] synchronyEventNames = {
            "EditorShowState.RESUME",
            "EditorShowState.PAUSE",
            "EditorShowState.SHUTDOWN",
    };

    private final static String[] mainThreadEventNames = {};

    private final static String[] workerThreadEventNames = {};

    /**
     * The cast makes registering anything other than an AudioGalleryToolPanel fail with
     * ClassCastException before it reaches the base listener.
     */
    @Override
    public synchronized void add(Object object) {
        super.add((AudioGalleryToolPanel) object);
    }

    @Override
    public void $callEvent_EditorShowState_RESUME(AudioGalleryToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.resumePlayer();
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }

    @Override
    public void $callEvent_EditorShowState_PAUSE(AudioGalleryToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.pausePlayer();
    }

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public void $callEvent_EditorShowState_SHUTDOWN(AudioGalleryToolPanel eventOwnInstance, boolean firstCall) {
        eventOwnInstance.stopPlayer();
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEventNames;
    }
}
