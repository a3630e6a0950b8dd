/*
 * Exercises the parts of GlProgram and the rect classes that need no GPU, under Robolectric.
 * processSource is called directly as a pure string transform and checked for the GLSL it emits
 * for each sampling mode and level count. A GLES20 shadow records every location lookup in a
 * shared static list, so the tests can count how many lookups reach GL as the program's variant
 * changes or it is rebound. The rect tests compare the interleaved vertex and texture arrays
 * against values worked out by hand.
 */
package ly.img.android.opengl.canvas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES20;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.AppContext;
import ly.img.android.opengl.shaders.ShaderIds;
import ly.img.android.texture.MultiTextureUniform.SamplingMode;
import ly.img.android.pool.MultiRect;

/**
 * What GlProgram and the quads do without a GPU: the shader source markers, the location cache and
 * the vertex data worked out from rects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlProgramTest.CountingGles.class)
public class GlProgramTest {

    /**
     * Carries the markers that processSource rewrites: a virtualMipMap2D declaration, and
     * #ABSOLUTE and #RELATIVE tags on uniforms.
     */
    private static final String BLUR_SHADER = "precision highp float;\n"
            + "virtualMipMap2D#u_image#// sampled through textureVirtualMipMap2D\n"
            + "uniform #ABSOLUTE float u_blurRadius;\n"
            + "uniform #RELATIVE vec2 u_startPosition;\n"
            + "varying vec2 v_texCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = textureVirtualMipMap2D( u_image , v_texCoord, u_blurRadius);\n"
            + "}\n";

    /**
     * Has no markers, so without external input it must come back unchanged; with external input
     * only the sampler type of u_image changes.
     */
    private static final String LUT_SHADER = "precision mediump float;\n"
            + "uniform highp sampler2D u_image;\n"
            + "uniform sampler2D u_lut;\n"
            + "varying vec2 v_texCoord;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(u_lut, texture2D(u_image, v_texCoord).rg);\n"
            + "}\n";

    /**
     * Static because the shadow methods are static; cleared before each test, so its size counts
     * the lookups made since setUp.
     */
    static final List<String> lookups = new ArrayList<>();

    /**
     * Counts the location lookups that reach GL.
     */
    @Implements(GLES20.class)
    public static class CountingGles extends ShadowGLES20 {
        @Implementation
        protected static int glGetUniformLocation(int program, String name) {
            lookups.add("uniform " + name);
            // Returns the name's length as a fake location, so the test can tell the value came
            // from this lookup; for u_lut that is 5.
            return name.length();
        }

        @Implementation
        protected static int glGetAttribLocation(int program, String name) {
            lookups.add("attribute " + name);
            return -1;
        }
    }

    /**
     * Counts onHandlesInvalidated calls, so the cache test can see when a new variant drops the
     * cached locations.
     */
    private static final class Program extends GlProgram {
        int invalidations;

        Program() {
            super(new GlVertexShader(ShaderIds.vertex_shader_default), new GlFragmentShader(LUT_SHADER));
        }

        @Override
        public void onHandlesInvalidated() {
            invalidations++;
        }
    }

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Cleared here so that every count in a test starts at zero.
        lookups.clear();
    }

    @Test
    public void virtualMipMapAndUnitMarkersBecomeGlsl() {
        // Three levels in TEXTURE_CHOICE mode; the sampler and lod rect arrays are still declared
        // with eight slots, and the call site loses its image argument and is renamed for each
        // sampler.
        String choice = GlProgram.processSource(BLUR_SHADER, false, SamplingMode.TEXTURE_CHOICE, 3);

        assertFalse(choice.contains("#"));
        assertTrue(choice.contains("uniform float u_blurRadius;"));
        assertTrue(choice.contains("uniform vec2 u_startPosition;"));
        assertTrue(choice.contains("uniform sampler2D texu_image[8];"));
        assertTrue(choice.contains("uniform ivec4 lodRectu_image[8];"));
        assertTrue(choice.contains("gl_FragColor = textureVirtualMipMap2Du_image(v_texCoord, u_blurRadius);"));
        // Levels 0 and 1 are chosen by lod, the last one takes the rest of the lod as bias.
        assertTrue(choice.contains("if (lod < 2.0) return texture2D(texu_image[1], "));
        // With three levels the last index is 2, so the remaining bias is lod - 2.0, clamped at 0.
        assertTrue(choice.contains("return texture2D(texu_image[2], (pos * vec2(lodRectu_image[2].xy - lodRectu_image[2].ww)"
                + " + vec2(lodRectu_image[2].zz)) / vec2(lodRectu_image[2].xy), max(lod - 2.0, 0.0));"));

        String blended = GlProgram.processSource(BLUR_SHADER, false, SamplingMode.TEXTURE_ARRAY, 2);
        // TEXTURE_ARRAY blends neighbouring levels with mix instead of picking one; with two
        // levels the only lod branch is below 1.0.
        assertTrue(blended.contains("if (lod < 1.0) return mix(texture2D(texu_image[0], "));

        String nativeMipMap = GlProgram.processSource(BLUR_SHADER, false, SamplingMode.NATIVE_MIP_MAP, 3);
        // With native mip-maps no lod branch is emitted, and level 0 alone is sampled.
        assertFalse(nativeMipMap.contains("if (lod"));
        assertTrue(nativeMipMap.contains("return texture2D(texu_image[0], "));
    }

    @Test
    public void externalInputMakesOnlyTheImageSamplerExternal() {
        String external = GlProgram.processSource(LUT_SHADER, true, SamplingMode.NATIVE_MIP_MAP, 1);

        // The extension line is put first so that samplerExternalOES compiles, while u_lut stays a
        // sampler2D.
        assertTrue(external.startsWith("#extension GL_OES_EGL_image_external : require\n"));
        assertTrue(external.contains("uniform highp samplerExternalOES u_image;"));
        assertTrue(external.contains("uniform sampler2D u_lut;"));

        assertEquals(LUT_SHADER, GlProgram.processSource(LUT_SHADER, false, SamplingMode.NATIVE_MIP_MAP, 1));
    }

    @Test
    public void locationsAreLookedUpOncePerLinkedVariant() {
        Program program = new Program();

        assertEquals("u_lut".length(), program.getUniform("u_lut"));
        program.getUniformLocation("u_lut");
        program.getLocation("u_lut");
        program.getAttributeLocation("a_texCoord", false);
        program.getAttributeLocation("a_texCoord", false);
        // Only two lookups: getUniform, getUniformLocation and getLocation share one cached
        // uniform entry, and the repeated attribute call also hits the cache.
        assertEquals(2, lookups.size());

        // The same variant keeps the cache; another one is a new program with new locations.
        program.setInputType(false, SamplingMode.NATIVE_MIP_MAP, 1);
        program.getUniform("u_lut");
        assertEquals(0, program.invalidations);
        program.setExternalOes(true);
        program.getUniform("u_lut");
        assertEquals(1, program.invalidations);
        // Switching to external OES changes the variant, so the program invalidates once and makes
        // one fresh uniform lookup, three in all.
        assertEquals(3, lookups.size());

        // A new GL context leaves no location valid.
        program.onRebound();
        program.getUniform("u_lut");
        assertEquals(2, program.invalidations);
        assertEquals(4, lookups.size());
    }

    @Test
    public void rectsBecomeVertexAndTextureCoordinates() {
        GlRect rect = new GlRect();

        // The left half of the reference; its top lies at the bottom of GL vertex space.
        GlRect.setShape$default(rect, MultiRect.obtain(100, 0, 150, 100), null, MultiRect.obtain(100, 0, 200, 100), false, 8, null);
        // Four vertices of x, y, u, v. The x range 100..150 inside the reference 100..200 maps to
        // -1..0, and texture u runs 0..1 over the shape itself.
        assertArrayEquals(new float[]{
                -1, 1, 0, 1,
                -1, -1, 0, 0,
                0, 1, 1, 1,
                0, -1, 1, 0}, rect.data, 1e-6f);

        // A chunk of a 200 x 100 texture fills the viewport; turned by 180 degrees it is read
        // from the opposite corners.
        GlRect.setChunk$default(rect, MultiRect.obtain(50, 25, 150, 75), null, 200, 100, 0, 0f, 18, null);
        // u runs from 50 / 200 = 0.25 to 150 / 200 = 0.75 and v from 25 / 100 = 0.25 to 75 / 100 =
        // 0.75; the top vertex, at y = 1, reads v 0.75.
        assertArrayEquals(new float[]{
                -1, 1, 0.25f, 0.75f,
                -1, -1, 0.25f, 0.25f,
                1, 1, 0.75f, 0.75f,
                1, -1, 0.75f, 0.25f}, rect.data, 1e-6f);
        // The same chunk goes through the setShape overload with a 180 degree rotation: positions
        // stay, and both texture axes swap ends.
        rect.setShape(MultiRect.obtain(50, 25, 150, 75), null, 200, 100, 0, 180f);
        assertArrayEquals(new float[]{
                -1, 1, 0.75f, 0.25f,
                -1, -1, 0.75f, 0.75f,
                1, 1, 0.25f, 0.25f,
                1, -1, 0.25f, 0.75f}, rect.data, 1e-6f);
    }

    @Test
    public void pointsMapIntoTheContextRect() {
        MultiRect context = MultiRect.obtain(100, 50, 300, 150);
        float[] relative = {100, 50, 300, 150, 200, 100};
        GlRectMode.Companion.mapRect(GlRectMode.CONTEXT_RECT, relative, context, false, 4, null);
        // Relative to the 200 x 100 context, x is (200 - 100) / 200 = 0.5 and y is (100 - 50) /
        // 100 = 0.5.
        assertArrayEquals(new float[]{0, 0, 1, 1, 0.5f, 0.5f}, relative, 1e-6f);

        float[] vertices = {100, 50, 300, 150};
        GlRectMode.CONTEXT_RECT.applyTo(vertices, context);
        // applyTo maps the context rect onto vertex space, -1..1 on both axes.
        assertArrayEquals(new float[]{-1, -1, 1, 1}, vertices, 1e-6f);

        float[] unit = {0, 1, 1, 0};
        GlRectMode.Companion.scaleVertices(unit, 1f, 0.5f);
        // Each 0..1 value becomes (2v - 1) times its axis scale, so y 1 gives 0.5 and y 0 gives
        // -0.5.
        assertArrayEquals(new float[]{-1, 0.5f, 1, -0.5f}, unit, 1e-6f);

        GlLayerRect layerRect = new GlLayerRect();
        layerRect.setTexturePosition(MultiRect.obtain(150, 50, 200, 100), null, context);
        // Indices 4 and 5 hold 0.25, which is (150 - 100) / 200, and 0.5, which is (100 - 50) /
        // 100.
        assertArrayEquals(new float[]{0.25f, 0.5f}, new float[]{layerRect.data[4], layerRect.data[5]}, 1e-6f);
    }
}
