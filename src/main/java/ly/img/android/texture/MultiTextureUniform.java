/*
 * Manages eight framebuffer textures, bound to consecutive texture units and written to a shader
 * sampler array, plus drawing state such as scale, opacity, cursor and layer count and offset.
 * Callers set textureCount first, then call uploadTextures while a GL context and the target
 * program are current, because glUniform1iv writes into the program in use. The nested StepInfo is
 * a pooled, resettable value object holding a region, resolutions and absolute and relative
 * offsets. Its shared POOL builds new instances through StepInfoFactory.
 */
package ly.img.android.texture;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pool.Cacheable;
import ly.img.android.pool.MultiRect;
import ly.img.android.pool.ObjectPool;
import ly.img.android.pool.Resettable;
import ly.img.android.util.MathKt;
import ly.img.android.opengl.canvas.GlRect;
import ly.img.android.opengl.canvas.GlRectMode;
import ly.img.android.opengl.canvas.GlResource;
import ly.img.android.opengl.programs.GlProgramShapeDraw;
import org.jetbrains.annotations.NotNull;

/**
 * Holds up to eight textures that are bound to consecutive texture units and uploaded as a sampler array uniform.
 */
public final class MultiTextureUniform extends GlResource {
    private int textureUnit;
    private final @NotNull
    GlRect holder;

    private int layerCount;
    private final @NotNull
    int[] unitIndices;
    private int layerOffset;
    private final @NotNull
    GlProgramShapeDraw transformState;

    private int textureCount;
    private int cursor;
    private float scale;
    private final @NotNull
    int[] sampledUnits;
    private float opacity;
    private final @NotNull
    List<FrameBufferTexture> textures;

    /**
     * Scale and opacity start at 1 and every other number starts at zero.
     */
    public MultiTextureUniform() {
        transformState = new GlProgramShapeDraw();
        textures = new ArrayList<>(8);
        // Makes exactly TEXTURE_CACHE_SIZE textures at 1x1, so uploadTextures can index entries 0
        // to 7 of both textures and sampledUnits.
        for (int i = 0; i < 8; i++) {
            FrameBufferTexture texture = new FrameBufferTexture(1, 1);
            texture.setTextureParameters(GLES20.GL_LINEAR, GLES20.GL_CLAMP_TO_EDGE);
            textures.add(texture);
        }
        holder = new GlRect(GlRectMode.DEFAULT, true);
        // Has 32 entries and is exposed through getUnitIndices; this class itself never reads or
        // writes it.
        unitIndices = new int[32];
        // Its length must equal TEXTURE_CACHE_SIZE, because glUniform1iv reads that many ints from
        // offset 0.
        sampledUnits = new int[8];
        scale = 1f;
        opacity = 1f;
    }

    @Override
    protected void onRelease() {

    }

    public final void setScale(float scale) {
        this.scale = scale;
    }


    /**
     * Sets how many textures uploadTextures binds. Zero or a negative value acts as one through
     * getActiveCount. Values above eight would index past the textures list and sampledUnits.
     */
    public final void setTextureCount(int textureCount) {
        this.textureCount = textureCount;
    }


    /**
     * Binds textures 0 to activeCount-1 to units textureUnit, textureUnit+1 and so on, and stores
     * each value bindTexture returns. It pads the remaining slots and sends all eight to the
     * uniform. For example, with textureCount 3 and textureUnit 2, textures bind to units 2, 3 and
     * 4, and slots 3 to 7 copy slot 2. The textureUnit field is not consulted; the argument is
     * used instead.
     */
    public final void uploadTextures(int uniformLocation, int textureUnit) {
        for (int i = 0; i < getActiveCount(); i++) {
            sampledUnits[i] = textures.get(i).bindTexture(textureUnit + i);
        }

        // Unused slots repeat the last active unit so the whole sampler array stays valid.
        for (int i = getActiveCount(); i < TEXTURE_CACHE_SIZE; i++) {
            // getActiveCount is at least 1, so this index is never negative.
            sampledUnits[i] = sampledUnits[getActiveCount() - 1];
        }

        // Always writes eight entries, whatever the active count, so the shader array must hold at
        // least eight samplers.
        GLES20.glUniform1iv(uniformLocation, TEXTURE_CACHE_SIZE, sampledUnits, 0);
    }

    public final @NotNull
    GlProgramShapeDraw getTransformState() {
        return transformState;
    }


    public final void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public final void setLayerOffset(int length) {
        layerOffset = length;
    }


    /**
     * Returns the live list, not a copy, so changes made by callers affect what uploadTextures
     * binds.
     */
    public final @NotNull
    List<FrameBufferTexture> getTextures() {
        return textures;
    }

    public final void setTextureUnit(int textureUnit) {
        this.textureUnit = textureUnit;
    }

    public final int getLayerCount() {
        return layerCount;
    }

    public final void setLayerCount(int length) {
        layerCount = length;
    }

    /**
     * Returns the texture count, but at least 1.
     */
    public final int getActiveCount() {
        // For example, textureCount 0 gives 1 and 5 gives 5. This keeps index 0 available for
        // padding in uploadTextures.
        return MathKt.maxInt(textureCount, 1);
    }

    public final void setCursor(int cursor) {
        this.cursor = cursor;
    }

    /**
     * Returns the internal array itself, so writes by callers change this object's state.
     */
    public final @NotNull
    int[] getUnitIndices() {
        return unitIndices;
    }

    public final int getLayerOffset() {
        return layerOffset;
    }

    public final @NotNull
    GlRect getHolder() {
        return holder;
    }

    public final int getTextureUnit() {
        return textureUnit;
    }

    public final float getScale() {
        return scale;
    }

    public final float getOpacity() {
        return opacity;
    }

    public final int getCursor() {
        return cursor;
    }

    /**
     * Pooled description of one step: a region, its resolution and absolute and relative offsets.
     * <p>
     * Defaults are an empty region, zero for all offsets and resolutions and 1f for sourceSample.
     * {@link #reset()} restores the defaults except the resolutions.
     */
    public static final class StepInfo implements Cacheable, Resettable {
        /**
         * Link that the pool sets through setNext and reads through getNext. It is kept out of
         * equals, hashCode and toString.
         */
        private Cacheable parent;

        public final MultiRect getRegion() {
            return region;
        }

        /**
         * Each instance owns its own region, and reset clears it in place rather than replacing
         * it.
         */
        private @NotNull
        MultiRect region;
        private int xResolution;

        private int yResolution;

        private int offsetTop;

        private int offsetLeft;

        private int offsetRight;

        private int offsetBottom;

        private float relativeOffsetLeft;

        private float relativeOffsetTop;

        private float relativeOffsetRight;

        public final float getSourceSample() {
            return sourceSample;
        }

        private float relativeOffsetBottom;

        private float sourceSample;

        /**
         * The relative offsets are passed top, left, right, bottom, the same order as the absolute
         * ones, even though the relative fields are declared left first.
         */
        public StepInfo(@NotNull MultiRect region, int xResolution, int yResolution, int offsetTop, int offsetLeft, int offsetRight, int offsetBottom, float relativeOffsetTop, float relativeOffsetLeft, float relativeOffsetRight, float relativeOffsetBottom, float sourceSample) {
            this.region = region;
            this.xResolution = xResolution;
            this.yResolution = yResolution;
            this.offsetTop = offsetTop;
            this.offsetLeft = offsetLeft;
            this.offsetRight = offsetRight;
            this.offsetBottom = offsetBottom;
            this.relativeOffsetLeft = relativeOffsetLeft;
            this.relativeOffsetTop = relativeOffsetTop;
            this.relativeOffsetRight = relativeOffsetRight;
            this.relativeOffsetBottom = relativeOffsetBottom;
            this.sourceSample = sourceSample;
        }

        /**
         * Pool of reusable step infos.
         */
        public static final StepInfoPool POOL = new StepInfoPool();

        public static final class StepInfoPool extends ObjectPool<StepInfo> {

            /**
             * Supplies StepInfoFactory as the creator of StepInfo instances for this pool.
             */
            private StepInfoPool() {
                super(16, StepInfoFactory.INSTANCE);
            }
        }

        public StepInfo() {
            // Each default instance obtains a fresh empty MultiRect and starts with sourceSample
            // 1f.
            this(MultiRect.obtainEmpty(), 0, 0, 0, 0, 0, 0, 0f, 0f, 0f, 0f, 1f);
        }


        @Override
        public void setNext(Cacheable parent) {
            this.parent = parent;
        }

        @Override
        public Cacheable getNext() {
            return parent;
        }


        /**
         * xResolution and yResolution are left untouched, so a reused instance keeps its earlier
         * resolutions until they are set again.
         */
        @Override
        public void reset() {
            region.reset();
            offsetTop = 0;
            offsetLeft = 0;
            offsetRight = 0;
            offsetBottom = 0;
            relativeOffsetLeft = 0;
            relativeOffsetTop = 0;
            relativeOffsetRight = 0;
            relativeOffsetBottom = 0;
            sourceSample = 1;
        }

        @Override
        public void recycle() {
            // Hands this instance back to the shared POOL. This method does not clear its fields
            // itself.
            POOL.release(this);
        }


        public final float getRelativeOffsetBottom() {
            return relativeOffsetBottom;
        }

        public final void setRelativeOffsetBottom(float relativeOffsetBottom) {
            this.relativeOffsetBottom = relativeOffsetBottom;
        }

        public final void setOffsetBottom(int offsetBottom) {
            this.offsetBottom = offsetBottom;
        }

        public final int getOffsetBottom() {
            return offsetBottom;
        }

        public final int getOffsetLeft() {
            return offsetLeft;
        }

        public final void setOffsetLeft(int offsetLeft) {
            this.offsetLeft = offsetLeft;
        }

        public final int getOffsetRight() {
            return offsetRight;
        }

        public final void setOffsetRight(int offsetRight) {
            this.offsetRight = offsetRight;
        }

        public final int getOffsetTop() {
            return offsetTop;
        }

        public final void setOffsetTop(int offsetTop) {
            this.offsetTop = offsetTop;
        }

        public final float getRelativeOffsetLeft() {
            return relativeOffsetLeft;
        }

        public final void setRelativeOffsetLeft(float relativeOffsetLeft) {
            this.relativeOffsetLeft = relativeOffsetLeft;
        }

        public final float getRelativeOffsetRight() {
            return relativeOffsetRight;
        }

        public final void setRelativeOffsetRight(float relativeOffsetRight) {
            this.relativeOffsetRight = relativeOffsetRight;
        }

        public final float getRelativeOffsetTop() {
            return relativeOffsetTop;
        }

        public final void setRelativeOffsetTop(float relativeOffsetTop) {
            this.relativeOffsetTop = relativeOffsetTop;
        }

        public final void setXResolution(int xResolution) {
            this.xResolution = xResolution;
        }

        public final void setYResolution(int yResolution) {
            this.yResolution = yResolution;
        }

        public final void setSourceSample(float sourceSample) {
            this.sourceSample = sourceSample;
        }


        @Override
        public boolean equals(Object other) {
            // Compares all twelve data fields. The region uses a null-safe equals, and the floats
            // use Float.compare, so NaN equals NaN but 0f and -0f differ.
            if (this != other) {
                if (other instanceof StepInfo) {
                    StepInfo info = (StepInfo) other;
                    if (Intrinsics.areEqual(region, info.region) && xResolution == info.xResolution && yResolution == info.yResolution
                            && offsetTop == info.offsetTop && offsetLeft == info.offsetLeft && offsetRight == info.offsetRight
                            && offsetBottom == info.offsetBottom && Float.compare(relativeOffsetTop, info.relativeOffsetTop) == 0
                            && Float.compare(relativeOffsetLeft, info.relativeOffsetLeft) == 0
                            && Float.compare(relativeOffsetRight, info.relativeOffsetRight) == 0
                            && Float.compare(relativeOffsetBottom, info.relativeOffsetBottom) == 0
                            && Float.compare(sourceSample, info.sourceSample) == 0) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            MultiRect region = this.region;
            // Folds the same fields as equals with factor 31. floatToIntBits matches
            // Float.compare's treatment of NaN and signed zero, which keeps hashCode consistent
            // with equals. A null region adds 0.
            return (((((((((((region != null ? region.hashCode() : 0) * 31 + xResolution) * 31 + yResolution) * 31 + offsetTop) * 31
                    + offsetLeft) * 31 + offsetRight) * 31 + offsetBottom) * 31 + Float.floatToIntBits(relativeOffsetTop)) * 31
                    + Float.floatToIntBits(relativeOffsetLeft)) * 31 + Float.floatToIntBits(relativeOffsetRight)) * 31
                    + Float.floatToIntBits(relativeOffsetBottom)) * 31 + Float.floatToIntBits(sourceSample);
        }

        @Override
        public String toString() {
            // The resolutions appear under the short labels xRes and yRes.
            return "StepInfo(region=" + region + ", xRes=" + xResolution + ", yRes=" + yResolution + ", offsetTop=" + offsetTop + ", offsetLeft=" + offsetLeft + ", offsetRight=" + offsetRight + ", offsetBottom=" + offsetBottom + ", relativeOffsetTop=" + relativeOffsetTop + ", relativeOffsetLeft=" + relativeOffsetLeft + ", relativeOffsetRight=" + relativeOffsetRight + ", relativeOffsetBottom=" + relativeOffsetBottom + ", sourceSample=" + sourceSample + ")";
        }
    }

    public enum SamplingMode {
        NATIVE_MIP_MAP,
        TEXTURE_ARRAY,
        TEXTURE_CHOICE
    }

    /**
     * Length of the sampler array written by uploadTextures, and the number of textures built in
     * the constructor.
     */
    private static final int TEXTURE_CACHE_SIZE = 8;
}
