/*
 * Empties the GL error queue by calling glGetError until it returns GL_NO_ERROR, logging each code
 * in hex with a new Throwable so that the log shows the calling stack. It must run on a thread
 * with a current GL context.
 */
package ly.img.android.opengl;

import android.opengl.GLES20;
import android.util.Log;

/**
 * Reports the errors GL has recorded since the last check.
 */
public final class GlCheck {
    private static final String TAG = "GlCheck";

    private GlCheck() {
    }

    /**
     * Logs and clears every pending GL error, with the stack of the caller.
     *
     * @return true if there was none.
     */
    public static boolean check() {
        boolean clean = true;
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            clean = false;
            Log.e(TAG, "GL error 0x" + Integer.toHexString(error), new Throwable());
        }
        return clean;
    }

    /**
     * Delegates to check() and returns the same result.
     */
    public static boolean checkGlError() {
        return check();
    }
}
