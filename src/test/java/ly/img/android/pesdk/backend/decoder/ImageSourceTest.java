/*
 * Feeds ImageSource four inputs: a written PNG file, a bitmap resource, an XML drawable resource
 * and a file that is not an image. For each it checks the reported format, size and image kind,
 * and the decoded bitmap. Files are created in the application's cache directory through tempFile.
 */
package ly.img.android.pesdk.backend.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ly.img.android.R;
import ly.img.android.editor.result.ImageSize;

@RunWith(RobolectricTestRunner.class)
public class ImageSourceTest {

  private static File tempFile() throws IOException {
    // A null suffix gives the default ".tmp" ending, so the file name carries no image extension.
    return File.createTempFile("image_source_test", null, RuntimeEnvironment.getApplication().getCacheDir());
  }

  @Test
  public void decodesAnImageFile() throws IOException {
    Bitmap image = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
    File file = tempFile();
    try (OutputStream out = new FileOutputStream(file)) {
      image.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    ImageSource source = ImageSource.create(Uri.fromFile(file));

    assertTrue(source.isSupportedImage());
    assertEquals(ImageFileFormat.PNG, source.getImageFormat());
    // The size must come back as 30 by 20, width first, matching the bitmap created above.
    assertEquals(new ImageSize(30, 20), source.getSize());
    Bitmap bitmap = source.getBitmap();
    assertNotNull(bitmap);
    assertEquals(30, bitmap.getWidth());
    assertEquals(20, bitmap.getHeight());
  }

  @Test
  public void decodesAResource() {
    ImageSource source = ImageSource.create(R.drawable.imgly_broken_or_missing_file);

    assertEquals(ImageFileFormat.PNG, source.getImageFormat());
    assertEquals(new ImageSize(48, 48), source.getSize());
    // Requests 24 by 24 from a 48 by 48 resource, and only a non-null result is required.
    assertNotNull(source.getBitmap(24, 24, true));
  }

  @Test
  public void drawsAnXmlDrawableResource() {
    ImageSource source = ImageSource.create(R.drawable.imgly_button_shutter_pressed_animation);

    assertTrue(source.isVector());
    assertEquals(new ImageSize(48, 48), source.getSize());
    // The drawable is rendered at the requested 24 by 24 rather than its 48 by 48 size. Only the
    // width and the centre pixel at 12,12 are checked.
    Bitmap bitmap = source.getBitmap(24, 24, true);
    assertEquals(24, bitmap.getWidth());
    assertEquals(0xff6187d8, bitmap.getPixel(12, 12));
  }

  @Test
  public void reportsABrokenFileAsBroken() throws IOException {
    File file = tempFile();
    try (OutputStream out = new FileOutputStream(file)) {
      out.write("no image".getBytes());
    }

    ImageSource source = ImageSource.create(Uri.fromFile(file));

    assertFalse(source.isSupportedImage());
    assertEquals(ImageFileFormat.UNSUPPORTED, source.getImageFormat());
    // A file that is not an image yields a zero size and a null bitmap rather than an exception.
    assertTrue(source.getSize().isZero());
    assertNull(source.getBitmap());
  }
}
