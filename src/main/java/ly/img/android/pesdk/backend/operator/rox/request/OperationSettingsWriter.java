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
     * @param format the new sample rect.
     * @return the setter itself.
     */
    @NotNull
    OperationSettingsWriter setFormat(@NotNull MultiRect format);

    /**
     * Set the enabled state.
     */
    @NotNull
    OperationSettingsWriter setEnabled(boolean enabled);

    /**
     * Gives the read view of the settings being written.
     */
    @NotNull
    OperationSettingsReader getOptions();
}
