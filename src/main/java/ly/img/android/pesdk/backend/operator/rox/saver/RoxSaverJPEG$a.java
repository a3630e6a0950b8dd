package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

/**
 * Lazily supplies the TransformSettings state model from the owner's state handler. Created with
 * the saver as owner.
 */
public final class RoxSaverJPEG$a extends Lambda implements Function0 {
	final StateHandlerOwner owner;

	public RoxSaverJPEG$a(StateHandlerOwner handlerOwner) {
		super(0);
		owner = handlerOwner;
	}

	@Override
	public final StateModel invoke() {
		return owner.getStateHandler().getStateModel(TransformSettings.class);
	}
}
