package ly.img.android.pesdk.backend.operator.rox.request;

import ly.img.android.pool.Cacheable;
import ly.img.android.pool.MultiRect;

import org.jetbrains.annotations.NotNull;

/**
 * Writes the settings of an operation.
 */
public interface OperationSettingsWriter extends Cacheable {
    /**
     * Set the scale.
     */
    @NotNull
    OperationSettingsWriter setScale(float scale);

    /**
     * Set a new sample rect.
     *
     * @param region the new sample rect.
     * @return the setter itself.
     */
    @NotNull
    OperationSettingsWriter setRegion(@NotNull MultiRect region);

    /**
     * Set whether the request is for the preview.
     */
    @NotNull
    OperationSettingsWriter setPreviewMode(boolean previewMode);

    /**
     * Gives the read view of the settings being written.
     */
    @NotNull
    OperationSettingsReader getOptions();
}
