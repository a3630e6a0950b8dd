/*
 * Dispatches four named events to an AudioSourceMixPlayer. A mute-state change goes to
 * onMuteChange, and the editor resume, pause and shutdown events go to onAppResume, onAppPause and
 * onAppStop. All four are registered as synchrony events, while the main-thread and worker-thread
 * name lists stay empty.
 */
package ly.img.android.pesdk.backend.decoder.sound;

import ly.img.android.events.$EventCall_EditorShowState_PAUSE;
import ly.img.android.events.$EventCall_EditorShowState_RESUME;
import ly.img.android.events.$EventCall_EditorShowState_SHUTDOWN;
import ly.img.android.events.$EventCall_TrimSettings_MUTE_STATE;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

@Deprecated
public class $AudioSourceMixPlayer_EventAccessor extends WeakEventListener
        implements $EventCall_TrimSettings_MUTE_STATE.Synchrony<AudioSourceMixPlayer>,
        $EventCall_EditorShowState_RESUME.Synchrony<AudioSourceMixPlayer>,
        $EventCall_EditorShowState_PAUSE.Synchrony<AudioSourceMixPlayer>,
        $EventCall_EditorShowState_SHUTDOWN.Synchrony<AudioSourceMixPlayer> {

    /**
     * Each name pairs with one of the four Synchrony interfaces this class implements and with the
     * handler method of the same event.
     */
    private static final String[] synchronyEventNames = {
            "TrimSettings.MUTE_STATE",
            "EditorShowState.RESUME",
            "EditorShowState.PAUSE",
            "EditorShowState.SHUTDOWN",
    };
    /**
     * Empty, so none of this listener's events are reported under the main-thread or worker-thread
     * groups.
     */
    private static final String[] mainThreadEventNames = {
    };
    private static final String[] workerThreadEventNames = {
    };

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

    /**
     * The cast throws ClassCastException for anything other than an AudioSourceMixPlayer, so only
     * that type reaches the base add; the method is synchronized on this accessor.
     */
    @Override
    public synchronized void add(Object object) {
        super.add((AudioSourceMixPlayer) object);
    }

    @Override
    public void $callEvent_TrimSettings_MUTE_STATE(final AudioSourceMixPlayer object, boolean postEvent) {
        object.onMuteChange();
    }

    @Override
    public void $callEvent_EditorShowState_RESUME(final AudioSourceMixPlayer object, boolean postEvent) {
        object.onAppResume();
    }

    @Override
    public void $callEvent_EditorShowState_PAUSE(final AudioSourceMixPlayer object, boolean postEvent) {
        object.onAppPause();
    }

    @Override
    public void $callEvent_EditorShowState_SHUTDOWN(final AudioSourceMixPlayer object, boolean postEvent) {
        object.onAppStop();
    }
}
