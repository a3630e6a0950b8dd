/*
 * Supplies a fresh ClipCanvas through a no-argument function object. OverlayLayer gives the shared
 * INSTANCE to a SetupBlock as the creator of its scissor clip.
 */
package ly.img.android.pesdk.backend.layer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

import ly.img.android.opengl.canvas.ClipCanvas;

/**
 * The superclass constructor records the ClipCanvas no-argument constructor as the referenced
 * function.
 */
final class ScissorFactory extends FunctionReferenceImpl implements Function0 {
   public static final ScissorFactory INSTANCE = new ScissorFactory();

   ScissorFactory() {
      super(0, ClipCanvas.class, "<init>", "<init>()V", 0);
   }

   @Override
   public final ClipCanvas invoke() {
      return new ClipCanvas();
   }
}
