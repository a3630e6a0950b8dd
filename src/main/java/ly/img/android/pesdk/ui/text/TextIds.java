/*
 * Mirrors six R.id values as static int fields. They are copied once when the class initializes
 * and never change afterwards, and the class holds no other state.
 */
package ly.img.android.pesdk.ui.text;

import ly.img.android.pesdk.ui.R;

/**
 * View ids of the text tool panels and the font list items; each entry mirrors R.id.
 */
public final class TextIds {
    public static final int contentHolder = R.id.contentHolder;
    public static final int label = R.id.label;
    public static final int optionList = R.id.optionList;
    public static final int quickOptionList = R.id.quickOptionList;
    public static final int text = R.id.text;
    public static final int textInputField = R.id.textInputField;
}
