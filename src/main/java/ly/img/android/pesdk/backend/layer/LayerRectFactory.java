package ly.img.android.pesdk.backend.layer;

import c.y.c.a_2;

import ly.img.android.opengl.canvas.GlLayerRect;

/**
 * Creates a new GlLayerRect for OverlayLayer's setup block.
 */
final class LayerRectFactory extends c.y.d.j implements a_2<GlLayerRect> {
   public static final LayerRectFactory INSTANCE = new LayerRectFactory();

   LayerRectFactory() {
      super(0, GlLayerRect.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final GlLayerRect invoke() {
      return new GlLayerRect();
   }
}
