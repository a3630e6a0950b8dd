/*
 * Shows one text design style as a thumbnail recolored to match the current UI theme. The
 * constructor reads the theme's icon color and builds a color filter that first removes saturation
 * and then scales each channel by that color, storing the filter in a Paint. Each bind loads the
 * item's thumbnail into the image view and draws it through a hardware layer with that Paint, so
 * every thumbnail in this holder gets the same tint.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;
import ly.img.android.pesdk.ui.panels.items.StyleItem;
import ly.img.android.pesdk.ui.text_design.TextDesignAttrs;
import ly.img.android.pesdk.ui.text_design.TextDesignIds;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

@Keep
public class TextDesignViewHolder extends ItemAdapter.ListItemViewHolder<StyleItem, Void> implements View.OnClickListener {
    public final View contentHolder;
    protected final ImageSourceView imageView;
    /**
     * There is one Paint per holder, configured once in the constructor and reused across binds.
     */
    private Paint paint = new Paint();

    @Keep
    public TextDesignViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(TextDesignIds.image);
        contentHolder = itemView.findViewById(TextDesignIds.contentHolder);
        contentHolder.setOnClickListener(this);

        int theme = getStateHandler().getStateModel(UiConfigTheme.class).getTheme();
        TypedArray array = itemView.getContext()
                .obtainStyledAttributes(theme, new int[]{TextDesignAttrs.imgly_icon_color});
        // White is used when the theme does not define the icon color, and recycle releases the
        // TypedArray after this single read.
        int tintColor = array.getColor(0, Color.WHITE);
        array.recycle();

        ColorMatrix imgColorBackup = new ColorMatrix();
        ColorMatrix imgColorMatrix = new ColorMatrix();

        // Desaturate the thumbnail and tint it with the theme's icon color
        imgColorMatrix.setSaturation(0);
        // With tint 0xFF00FF00, a gray pixel of 200 becomes red 0, green 200 and blue 0 with its
        // alpha unchanged, since only the green and alpha factors are 1.
        imgColorMatrix.postConcat(new ColorMatrix(new float[]{
                Color.red(tintColor) / 255f, 0, 0, 0, 0,
                0, Color.green(tintColor) / 255f, 0, 0, 0,
                0, 0, Color.blue(tintColor) / 255f, 0, 0,
                0, 0, 0, Color.alpha(tintColor) / 255f, 0,
        }));
        imgColorMatrix.postConcat(imgColorBackup);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColorFilter(new ColorMatrixColorFilter(imgColorMatrix));
    }

    @Override
    protected void bindData(StyleItem item) {
        ImageSource thumbnailSource = item.getThumbnailSource();
        if (imageView != null) {
            imageView.setImageSource(thumbnailSource);
            imageView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
    }

    @Override
    public void onClick(View v) {
        dispatchSelection();
        dispatchOnItemClick();
    }

    @Override
    public void setSelectedState(boolean state) {
        contentHolder.setSelected(state);
    }
}
