package ly.img.android.pesdk.ui.holder;

import java.util.List;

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
     * Binds the given view holder together with the payloads passed alongside it.
     */
    void bindItem(RecyclerView.ViewHolder viewHolder, List<Object> payloads);

    /**
     * Reverses bindItem for the given view holder.
     */
    void unbindItem(RecyclerView.ViewHolder viewHolder);

    /**
     * Reverses bindItem for the given view holder, taking the same kind of payloads as the binding
     * overload.
     */
    void unbindItem(RecyclerView.ViewHolder viewHolder, List<Object> payloads);
}
