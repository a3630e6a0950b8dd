/*
 * An image view with a fixed icon: every constructor ends in the three-argument one, which sets
 * the photo roll icon once the superclass constructor has run.
 */
package ly.img.android.pesdk.ui.activity.widgets.buttons;

import android.content.Context;
import android.util.AttributeSet;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.DrawableResources;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * Button of the camera that opens the gallery; it shows the photo roll icon.
 */
public class GalleryButton extends ImageSourceView {

    public GalleryButton(Context context) {
        this(context, null, 0);
    }

    public GalleryButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set after super returns, so it replaces any image the superclass constructor may have
        // set.
        setImageSource(ImageSource.create(DrawableResources.imgly_icon_photoroll));
    }
}
