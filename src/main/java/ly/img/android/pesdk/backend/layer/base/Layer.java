package ly.img.android.pesdk.backend.layer.base;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import ly.img.android.pesdk.utils.TouchGesture;

/**
 * Layer interface implement the common methods to work with this library.
 * You don't need to implement this interface directly if you extend from the {@link LayerBase}!
 *
 * @see DrawLayer
 * @see LayerBase
 */
@SuppressWarnings("EmptyMethod")
public interface Layer {
    /**
     * Layer lifecycle and input contract used by the editor; LayerBase supplies the lifecycle
     * parts.
     */
    boolean isRelativeToCrop();

    void onActivated();

    /**
     * Both attach and detach return whether the state actually changed, so repeated calls are
     * harmless.
     */
    boolean onAttached();

    boolean onDetached();

    void onDeactivated();

    void onSizeChanged(int width, int height);

    void onMotionEvent(TouchGesture event);

    boolean doRespondOnClick(TouchGesture event);

    void setImageRect(@NonNull Rect rect);
}
