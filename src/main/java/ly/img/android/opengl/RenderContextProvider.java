/*
 * Abstracts access to an EGL context, whether it is ready, and the render stage set from a
 * GlResource.
 */
package ly.img.android.opengl;

import javax.microedition.khronos.egl.EGLContext;

import ly.img.android.opengl.canvas.GlResource;

public interface RenderContextProvider {
  EGLContext getEglContext();

  boolean isReady();

  void setStage(GlResource resource, boolean immediately);

  void setStage(GlResource resource);

  GlResource.RenderStage getRenderStage();
}
