/*
 * Shared zero-argument factory that builds a new GlProgramStickerDraw each time it is invoked.
 * TextLayer passes the single INSTANCE to a SetupBlock, which calls it to create the program it
 * holds.
 */
package ly.img.android.pesdk.backend.layer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import ly.img.android.pesdk.backend.opengl.programs.GlProgramStickerDraw;

/**
 * Creates the sticker program used to draw the text texture.
 */
final class ProgramStickerFactory extends FunctionReferenceImpl implements Function0 {
    public static final ProgramStickerFactory INSTANCE = new ProgramStickerFactory();

    ProgramStickerFactory() {
        // Registers as a reference to the no-argument constructor of GlProgramStickerDraw.
        super(0, GlProgramStickerDraw.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final GlProgramStickerDraw invoke() {
        return new GlProgramStickerDraw();
    }
}
