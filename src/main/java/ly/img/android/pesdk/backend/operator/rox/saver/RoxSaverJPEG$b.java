package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.pesdk.backend.model.state.PhotoEditorSaveSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerOwner;
import ly.img.android.pesdk.backend.model.state.manager.StateModel;

/**
 * Lazily supplies the PhotoEditorSaveSettings state model from the owner's state handler, for the
 * JPEG quality and export settings.
 */
public final class RoxSaverJPEG$b extends Lambda implements Function0 {
	final StateHandlerOwner owner;

	public RoxSaverJPEG$b(StateHandlerOwner handlerOwner) {
		super(0);
		owner = handlerOwner;
	}

	@Override
	public final StateModel invoke() {
		return owner.getStateHandler().getStateModel(PhotoEditorSaveSettings.class);
	}
}
