/*
 * A layer list view acting as the editor preview. It reports its screen position and size to the
 * shared show state and passes pause, resume and shutdown requests on to it.
 */
package ly.img.android.pesdk.backend.views;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EditorPreview extends LayerListView {

    public EditorPreview(Context context) {
        this(context, null, 2, null);
    }

    /**
     * Default-argument bridge: bit 2 of i marks attributeSet as omitted, which turns it into null.
     */
    public EditorPreview(Context context, AttributeSet attributeSet, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    public EditorPreview(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // The show state is marked ready as soon as the view is constructed.
        getShowState().markReady();
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // The viewport is the view's on-screen origin plus its new width and height. A 1080x1200
        // view at screen (0, 240) gives viewport (0, 240, 1080, 1200), after which the preview is
        // flagged dirty for redraw.
        int[] iArr = new int[2];
        getLocationOnScreen(iArr);
        getShowState().setViewport(iArr[0], iArr[1], i, i2);
        getShowState().callPreviewDirty();
    }

    public final void pause() {
        getShowState().pauseEditor();
    }

    public final void resume() {
        getShowState().resumeEditor();
    }

    public final void shutdown() {
        getShowState().notifyShutdown();
    }
}
