/*
 * Builds, caches and drives a GL program for each input variant. Callers choose a variant with
 * setInputType, or with the mask-taking static helpers that stand for default arguments, and then
 * call use, activate or draw. getProgramHandle links lazily, keyed in programHandles by a packed
 * variant number, so switching back to an earlier variant reuses its handle. Every variant switch,
 * release or rebind clears the location caches and calls both subclass hooks, because locations
 * belong to one linked program. processSource rewrites the shader text per variant before
 * compiling, and setRegion feeds the unit conversions used for uniforms.
 */
package ly.img.android.opengl.canvas;

import android.opengl.GLES20;
import android.util.Log;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ly.img.android.texture.MultiTextureUniform.SamplingMode;
import ly.img.android.pool.MultiRect;

/**
 * A GL program made of a vertex and a fragment shader.
 * <p>
 * The program is linked on first use, once for each input variant it is used with: a plain 2D or
 * an external (OES) input texture, and the sampling mode and texture count of virtual mip maps.
 * Before compiling, the shader sources are processed:
 * <ul>
 * <li>{@code uniform #ABSOLUTE float u_x;} and {@code uniform #RELATIVE ...} mark values that the
 * program gets in absolute pixels of the target texture ({@link #toAbsolute(float)}) or relative
 * to the region ({@link #toRelative(float)}, {@link #toRelativePosition(float, float)}); the
 * markers are removed.</li>
 * <li>{@code virtualMipMap2D#u_x#} declares a virtual mip map named u_x: the sampler array
 * {@code texu_x[8]}, its level rects {@code lodRectu_x[8]} (per level: padded width, padded
 * height, padding, padding of both sides) and the function behind
 * {@code textureVirtualMipMap2D(u_x, pos, lod)}, which samples the levels according to the
 * sampling mode.</li>
 * <li>For an external input the input sampler, {@code uniform sampler2D u_image}, becomes a
 * {@code samplerExternalOES} and the OES extension is enabled.</li>
 * </ul>
 * Uniform and attribute locations are looked up once per linked variant and kept; subclasses that
 * keep locations of their own drop them in {@link #onHandlesInvalidated()} or
 * {@link #resetUniformLocations()}, which run whenever the kept locations become invalid.
 */
public abstract class GlProgram extends GlResource {
    private static final String TAG = "GlProgram";
    private static final String INPUT_SAMPLER = "u_image";
    private static final int MAX_VIRTUAL_LEVELS = 8;

    /**
     * Matches a marker together with the whitespace after it, so "uniform #ABSOLUTE float u_x;"
     * becomes "uniform float u_x;".
     */
    private static final Pattern UNIT_MARKER = Pattern.compile("#(?:ABSOLUTE|RELATIVE)\\b\\s*");
    /**
     * Group 1 is the map name that the generated identifiers are built from.
     */
    private static final Pattern VIRTUAL_MIP_MAP = Pattern.compile("virtualMipMap2D#(\\w+)#");
    /**
     * Group 1 captures an optional precision qualifier, so the rewritten declaration carries it
     * over.
     */
    private static final Pattern INPUT_SAMPLER_DECLARATION = Pattern.compile(
            "uniform\\s+((?:lowp|mediump|highp)\\s+)?sampler2D\\s+" + INPUT_SAMPLER + "\\b");

    private final GlVertexShader vertexShader;
    private final GlFragmentShader fragmentShader;

    /**
     * Linked program handles keyed by the packed variant number; release deletes all of them.
     */
    private final SparseIntArray programHandles = new SparseIntArray();
    /**
     * Misses are cached as -1 too, so a name the program lacks is looked up only once per variant.
     */
    private final HashMap<String, Integer> uniformLocations = new HashMap<>();
    private final HashMap<String, Integer> attributeLocations = new HashMap<>();
    /**
     * Handle of the chosen variant. It is -1 until resolved again after a variant change, release
     * or rebind.
     */
    private int programHandle = -1;

    private boolean externalInput = false;
    private SamplingMode samplingMode = SamplingMode.NATIVE_MIP_MAP;
    private int textureCount = 1;
    private boolean flipped = false;

    // The region the program draws, in the units of the values given to the conversions, and the
    // pixel size of the target; a unit region and target convert nothing.
    private float regionLeft = 0f;
    private float regionTop = 0f;
    private float regionWidth = 1f;
    private float regionHeight = 1f;
    /**
     * Only the target width is kept, because toAbsolute scales by width alone.
     */
    private float targetWidth = 1f;

    /**
     * Full-viewport quad used by activate and draw, created on first use.
     */
    private GlRect drawShape;

    public GlProgram(GlVertexShader vertexShader, GlFragmentShader fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * Cached locations of subclasses must be dropped here, they belong to the previous program.
     */
    public void onHandlesInvalidated() {
    }

    /**
     * Same as {@link #onHandlesInvalidated()}, for the program bases that use this name.
     */
    public void resetUniformLocations() {
    }

    /**
     * Chooses the variant of the program; it is linked when the program is used next.
     *
     * @param externalInput true if the input texture, u_image, is an external (OES) texture.
     * @param samplingMode  how virtual mip maps are sampled.
     * @param textureCount  the number of levels of the virtual mip maps, 1 to 8.
     */
    public void setInputType(boolean externalInput, SamplingMode samplingMode, int textureCount) {
        // Only a real change drops the handle and the locations. Setting the same variant again
        // keeps the linked program current.
        if (this.externalInput != externalInput || this.samplingMode != samplingMode || this.textureCount != textureCount) {
            this.externalInput = externalInput;
            this.samplingMode = samplingMode;
            this.textureCount = textureCount;
            // The old variant stays linked in programHandles; only the pointer to the current one
            // is reset.
            programHandle = -1;
            invalidateLocations();
        }
    }

    public void setExternalOes(boolean externalInput) {
        setInputType(externalInput, samplingMode, textureCount);
    }

    /**
     * Bit 1 of the mask defaults to a 2D input, bit 2 to native mip map sampling and bit 4 to one
     * texture.
     */
    public static void setInputType$default(GlProgram program, boolean externalInput, SamplingMode samplingMode, int textureCount, int mask, Object marker) {
        program.setInputType(
                (mask & 1) != 0 ? false : externalInput,
                (mask & 2) != 0 ? SamplingMode.NATIVE_MIP_MAP : samplingMode,
                (mask & 4) != 0 ? 1 : textureCount);
    }

    /**
     * Chooses the variant like {@link #setInputType$default} and uses the program.
     */
    public static void use$default(GlProgram program, boolean externalInput, SamplingMode samplingMode, int textureCount, int mask, Object marker) {
        setInputType$default(program, externalInput, samplingMode, textureCount, mask, marker);
        // The variant is chosen first, so use links or picks the matching handle.
        program.use();
    }

    /**
     * Same as {@link #use$default}.
     */
    public static void useProgram$default(GlProgram program, boolean externalInput, SamplingMode samplingMode, int textureCount, int mask, Object marker) {
        use$default(program, externalInput, samplingMode, textureCount, mask, marker);
    }

    /**
     * Same as {@link #use$default}.
     */
    public static void bindProgram(GlProgram program, boolean externalInput, SamplingMode samplingMode, int textureCount, int mask, Object marker) {
        use$default(program, externalInput, samplingMode, textureCount, mask, marker);
    }

    /**
     * Makes the chosen variant the current GL program, linking it first if needed.
     */
    public void use() {
        // This may link and compile here, so the first use of each variant needs a current GL
        // context.
        GLES20.glUseProgram(getProgramHandle());
    }

    public void useProgram() {
        use();
    }

    /**
     * Uses the program with its full viewport quad bound; uniforms are set after this and
     * {@link #deactivate()} draws.
     */
    public void activate() {
        // enable makes this program current, uploads the quad if needed, and binds a_position and
        // a_texCoord, so uniforms set afterwards land on this program.
        getDrawShape().enable(this);
    }

    /**
     * Draws the full viewport quad bound by {@link #activate()} and unbinds it.
     */
    public void deactivate() {
        GlRect shape = getDrawShape();
        // drawQuad uploads again first if the flip changed since activate.
        shape.draw();
        shape.disable();
    }

    public void start() {
        activate();
    }

    public void finish() {
        deactivate();
    }

    /**
     * Draws the whole viewport with the uniforms set so far.
     */
    public void draw() {
        activate();
        deactivate();
    }

    public void blitToViewPort() {
        draw();
    }

    /**
     * @param flipped true if the input texture holds its rows bottom up; the shapes this program
     *                draws then turn the texture coordinates upside down.
     */
    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public int getUniform(String name) {
        // A null entry means the name was never looked up; a cached -1 means the program has no
        // active uniform of that name.
        Integer location = uniformLocations.get(name);
        if (location == null) {
            // getProgramHandle may link the current variant before the lookup.
            location = GLES20.glGetUniformLocation(getProgramHandle(), name);
            uniformLocations.put(name, location);
        }
        return location;
    }

    public int getUniformLocation(String name) {
        return getUniform(name);
    }

    public int getLocation(String name) {
        return getUniform(name);
    }

    /**
     * @param required logs an error if the shader has no active attribute of this name.
     */
    public int getAttributeLocation(String name, boolean required) {
        Integer location = attributeLocations.get(name);
        if (location == null) {
            location = GLES20.glGetAttribLocation(getProgramHandle(), name);
            attributeLocations.put(name, location);
            // The error is logged only on the first lookup, because later calls return the cached
            // value.
            if (location < 0 && required) {
                Log.e(TAG, "Attribute " + name + " not found in " + getClass().getName());
            }
        }
        return location;
    }

    /**
     * Bit 2 of the mask makes the attribute required.
     */
    public static int getAttributeLocation$default(GlProgram program, String name, boolean required, int mask, Object marker) {
        // Bit 2 forces required even when the passed flag is false; otherwise the flag is used as
        // given.
        return program.getAttributeLocation(name, (mask & 2) != 0 || required);
    }

    /**
     * Sets what the conversions convert between.
     *
     * @param region        the region drawn, in the units of the values given to the conversions.
     * @param source        the whole image the region is part of; the conversions need the region
     *                      only.
     * @param targetWidth   width of the target texture in pixels.
     * @param targetHeight  height of the target texture in pixels.
     */
    public void setRegion(MultiRect region, MultiRect source, int targetWidth, int targetHeight) {
        // The source and targetHeight are not stored; the conversions use only the region and the
        // target width.
        regionLeft = region.getLeft();
        regionTop = region.getTop();
        regionWidth = region.getWidth();
        regionHeight = region.getHeight();
        this.targetWidth = targetWidth;
    }

    /**
     * @return the length, given in region units, in pixels of the target.
     */
    public float toAbsolute(float size) {
        // Example: size 10, target width 1000 and region width 2000 give 10 * 1000 / 2000 = 5
        // pixels. A region width of zero yields infinity or NaN.
        return size * targetWidth / regionWidth;
    }

    public float toAbsoluteSize(float size) {
        return toAbsolute(size);
    }

    /**
     * @return the length, given in region units, as part of the region width.
     */
    public float toRelative(float size) {
        // Example: size 10 in a region 2000 wide gives 0.005.
        return size / regionWidth;
    }

    public float toRelativeSize(float size) {
        return toRelative(size);
    }

    /**
     * @return the position as texture coordinate of the region, x and y from 0 to 1.
     */
    public float[] toRelativePosition(float x, float y) {
        // Example: a region at left 100, top 50, sized 200 by 100, maps the point 150, 100 to
        // 0.25, 0.5. Y keeps the region's direction, with 0 at its top.
        return new float[]{(x - regionLeft) / regionWidth, (y - regionTop) / regionHeight};
    }

    @Override
    protected void onRelease() {
        // Deletes every variant linked so far, not only the current one.
        for (int i = 0; i < programHandles.size(); i++) {
            GLES20.glDeleteProgram(programHandles.valueAt(i));
        }
        programHandles.clear();
        programHandle = -1;
        invalidateLocations();
        // The draw shape's vertex buffer belongs to the same context, so it is released together
        // with the program.
        if (drawShape != null) {
            drawShape.releaseGlContext();
        }
    }

    @Override
    protected void onRebound() {
        // Unlike onRelease, this drops the handles without glDeleteProgram, and each variant is
        // linked again on next use.
        programHandles.clear();
        programHandle = -1;
        invalidateLocations();
    }

    private void invalidateLocations() {
        uniformLocations.clear();
        attributeLocations.clear();
        // Both hooks run, so a subclass may override either name.
        onHandlesInvalidated();
        resetUniformLocations();
    }

    private GlRect getDrawShape() {
        if (drawShape == null) {
            // true uploads the unchanging default vertices with GL_STATIC_DRAW.
            drawShape = new GlRect(GlRectMode.DEFAULT_VERTICES, true);
        }
        return drawShape;
    }

    private int getProgramHandle() {
        if (programHandle == -1) {
            // Bit 0 holds external input, the sampling mode ordinal starts at bit 1 and the
            // texture count at bit 4. Example: external input, ordinal 2 and 4 textures give 1 | 4
            // | 64 = 69.
            int variant = (externalInput ? 1 : 0) | (samplingMode.ordinal() << 1) | (textureCount << 4);
            int handle = programHandles.get(variant, -1);
            if (handle == -1) {
                // Linking happens once per variant; a later switch back reuses the stored handle.
                handle = link();
                programHandles.put(variant, handle);
            }
            programHandle = handle;
        }
        return programHandle;
    }

    private int link() {
        int program = GLES20.glCreateProgram();
        int vertex = compile(vertexShader);
        int fragment = compile(fragmentShader);
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A failed link only logs, and the handle is still cached and returned.
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Linking " + getClass().getName() + " failed: " + GLES20.glGetProgramInfoLog(program));
        }
        // Flagged for deletion; they are freed together with the program.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return program;
    }

    private int compile(GlShader shader) {
        int handle = GLES20.glCreateShader(shader.getType());
        // The source is rewritten from the current variant fields, which is why each variant is
        // compiled on its own.
        GLES20.glShaderSource(handle, processSource(shader.getSource(), externalInput, samplingMode, textureCount));
        GLES20.glCompileShader(handle);
        int[] status = new int[1];
        GLES20.glGetShaderiv(handle, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Compiling a shader of " + getClass().getName() + " failed: " + GLES20.glGetShaderInfoLog(handle));
        }
        // A failed compile only logs; the handle is still attached and linked.
        return handle;
    }

    /**
     * @return the GLSL source for the variant, with the markers of this class resolved.
     */
    static String processSource(String source, boolean externalInput, SamplingMode samplingMode, int textureCount) {
        // Markers are removed first, so the later patterns see plain declarations.
        String result = UNIT_MARKER.matcher(source).replaceAll("");

        // Clamps the level count to 1 through 8: a count of 0 gives 1, and 12 gives 8.
        int levels = Math.max(1, Math.min(textureCount, MAX_VIRTUAL_LEVELS));
        ArrayList<String> virtualNames = new ArrayList<>();
        Matcher declaration = VIRTUAL_MIP_MAP.matcher(result);
        StringBuffer declared = new StringBuffer();
        while (declaration.find()) {
            String name = declaration.group(1);
            virtualNames.add(name);
            // quoteReplacement makes the generated GLSL a literal replacement rather than a
            // template with group references.
            declaration.appendReplacement(declared, Matcher.quoteReplacement(virtualMipMapDeclaration(name, samplingMode, levels)));
        }
        declaration.appendTail(declared);
        result = declared.toString();
        for (String name : virtualNames) {
            // Rewrites the call form textureVirtualMipMap2D(u_x, pos, lod) into
            // textureVirtualMipMap2Du_x(pos, lod), the function generated above.
            result = result.replaceAll("textureVirtualMipMap2D\\s*\\(\\s*" + name + "\\s*,\\s*", "textureVirtualMipMap2D" + name + "(");
        }

        if (externalInput) {
            Matcher input = INPUT_SAMPLER_DECLARATION.matcher(result);
            // Only the first matching u_image declaration is rewritten. Without one, the source
            // stays unchanged and no extension line is added.
            if (input.find()) {
                // Example: uniform highp sampler2D u_image becomes uniform highp
                // samplerExternalOES u_image.
                String precision = input.group(1) != null ? input.group(1) : "";
                result = input.replaceFirst("uniform " + precision + "samplerExternalOES " + INPUT_SAMPLER);
                String extension = "#extension GL_OES_EGL_image_external : require\n";
                // The extension must follow a #version line, if there is one, and come before any
                // other code.
                if (result.startsWith("#version")) {
                    // lineEnd is just past the first newline, where the extension line is
                    // inserted.
                    int lineEnd = result.indexOf('\n') + 1;
                    result = result.substring(0, lineEnd) + extension + result.substring(lineEnd);
                } else {
                    result = extension + result;
                }
            }
        }
        return result;
    }

    /**
     * Samplers in arrays can only be indexed by constants in fragment shaders, so every level is
     * written out.
     */
    private static String virtualMipMapDeclaration(String name, SamplingMode samplingMode, int levels) {
        StringBuilder code = new StringBuilder()
                .append("uniform sampler2D tex").append(name).append('[').append(MAX_VIRTUAL_LEVELS).append("];\n")
                .append("uniform ivec4 lodRect").append(name).append('[').append(MAX_VIRTUAL_LEVELS).append("];\n")
                .append("vec4 textureVirtualMipMap2D").append(name).append("(vec2 pos, float lod) {\n");
        // Native mip maps live in the first texture; the other modes step through the levels.
        int last = samplingMode == SamplingMode.NATIVE_MIP_MAP ? 0 : levels - 1;
        // Example: a texture array with 3 levels writes "lod < 1" mixing levels 0 and 1, "lod < 2"
        // mixing levels 1 and 2, then returns level 2 with bias max(lod - 2.0, 0.0). Native mip
        // maps skip the loop and return level 0 with bias max(lod - 0.0, 0.0).
        for (int level = 0; level < last; level++) {
            code.append("    if (lod < ").append(level + 1).append(".0) return ");
            // Texture arrays blend two neighbouring levels by the fraction of lod; the other
            // stepping mode samples one level per step.
            if (samplingMode == SamplingMode.TEXTURE_ARRAY) {
                code.append("mix(").append(levelSample(name, level, null)).append(", ")
                        .append(levelSample(name, level + 1, null)).append(", clamp(lod - ")
                        .append(level).append(".0, 0.0, 1.0))");
            } else {
                code.append(levelSample(name, level, null));
            }
            code.append(";\n");
        }
        // The last level, or the only one, takes the rest of the lod as bias of its own mip maps.
        code.append("    return ").append(levelSample(name, last, "max(lod - " + last + ".0, 0.0)")).append(";\n}\n");
        return code.toString();
    }

    private static String levelSample(String name, int level, String bias) {
        String rect = "lodRect" + name + "[" + level + "]";
        // Maps pos, 0 to 1 over the unpadded content, into the padded level. It scales by the
        // padded size minus both paddings, shifts by one padding and divides by the padded size.
        // Example: width 520 with padding 4 and 8 on both sides turns pos.x 0.5 into (0.5 * 512 +
        // 4) / 520 = 0.5, and pos.x 0 into 4 / 520.
        return "texture2D(tex" + name + "[" + level + "], (pos * vec2(" + rect + ".xy - " + rect + ".ww) + vec2("
                + rect + ".zz)) / vec2(" + rect + ".xy)" + (bias != null ? ", " + bias : "") + ")";
    }
}
