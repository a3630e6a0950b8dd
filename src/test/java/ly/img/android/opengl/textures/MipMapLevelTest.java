/*
 * Tests texture classes whose state is kept on the Java side, so Robolectric can check it without
 * a GPU. A probe subclass reads the protected filter fields. The other tests read back initialized
 * flags, sizes, returned unit indexes and timestamps after calls that would otherwise go to GL.
 */
package ly.img.android.opengl.textures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlImageTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.texture.MultiTextureUniform;

/**
 * The texture rules that hold without a GPU: which mip levels of the virtual mip-map texture get
 * bound, the filters a texture samples with, the size limit and the change stamps.
 */
@RunWith(RobolectricTestRunner.class)
public class MipMapLevelTest {

    /**
     * Exposes the protected filter fields that setFilter writes.
     */
    private static final class FilterProbe extends GlImageTexture {
        int min() {
            return minFilter;
        }

        int mag() {
            return magFilter;
        }
    }

    @Test
    public void onlyTheActiveLevelsAreBound() {
        MultiTextureUniform mipMap = new MultiTextureUniform();
        mipMap.setTextureCount(3);
        // Uploading from unit 0 initializes only as many of the eight slots as the texture count,
        // which is levels 0 to 2 here.
        mipMap.uploadTextures(0, GLES20.GL_TEXTURE0);
        for (int level = 0; level < 8; level++) {
            assertEquals("level " + level, level < 3, mipMap.getTextures().get(level).isInitialized());
        }

        // No level count still samples the first level.
        MultiTextureUniform empty = new MultiTextureUniform();
        empty.setTextureCount(0);
        empty.uploadTextures(0, GLES20.GL_TEXTURE0);
        assertTrue(empty.getTextures().get(0).isInitialized());
        assertFalse(empty.getTextures().get(1).isInitialized());
    }

    @Test
    public void magnificationFollowsTheMinificationFilterWithoutMipmaps() {
        FilterProbe texture = new FilterProbe();
        // Mask 2 leaves the magnification filter at its default, which comes from the minification
        // filter without the mipmap part: LINEAR_MIPMAP_LINEAR gives LINEAR.
        GlTexture.setFilter$default(texture, GLES20.GL_LINEAR_MIPMAP_LINEAR, 0, 2, null);
        assertEquals(GLES20.GL_LINEAR_MIPMAP_LINEAR, texture.min());
        assertEquals(GLES20.GL_LINEAR, texture.mag());

        texture.setFilter(GLES20.GL_NEAREST_MIPMAP_LINEAR);
        // The one-argument call derives it the same way: NEAREST_MIPMAP_LINEAR gives NEAREST.
        assertEquals(GLES20.GL_NEAREST, texture.mag());

        // Without the default bit both filters are taken as given.
        GlTexture.setFilter$default(texture, GLES20.GL_NEAREST, GLES20.GL_LINEAR, 0, null);
        assertEquals(GLES20.GL_NEAREST, texture.min());
        assertEquals(GLES20.GL_LINEAR, texture.mag());
    }

    @Test
    public void framebufferSizeIsCappedAtTheTextureLimit() {
        int limit = GlTexture.Companion.getMaxTextureSize();
        // A width 5000 over the limit is clamped to the limit, while the height, which is under
        // it, stays as given.
        FrameBufferTexture texture = new FrameBufferTexture(limit + 5000, 100);
        assertEquals(limit, texture.getWidth());
        assertEquals(100, texture.getHeight());
    }

    @Test
    public void bitmapIsUploadedWhenBoundAndEveryRecordingGetsANewStamp() {
        GlImageTexture image = new GlImageTexture();
        image.setBitmap(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        assertEquals(30, image.getWidth());
        assertEquals(20, image.getHeight());
        assertFalse(image.isInitialized());
        // A sampler uniform takes the unit index, not the GL_TEXTURE constant.
        assertEquals(2, image.bindTexture(GLES20.GL_TEXTURE2));
        assertTrue(image.isInitialized());

        FrameBufferTexture first = new FrameBufferTexture(8, 8);
        FrameBufferTexture second = new FrameBufferTexture(8, 8);
        // Each begin and endRecord pair sets a new timestamp; recording the second texture in
        // between checks that stamps also differ across textures.
        first.begin(true, 0);
        first.endRecord();
        long stamp = first.getTimestamp();
        second.begin(true, 0);
        second.endRecord();
        first.begin(true, 0);
        first.endRecord();
        assertNotEquals(stamp, first.getTimestamp());
        assertNotEquals(first.getTimestamp(), second.getTimestamp());
    }
}
