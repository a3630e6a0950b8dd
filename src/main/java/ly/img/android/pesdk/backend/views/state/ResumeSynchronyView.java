package ly.img.android.pesdk.backend.views.state;

import ly.img.android.events.$EventCall_EditorShowState_RESUME;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Proxy to call a ResumeListener when the editor show state goes to resume.<br>
 * A listener that is added after the resume state was already reached is called immediately.
 */
@Deprecated
public class ResumeSynchronyView extends WeakEventListener implements $EventCall_EditorShowState_RESUME.Synchrony<ResumeListener> {
    /**
     * The one event this proxy reacts to; it is delivered synchronously, so main-thread and
     * worker-thread lists stay empty.
     */
    private static final String[] synchronyEventNames = new String[]{
            "EditorShowState.RESUME",};
    private static final String[] mainThreadEventNames = new String[]{};
    private static final String[] workerThreadEventNames = new String[]{};

    @Override
    public String[] getMainThreadEventNames() {
        return mainThreadEventNames;
    }

    @Override
    public String[] getWorkerThreadEventNames() {
        return workerThreadEventNames;
    }

    @Override
    public String[] getSynchronyEventNames() {
        return synchronyEventNames;
    }

    @Override
    public void $callEvent_EditorShowState_RESUME(ResumeListener listener, boolean reversed) {
        listener.onResume();
    }

    @Override
    public synchronized void add(Object element) {
        // Throws ClassCastException if the element is not a ResumeListener.
        ResumeListener listener = (ResumeListener) element;
        super.add(listener);
        // A listener added after RESUME was already reached still gets exactly one onResume call,
        // right after it is stored.
        if (initStates.contains("EditorShowState.RESUME")) {
            listener.onResume();
        }
    }
}
