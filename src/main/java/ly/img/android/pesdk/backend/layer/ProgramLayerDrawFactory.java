/*
 * Supplies a fresh GlProgramLayerDraw through a no-argument function object. OverlayLayer hands
 * the shared INSTANCE to a SetupBlock as the creator of its blending draw program.
 */
package ly.img.android.pesdk.backend.layer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import ly.img.android.opengl.programs.GlProgramLayerDraw;

/**
 * The superclass constructor records the GlProgramLayerDraw no-argument constructor as the
 * referenced function.
 */
final class ProgramLayerDrawFactory extends FunctionReferenceImpl implements Function0 {
   public static final ProgramLayerDrawFactory INSTANCE = new ProgramLayerDrawFactory();

   ProgramLayerDrawFactory() {
      super(0, GlProgramLayerDraw.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final GlProgramLayerDraw invoke() {
      return new GlProgramLayerDraw();
   }
}
