package ly.img.android.pesdk.ui.holder;

import a.d.i.u;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callbacks taking a view holder, optionally together with a second argument.
 */
public interface HolderCallback {
    /**
     * Binds the given view holder without a second argument.
     */
    void bindItem(RecyclerView.ViewHolder viewHolder);

    /**
     * Binds the given view holder together with the u value passed alongside it.
     */
    void bindItem(RecyclerView.ViewHolder viewHolder, u payloads);

    /**
     * Reverses bindItem for the given view holder.
     */
    void unbindItem(RecyclerView.ViewHolder viewHolder);

    /**
     * Reverses bindItem for the given view holder, taking the same kind of u value as the binding
     * overload.
     */
    void unbindItem(RecyclerView.ViewHolder viewHolder, u payloads);
}
