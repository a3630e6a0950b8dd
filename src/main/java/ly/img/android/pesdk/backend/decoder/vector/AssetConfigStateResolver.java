/*
 * Zero-argument Kotlin function that fetches the AssetConfig state model from its owner's state
 * handler when invoked; CanvasDecoderDrawable wraps it in LazyKt.lazy so the lookup runs on the
 * first getAssets call.
 */
package ly.img.android.pesdk.backend.decoder.vector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

public final class AssetConfigStateResolver
extends Lambda implements Function0 {
    final StateHandlerOwner owner;

    public AssetConfigStateResolver(StateHandlerOwner stateHandlerOwner) {
        super(0);
        this.owner = stateHandlerOwner;
    }

    @Override
    public final StateModel invoke() {
        return this.owner.getStateHandler().getStateModel(AssetConfig.class);
    }
}
