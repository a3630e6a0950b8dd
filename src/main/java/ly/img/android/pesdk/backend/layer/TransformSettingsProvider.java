/*
 * Resolves the TransformSettings model from the owner's state handler when invoked. TextLayer
 * wraps it in a Kotlin lazy, so the lookup runs on the first getTransformSettings call, which
 * feeds crop rects and the horizontal flip check.
 */
package ly.img.android.pesdk.backend.layer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

public final class TransformSettingsProvider extends Lambda implements Function0 {
    final StateHandlerOwner owner;

    public TransformSettingsProvider(StateHandlerOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final StateModel invoke() {
        return owner.getStateHandler().getStateModel(TransformSettings.class);
    }
}
