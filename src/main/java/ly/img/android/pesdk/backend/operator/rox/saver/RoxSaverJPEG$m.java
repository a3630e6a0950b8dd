package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.programs.GlProgramShapeDraw;

/**
 * A singleton factory for the preview shape draw program. It is created lazily, once a GL context
 * exists.
 */
final class RoxSaverJPEG$m extends Lambda implements Function0 {
	public static final RoxSaverJPEG$m INSTANCE = new RoxSaverJPEG$m();

	RoxSaverJPEG$m() {
		super(0);
	}

	@Override
	public final GlProgramShapeDraw invoke() {
		return new GlProgramShapeDraw();
	}
}
