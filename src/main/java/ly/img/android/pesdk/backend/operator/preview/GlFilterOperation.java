/*
 * Applies the filter chosen in FilterSettings to the incoming texture. render compares the
 * settings' filter with the one it last saw and uploads a lookup-table bitmap when a new color LUT
 * filter appears. While the operation is dirty, it draws the input into filterBuffer with the
 * lookup-table, blur or duotone program. Filters of any other type leave currentFilter null, and
 * the input then passes through unchanged.
 */
package ly.img.android.pesdk.backend.operator.preview;

import android.graphics.Color;
import android.opengl.GLES20;

import ly.img.android.gl.shader.DuotoneProgram;
import ly.img.android.gl.shader.LayerBlendProgram;
import ly.img.android.gl.shader.Lut3dProgram;
import ly.img.android.opengl.canvas.GlRectMode;
import ly.img.android.texture.FrameBufferTexture;
import ly.img.android.texture.GlImageTexture;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.filter.BaseFilter;
import ly.img.android.pesdk.backend.filter.BlurFilter;
import ly.img.android.pesdk.backend.filter.ColorLutFilter;
import ly.img.android.pesdk.backend.filter.SizedFilter;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.utils.MathUtils;

public class GlFilterOperation extends GlOperation {
    private FilterSettings filterSettings;

    private GlRectMode quadBuffer;
    private Lut3dProgram lutProgram;
    private LayerBlendProgram blurProgram;
    private DuotoneProgram duotoneProgram;

    private FrameBufferTexture filterBuffer;

    private GlImageTexture textureParams;
    /**
     * The filter last adopted by render; null means no supported filter is active and the input is
     * returned as it is.
     */
    private BaseFilter currentFilter = null;

    @Override
    protected GlTexture render(GlTexture textureIn) {
        BaseFilter filterNew = filterSettings.getFilterValue();

        // A changed filter is adopted only if it is one of the three supported kinds. Otherwise,
        // including when the value is null, the cached filter is cleared.
        if (currentFilter == null || !currentFilter.equals(filterNew)) {

            if (filterNew instanceof ColorLutFilter) {
                currentFilter = filterNew;
                // The lookup-table bitmap is handed to textureParams only when the filter changes,
                // not on every frame.
                textureParams.setBitmap(((ColorLutFilter) filterNew).getLutBitmap());
                flagAsDirty();
            } else if (filterNew instanceof BlurFilter || filterNew instanceof SizedFilter) {
                currentFilter = filterNew;
                flagAsDirty();
            } else {
                currentFilter = null;
            }
        }
        if (isDirty()) {
            // The output buffer takes the input's size before any program draws into it.
            filterBuffer.resizeToTexture(textureIn);
            if (currentFilter instanceof ColorLutFilter) {
                ColorLutFilter colorLutFilter = (ColorLutFilter) currentFilter;

                filterBuffer.startRecord();

                lutProgram.setFlipped(textureIn.isFlipped());
                quadBuffer.useProgram(lutProgram);
                // Passes the lookup table's texture size and its column and row tile counts to the
                // shader.
                lutProgram.setTexRes(colorLutFilter.getTextureSize());
                lutProgram.setHTileCount(colorLutFilter.getLutColumns());
                lutProgram.setVTileCount(colorLutFilter.getLutRows());
                lutProgram.setIntensity(filterSettings.getFilterIntensity());

                lutProgram.bindImage(textureIn);
                lutProgram.bindLutTexture(textureParams);

                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                quadBuffer.unbind();
                filterBuffer.endRecord();

            } else if (currentFilter instanceof BlurFilter) {
                filterBuffer.startRecord();
                quadBuffer.useProgram(blurProgram);

                // The line spacing scales with the smaller view side; for example, 1080 by 1920
                // gives 1080 / 60 = 18, using integer division.
                blurProgram.setDelta(Math.min(viewWidth, viewHeight) / 60);
                blurProgram.setWidth(viewWidth);
                blurProgram.setHeight(viewHeight);

                blurProgram.bindImage(textureIn);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                quadBuffer.unbind();
                filterBuffer.endRecord();
            } else if (currentFilter instanceof SizedFilter) {
                // The filter's width and height values are read as packed ARGB colors for the dark
                // tone and the light tone.
                int darkColor = ((SizedFilter) currentFilter).getWidth();
                int lightColor = ((SizedFilter) currentFilter).getHeight();
                filterBuffer.startRecord();
                duotoneProgram.setFlipped(textureIn.isFlipped());
                quadBuffer.useProgram(duotoneProgram);
                // The settings intensity, which runs from 0 to 1, is stretched to the range -1 to
                // 1; for example, 0.75 becomes 0.5 and 0.5 becomes 0.
                float intensity = MathUtils.mapRange(
                    filterSettings.getFilterIntensity(),
                    0, 1,
                    -1, 1
                );
                duotoneProgram.setIntensity(intensity);
                // Each channel from 0 to 255 is scaled into the range 0 to 1, so a red value of
                // 255 becomes 1.0.
                duotoneProgram.setDarkColor(
                    Color.red(darkColor) / 255F,
                    Color.green(darkColor) / 255F,
                    Color.blue(darkColor) / 255F,
                    Color.alpha(darkColor) / 255F
                );
                duotoneProgram.setLightColor(
                    Color.red(lightColor) / 255F,
                    Color.green(lightColor) / 255F,
                    Color.blue(lightColor) / 255F,
                    Color.alpha(lightColor) / 255F
                );

                duotoneProgram.bindImage(textureIn);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                quadBuffer.unbind();
                filterBuffer.endRecord();
            }
        }
        // Only an active filter returns its buffer; if the buffer was not redrawn this frame, it
        // still holds the previous result.
        return currentFilter != null ? filterBuffer : textureIn;
    }

    @Override
    public void flagAsDirty() {
        super.flagAsDirty();
    }

    @Override
    protected void glSetup() {
        quadBuffer = new GlRectMode(GlRectMode.DEFAULT_VERTICES, true);
        lutProgram = new Lut3dProgram();
        blurProgram = new LayerBlendProgram();
        duotoneProgram = new DuotoneProgram();
        textureParams = new GlImageTexture();
        currentFilter = null;
        // Nearest sampling reads each lookup-table texel without blending it with its neighbors.
        textureParams.setTextureParameters(
            GLES20.GL_NEAREST,
            GLES20.GL_CLAMP_TO_EDGE
        );

        filterBuffer = new FrameBufferTexture(viewWidth, viewHeight);
        filterBuffer.setTextureParameters(
            GLES20.GL_NEAREST,
            GLES20.GL_LINEAR,
            GLES20.GL_CLAMP_TO_EDGE
        );
    }

    @Override
    public void bindStateHandler(StateHandler stateHandler) {
        // Provides filterSettings, which render reads on every frame, so this must run before the
        // first render.
        filterSettings = stateHandler.getSettings(FilterSettings.class);
    }
}
