package ly.img.android.pesdk.backend.text;

/**
 * The {@link TextLayout} the text designs measure and draw their text blocks with.
 */
public class TextInBoundsDrawer extends TextLayout {
}
