/*
 * Checks that a CanvasTexture hands out a canvas while its surface exists and gives null after
 * releaseGlContext, on the calling thread and on another one.
 */
package ly.img.android.texture;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Canvas;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The canvas that text and sticker layers draw into from their worker threads.
 */
@RunWith(RobolectricTestRunner.class)
public class CanvasTextureTest {

  @Test
  public void aNewTextureGivesACanvasAndALockWithoutOneLeavesItFree() throws Exception {
    CanvasTexture texture = new CanvasTexture(8, 8);
    Canvas canvas = texture.lockCanvas();
    assertNotNull(canvas);
    // The lock is given back so that the later calls can take it.
    texture.unlockCanvas();

    // A released surface gives no canvas; another thread can still try the lock after that.
    texture.releaseGlContext();
    assertNull(texture.lockCanvas());
    CompletableFuture<Canvas> other = CompletableFuture.supplyAsync(texture::lockCanvas);
    // The timeout turns a lockCanvas that blocks on a held lock into a failure instead of a hang.
    assertNull(other.get(5, TimeUnit.SECONDS));
  }
}
