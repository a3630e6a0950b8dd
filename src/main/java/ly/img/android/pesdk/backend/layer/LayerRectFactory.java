/*
 * Supplies a fresh GlLayerRect through a no-argument function object. OverlayLayer passes the
 * shared INSTANCE to a SetupBlock as the creator of its layer rect.
 */
package ly.img.android.pesdk.backend.layer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import ly.img.android.opengl.canvas.GlLayerRect;

/**
 * The superclass constructor records the GlLayerRect no-argument constructor as the function
 * reference this object stands for.
 */
final class LayerRectFactory extends FunctionReferenceImpl implements Function0 {
   public static final LayerRectFactory INSTANCE = new LayerRectFactory();

   LayerRectFactory() {
      super(0, GlLayerRect.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final GlLayerRect invoke() {
      return new GlLayerRect();
   }
}
