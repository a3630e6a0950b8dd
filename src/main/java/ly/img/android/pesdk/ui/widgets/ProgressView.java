package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.views.state.StateRelativeLayout;
import ly.img.android.pesdk.ui.ColorPickerIds;
import ly.img.android.pesdk.ui.LayoutIds;
import ly.img.android.pesdk.ui.StringResources;
import ly.img.android.pesdk.ui.activity.ImgLyActivity;

/**
 * A progress view to be shown when the editor is either loading or exporting and thus busy.
 */
public class ProgressView extends StateRelativeLayout {

    private final TextView progressText;
    private Resources resources = getResources();

    /**
     * Basic constructor.
     *
     * @param context The context to use
     */
    public ProgressView(Context context) {
        this(context, null);
    }

    /**
     * Basic constructor.
     *
     * @param context The context to use
     * @param attrs   The attributes to use
     */
    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Basic constructor.
     *
     * @param context  The context to use
     * @param attrs    The attributes to use
     * @param defStyle The style-attribute to use
     */
    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as root attaches the layout, so the returned view is this layout
        // itself.
        View v = ImgLyActivity.getInflater(getContext()).inflate(
                LayoutIds.imgly_popup_activity_spinner,
                this
        );

        progressText = v.findViewById(ColorPickerIds.progress);
        bindToStateHandler();
    }


    /**
     * Binds the view to state updates.
     */
    protected void bindToStateHandler() {
        try {
            // The layout editor has no state handler, so binding is skipped there to keep previews
            // renderable.
            if (!isInEditMode()) {
                StateHandler.findInViewContext(getContext()).registerListener(this);
            }

        } catch (StateHandler.StateManagerException e) {
            // Outside edit mode the view cannot work without a state handler, so its absence is a
            // hard failure.
            throw new RuntimeException(e);
        }
    }

    /**
     * Updates the view's progress based on the given state.
     *
     * @param progressState The progress state
     */
    protected void updateProgress(ProgressState progressState) {
        if (progressState.isExporting()) {
            // Progress in 0..1 is truncated to one decimal. Example: 0.12345 becomes 123, then
            // 12.3%.
            String progressInPercent = (((int) (progressState.getProgress() * 1000)) / 10f) + "%";
            String progressText = resources.getString(
                    StringResources.pesdk_editor_text_exportProgress,
                    progressInPercent);
            this.progressText.setText(progressText);
        }
    }

    /**
     * Updates the view's visibility based on the given state.
     *
     * @param progressState The progress state
     */
    protected void updateVisibility(ProgressState progressState) {
        boolean isExporting = progressState.isExporting();
        boolean isLoading = progressState.isLoading();
        if (isExporting) {
            // Text is reset to the unknown state whenever visibility changes; an exporting update
            // later fills in a percentage.
            progressText.setText(StringResources.pesdk_editor_text_exportProgressUnknown);
        } else if (isLoading) {
            progressText.setText(StringResources.pesdk_editor_text_loadProgressUnknown);
        } else {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
    }

}
