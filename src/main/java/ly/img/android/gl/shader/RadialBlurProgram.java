/*
 * Builds a directional blur whose strength grows with distance from a start point. The GL program
 * pairs the offset vertex shader with an inline fragment shader. The set methods convert caller
 * values with toAbsolute, toRelative or toRelativePosition and then call the matching upload
 * method. Each upload method caches its uniform location on first use, and onHandlesInvalidated
 * clears all nine caches.
 */
package ly.img.android.gl.shader;

import android.opengl.GLES20;

import ly.img.android.opengl.canvas.GlFragmentShader;
import ly.img.android.opengl.canvas.GlProgram;
import ly.img.android.opengl.canvas.GlVertexShader;
import ly.img.android.texture.MultiTextureUniform;
import ly.img.android.pesdk.backend.focus.FocusShaders;

public abstract class RadialBlurProgram extends GlProgram {

  /**
   * Each location starts at -1, meaning it has not been queried yet; the matching upload method
   * fills it in and reuses it afterwards.
   */
  private int lodRectLocation = -1;
  private int imageLocation = -1;
  private int offsetLocation = -1;
  private int gradientSizeLocation = -1;
  private int blurRadiusLocation = -1;
  private int sizeLocation = -1;
  private int texSizeLocation = -1;
  private int startPositionLocation = -1;
  private int deltaLocation = -1;

  public RadialBlurProgram() {
    // The shader corrects the distance for aspect ratio, then sets radius = u_blurRadius *
    // smoothstep(0, 1, (distance - size) / gradientSize). With aspect 1, size 0.2 and gradient
    // 0.1, a pixel at distance 0.25 gets half the full radius. It then takes 11 taps along
    // u_delta, weighted 1 - |t/5|, for a total weight of 5, at mip level max(log2(radius/5), 0). A
    // radius of 10 reads level 1.
    super(new GlVertexShader(FocusShaders.vertex_shader_offset),
            new GlFragmentShader("precision highp float;\n\nvirtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\nuniform #ABSOLUTE float u_blurRadius;\nuniform #RELATIVE float u_gradientSize;\nuniform #RELATIVE float u_size;\n\nuniform #RELATIVE vec2 u_startPosition;\nuniform vec2 u_delta;\nuniform vec2 u_texSize;\n\nvarying vec2 v_texCoord;\n\nconst float blurSteps = 5.0;\nconst float EPSILON = 0.000001;\n\nvoid main() {\n    vec4 color = vec4(0.0);\n    float total = 0.0;\n    float aspect = u_texSize.x / u_texSize.y;\n\n    vec2 diff = v_texCoord - u_startPosition;\n    diff.y /= aspect;\n\n    // Acually the same as distance(), but distance() is broken on some divices, with no highp prescison.\n    float pointDistance = sqrt(diff.x * diff.x + diff.y * diff.y);\n\n    float gradientSize = u_gradientSize / aspect;\n    float size = u_size / aspect;\n    float radius = u_blurRadius * smoothstep(\n        0.0,\n        1.0,\n        (abs(pointDistance) - size) / gradientSize\n    );\n\n    float percent;\n    float weight;\n    vec4 samplePix;\n\n    float lod = max(log2(radius / blurSteps), 0.0);\n    for (float t = -blurSteps; t <= blurSteps; t++) {\n        percent = t / blurSteps;\n\n        samplePix = textureVirtualMipMap2D(u_image, v_texCoord + u_delta * percent * radius / u_texSize, lod);\n\n        weight = (1.0 - abs(percent));\n        color += samplePix * weight;\n        total += weight;\n    }\n\n    color /= max(total, EPSILON);\n\n    gl_FragColor = clamp(color, 0.0, 1.0);\n}\n"));
  }

  public void uploadOffset(float leftW, float leftH, float rightW, float rightH) {
    if (offsetLocation == -1) {
      offsetLocation = getUniform("offset");
    }
    GLES20.glUniform4f(offsetLocation, leftW, leftH, rightW, rightH);
  }

  /**
   * The lookups use texu_image and lodRectu_image rather than u_image, because the source declares
   * u_image only through the virtualMipMap2D marker. These names must match what the linked
   * program exposes.
   */
  public void uploadImage(MultiTextureUniform multiTextureUniform) {
    if (imageLocation == -1) {
      imageLocation = getUniform("texu_image");
    }
    if (lodRectLocation == -1) {
      lodRectLocation = getUniform("lodRectu_image");
    }
    multiTextureUniform.uploadTextures(imageLocation, GLES20.GL_TEXTURE0);

    multiTextureUniform.getTextureUnit();
    int[] unitIndices = multiTextureUniform.getUnitIndices();
    // glUniform4iv reads 4 ints per active texture, so unitIndices must hold at least 4 ×
    // getActiveCount() values.
    GLES20.glUniform4iv(lodRectLocation, multiTextureUniform.getActiveCount(), unitIndices, 0);
  }

  /**
   * Reads two floats from index 0 into the vec2 u_startPosition.
   */
  public void uploadStartPosition(float[] startPosition) {
    if (startPositionLocation == -1) {
      startPositionLocation = getUniform("u_startPosition");
    }
    GLES20.glUniform2fv(startPositionLocation, 1, startPosition, 0);
  }

  public void uploadDelta(float deltaX, float deltaY) {
    if (deltaLocation == -1) {
      deltaLocation = getUniform("u_delta");
    }
    GLES20.glUniform2f(deltaLocation, deltaX, deltaY);
  }

  /**
   * The shader marks u_blurRadius as ABSOLUTE, so the radius goes through toAbsolute. Calling
   * uploadBlurRadius directly skips that conversion.
   */
  public void setBlurRadius(float radius) {
    uploadBlurRadius(toAbsolute(radius));
  }

  /**
   * u_startPosition is RELATIVE in the shader, so the point is converted with toRelativePosition
   * before upload.
   */
  public void setStartPosition(float startX, float startY) {
    uploadStartPosition(toRelativePosition(startX, startY));
  }

  public void uploadBlurRadius(float radius) {
    if (blurRadiusLocation == -1) {
      blurRadiusLocation = getUniform("u_blurRadius");
    }
    GLES20.glUniform1f(blurRadiusLocation, radius);
  }

  public void uploadTexSize(float width, float height) {
    if (texSizeLocation == -1) {
      texSizeLocation = getUniform("u_texSize");
    }
    GLES20.glUniform2f(texSizeLocation, width, height);
  }

  @Override
  public void onHandlesInvalidated() {
    lodRectLocation = -1;
    imageLocation = -1;
    offsetLocation = -1;
    gradientSizeLocation = -1;
    blurRadiusLocation = -1;
    sizeLocation = -1;
    texSizeLocation = -1;
    startPositionLocation = -1;
    deltaLocation = -1;
  }

  /**
   * u_gradientSize is RELATIVE, so the value is passed through toRelative. The shader divides by
   * the gradient size, so zero gives an undefined smoothstep input.
   */
  public void setGradientSize(float gradientSize) {
    uploadGradientSize(toRelative(gradientSize));
  }

  public void uploadGradientSize(float relativeGradientSize) {
    if (gradientSizeLocation == -1) {
      gradientSizeLocation = getUniform("u_gradientSize");
    }
    GLES20.glUniform1f(gradientSizeLocation, relativeGradientSize);
  }

  /**
   * u_size is RELATIVE as well; pixels closer to the start point than this size get a zero blur
   * radius.
   */
  public void setSize(float size) {
    uploadSize(toRelative(size));
  }

  public void uploadSize(float relativeSize) {
    if (sizeLocation == -1) {
      sizeLocation = getUniform("u_size");
    }
    GLES20.glUniform1f(sizeLocation, relativeSize);
  }
}
