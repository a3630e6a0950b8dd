/*
 * Binds a FrameItem in two stages. The synchronous bindData sizes the cell and blanks the image,
 * createAsyncData produces the thumbnail, and the two-argument bindData shows it. Selection
 * changes have no effect.
 */
package ly.img.android.pesdk.ui.widgets;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;

import ly.img.android.pesdk.ui.ColorPickerIds;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;

/**
 * The RecyclerView ViewHolder that shows the video frame of a {@link FrameItem}, as wide as the
 * item says. The frame is decoded off the main thread.
 */
@Keep
public class VideoFrameViewHolder extends ItemAdapter.ListItemViewHolder<FrameItem, Bitmap> {
    private final ImageView imageView;

    @Keep
    public VideoFrameViewHolder(View view) {
        super(view);
        imageView = view.findViewById(ColorPickerIds.image);
    }

    @Override
    protected void bindData(FrameItem data) {
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        // The item width may be fractional and is rounded to whole pixels for the layout.
        params.width = Math.round(data.getWidth());
        itemView.setLayoutParams(params);
        // Clears a recycled frame until the new one is decoded.
        imageView.setImageBitmap(null);
    }

    @Override
    protected Bitmap createAsyncData(FrameItem data) {
        // Requests a thumbnail of 64 dp in pixels, e.g. 128 at density 2.
        return data.getThumbnailBitmap(Math.round(64 * uiDensity));
    }

    @Override
    protected void bindData(FrameItem data, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Frames are not selectable.
     */
    @Override
    public void setSelectedState(boolean selected) {
    }
}
