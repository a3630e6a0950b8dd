package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * A singleton loader for the native JPEG library. It is invoked only through the Lazy in
 * RoxSaverJPEG.
 */
final class RoxSaverJPEG$g extends Lambda implements Function0 {
	public static final RoxSaverJPEG$g INSTANCE = new RoxSaverJPEG$g();

	RoxSaverJPEG$g() {
		super(0);
	}

	public final void loadLibrary() {
		System.loadLibrary("native-jpeg");
	}

	@Override
	public Object invoke() {
		this.loadLibrary();
		return Unit.INSTANCE;
	}
}
