package ly.img.android.pesdk.backend.operator.rox.saver;

import android.opengl.GLES20;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;

final class RoxSaverJPEG$l extends Lambda implements Function0 {
	public static final RoxSaverJPEG$l INSTANCE = new RoxSaverJPEG$l();

	RoxSaverJPEG$l() {
		super(0);
	}

	@Override
	public final FrameBufferTexture invoke() {
		FrameBufferTexture texture = new FrameBufferTexture(0, 0, 3, null);
		// The preview is only displayed, so linear filtering is used for smoother scaling into the
		// viewport.
		GlTexture.setFilter$default(texture, GLES20.GL_LINEAR, 0, 2, null);
		return texture;
	}
}
