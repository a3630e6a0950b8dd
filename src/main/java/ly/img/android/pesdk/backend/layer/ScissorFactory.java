package ly.img.android.pesdk.backend.layer;

import c.y.c.a_2;

import ly.img.android.opengl.canvas.ClipCanvas;

/**
 * Creates a new ClipCanvas for OverlayLayer's scissor setup block.
 */
final class ScissorFactory extends c.y.d.j implements a_2<ClipCanvas> {
   public static final ScissorFactory INSTANCE = new ScissorFactory();

   ScissorFactory() {
      super(0, ClipCanvas.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final ClipCanvas invoke() {
      return new ClipCanvas();
   }
}
