/*
 * Lazily supplies a SimpleCelebrateDesign's decoration images. Each invoke reads the design's
 * current images list, so a picker built with this provider sees the list that design assigned in
 * its constructor.
 */
package ly.img.android.pesdk.backend.text_design.font;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import ly.img.android.pesdk.backend.decoder.ImageSource;

final class ImagesProvider extends Lambda<List<? extends ImageSource>> implements Function0<List<? extends ImageSource>> {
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
