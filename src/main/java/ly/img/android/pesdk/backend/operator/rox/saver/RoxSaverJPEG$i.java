package ly.img.android.pesdk.backend.operator.rox.saver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.opengl.programs.GlProgramShiftOrderAndConvertToYUV;

/**
 * A singleton factory for the YUV conversion program. It is called lazily, so it runs once a GL
 * context exists.
 */
final class RoxSaverJPEG$i extends Lambda implements Function0 {
	public static final RoxSaverJPEG$i INSTANCE = new RoxSaverJPEG$i();

	RoxSaverJPEG$i() {
		super(0);
	}

	@Override
	public final GlProgramShiftOrderAndConvertToYUV invoke() {
		return new GlProgramShiftOrderAndConvertToYUV();
	}
}
