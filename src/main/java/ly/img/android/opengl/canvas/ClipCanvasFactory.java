/*
 * Zero-argument factory whose shared INSTANCE creates a new ClipCanvas on each invoke. ClipCanvas
 * hands it to the LazyHolder that supplies the current clip.
 */
package ly.img.android.opengl.canvas;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ClipCanvasFactory extends Lambda<ClipCanvas> implements Function0<ClipCanvas> {
  public static final ClipCanvasFactory INSTANCE;

  ClipCanvasFactory() {
    super(0);
  }

  static {
    ClipCanvasFactory factory = new ClipCanvasFactory();
    INSTANCE = factory;
  }

  @Override
  public final ClipCanvas invoke() {
    return new ClipCanvas();
  }
}
