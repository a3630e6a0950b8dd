/*
 * Read-only view of a render request's options, covering output size, preview flag, region,
 * quality and transformation, as returned by OperationSettingsWriter.getOptions.
 */
package ly.img.android.pesdk.backend.operator.rox.request;

import ly.img.android.pool.Cacheable;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.Transformation;

import org.jetbrains.annotations.NotNull;

/**
 * Reads the settings of an operation.
 */
public interface OperationSettingsReader extends Cacheable {

    int getWidth();

    int getHeight();

    boolean isPreviewMode();

    @NotNull
    MultiRect getRegion();

    float getQuality();

    @NotNull
    Transformation getTransformation();
}
