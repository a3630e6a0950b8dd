package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import ly.img.android.opengl.canvas.GlRect;

/**
 * A constructor reference used as a factory for the preview chunk rect, created lazily on first
 * use.
 */
final class RoxSaverJPEG$k extends FunctionReferenceImpl implements Function0 {
	public static final RoxSaverJPEG$k INSTANCE = new RoxSaverJPEG$k();

	RoxSaverJPEG$k() {
		super(0, GlRect.class, "<init>", "<init>()V", 0);
	}

	@Override
	public final GlRect invoke() {
		return new GlRect();
	}
}
