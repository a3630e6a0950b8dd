package ly.img.android.pesdk.ui.holder;

import a.d.i.u;

import androidx.recyclerview.widget.m;

/**
 * Callbacks taking a view holder, optionally together with a second argument.
 */
public interface HolderCallback {
    /**
     * Binds the given view holder without a second argument.
     */
    void bindItem(m.e0 viewHolder);

    /**
     * Binds the given view holder together with the u value passed alongside it.
     */
    void bindItem(m.e0 viewHolder, u payloads);

    /**
     * Reverses bindItem for the given view holder.
     */
    void unbindItem(m.e0 viewHolder);

    /**
     * Reverses bindItem for the given view holder, taking the same kind of u value as the binding
     * overload.
     */
    void unbindItem(m.e0 viewHolder, u payloads);
}
