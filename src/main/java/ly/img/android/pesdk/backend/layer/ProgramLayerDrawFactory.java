package ly.img.android.pesdk.backend.layer;

import c.y.c.a_2;

import ly.img.android.opengl.programs.GlProgramLayerDraw;

/**
 * Creates a new GlProgramLayerDraw for OverlayLayer's setup block, one per call.
 */
final class ProgramLayerDrawFactory extends c.y.d.j implements a_2<GlProgramLayerDraw> {
   public static final ProgramLayerDrawFactory INSTANCE = new ProgramLayerDrawFactory();

   ProgramLayerDrawFactory() {
      super(0, GlProgramLayerDraw.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final GlProgramLayerDraw invoke() {
      return new GlProgramLayerDraw();
   }
}
