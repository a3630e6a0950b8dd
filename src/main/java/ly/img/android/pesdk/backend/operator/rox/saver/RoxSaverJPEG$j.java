package ly.img.android.pesdk.backend.operator.rox.saver;

import android.opengl.GLES20;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlTexture;

final class RoxSaverJPEG$j extends Lambda implements Function0 {
	public static final RoxSaverJPEG$j INSTANCE = new RoxSaverJPEG$j();

	RoxSaverJPEG$j() {
		super(0);
	}

	@Override
	public final FrameBufferTexture invoke() {
		// Nearest filtering keeps the converted pixel values unblended before they are read back.
		FrameBufferTexture texture = new FrameBufferTexture(0, 0, 3, null);
		GlTexture.setFilter$default(texture, GLES20.GL_NEAREST, 0, 2, null);
		return texture;
	}
}
