/*
 * Supplies a RecyclerView with no rows. getItemCount returns 0, so RecyclerView has no position to
 * bind, and the holder built from the parent itself prints as "null".
 */
package ly.img.android.pesdk.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyAdapter extends RecyclerView.Adapter {

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new RecyclerView.ViewHolder(parent) {
      @NonNull
      @Override
      public String toString() {
        return "null";
      }
    };
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public int getItemCount() {
    return 0;
  }
}
