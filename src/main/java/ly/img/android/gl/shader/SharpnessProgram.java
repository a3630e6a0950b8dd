package ly.img.android.gl.shader;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.texture.GlTexture;
import ly.img.android.pesdk.backend.adjustment.AdjustmentShaderIds;

/**
 * Feeds the adjustment sharpness shader pair three inputs: an image texture on unit 0, a pair of
 * per-pixel offsets and a sharpness strength. Each upload lazily looks up its uniform location and
 * keeps it until onHandlesInvalidated resets all three to -1. A subclass or caller supplies the
 * draw calls and chooses the order of uploads; all uploads must happen while this program is the
 * active GL program.
 */
public abstract class SharpnessProgram extends GlProgram {

  private int imageLocation = -1;
  private int pixelDimensionLocation = -1;
  private int sharpnessLocation = -1;

  public SharpnessProgram() {
    super(new GlVertexShader(AdjustmentShaderIds.vertex_shader_default),
            new GlFragmentShader(AdjustmentShaderIds.fragment_shader_sharpness));
  }

  public void uploadImage(GlTexture image) {
    if (imageLocation == -1) {
      imageLocation = getUniform("u_image");
    }
    // The image always uses texture unit 0, so any other texture on that unit is replaced.
    image.bindTexture(imageLocation, GLES20.GL_TEXTURE0);
  }

  public void uploadPixelDimension(float texelWidthOffset, float texelHeightOffset) {
    if (pixelDimensionLocation == -1) {
      pixelDimensionLocation = getUniform("u_pixelDimension");
    }
    // Both offsets go to u_pixelDimension as one vec2, unscaled.
    GLES20.glUniform2f(pixelDimensionLocation, texelWidthOffset, texelHeightOffset);
  }

  public void uploadSharpness(float sharpness) {
    if (sharpnessLocation == -1) {
      sharpnessLocation = getUniform("u_sharpness");
    }
    // The sharpness is sent to u_sharpness unchanged as one float.
    GLES20.glUniform1f(sharpnessLocation, sharpness);
  }

  @Override
  public void onHandlesInvalidated() {
    imageLocation = -1;
    pixelDimensionLocation = -1;
    sharpnessLocation = -1;
  }
}
