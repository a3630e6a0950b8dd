package ly.img.android.pesdk.backend.text_design.font;

import c.y.c.a_2;
import c.y.d.l;

import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Supplies the design's current image list to the random picker each time it is invoked.
 */
final class ImagesProvider extends l<List<? extends ImageSource>> implements a_2<List<? extends ImageSource>> {
  final SimpleCelebrateDesign design;

  ImagesProvider(SimpleCelebrateDesign design) {
    super(0);
    this.design = design;
  }

  @Override
  public final List<ImageSource> invoke() {
    return this.design.getImages();
  }
}
