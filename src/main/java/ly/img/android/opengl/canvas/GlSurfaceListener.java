/*
 * Maps the PAUSE and RESUME events of the editor onto redraw calls of a surface. Both events are
 * declared as handled synchronously on the posting thread, and no events are declared for the main
 * or worker threads.
 */
package ly.img.android.opengl.canvas;

import ly.img.android.events.$EventCall_EditorShowState_PAUSE;
import ly.img.android.events.$EventCall_EditorShowState_RESUME;
import ly.img.android.pesdk.backend.model.state.manager.WeakEventListener;

/**
 * Routes the pause and resume of the editor to a {@link GlSurface}, on the posting thread. The
 * replay for a newly added surface is skipped; only real changes draw.
 */
public class GlSurfaceListener extends WeakEventListener
        implements $EventCall_EditorShowState_PAUSE.Synchrony<GlSurface>,
        $EventCall_EditorShowState_RESUME.Synchrony<GlSurface> {

    private static final String[] synchronyEventNames = {
            "EditorShowState.PAUSE",
            "EditorShowState.RESUME",
    };

    private static final String[] mainThreadEventNames = {};

    private static final String[] workerThreadEventNames = {};

    @Override
    public void $callEvent_EditorShowState_PAUSE(GlSurface surface, boolean isInit) {
        // isInit is true for the replay when a surface is first registered, and drawing is skipped
        // then. A pause forces a frame even if one is already queued.
        if (!isInit) {
            surface.redrawBase();
        }
    }

    @Override
    public void $callEvent_EditorShowState_RESUME(GlSurface surface, boolean isInit) {
        // A resume only asks for a frame, so it merges with one already waiting.
        if (!isInit) {
            surface.updateBase();
        }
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
}
