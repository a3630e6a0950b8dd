/*
 * Holds two lookup tables that turn a VideoSource or ImageSource source type into a fixed case
 * number. Each table is indexed by the constant's ordinal, so a switch can branch on the number
 * instead of the enum.
 */
package ly.img.android.pesdk.utils;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;

public final class SourceTypeSwitchMap {
    /**
     * Sized by the enum's constant count, so every ordinal is a valid index. Constants not
     * assigned below keep the array default of 0.
     */
    public static final int[] $SwitchMap$ly$img$android$pesdk$backend$decoder$VideoSource$SOURCE_TYPE = new int[VideoSource.SOURCE_TYPE.values().length];
    public static final int[] $SwitchMap$ly$img$android$pesdk$backend$decoder$ImageSource$SOURCE_TYPE;

    static {
        // Each slot is found through ordinal() when the class loads, so a number stays with its
        // constant even if the enum's declaration order changes. ASSET gets 3 whatever its ordinal
        // is.
        $SwitchMap$ly$img$android$pesdk$backend$decoder$VideoSource$SOURCE_TYPE[VideoSource.SOURCE_TYPE.RESOURCE.ordinal()] = 1;
        $SwitchMap$ly$img$android$pesdk$backend$decoder$VideoSource$SOURCE_TYPE[VideoSource.SOURCE_TYPE.EMPTY.ordinal()] = 2;
        $SwitchMap$ly$img$android$pesdk$backend$decoder$VideoSource$SOURCE_TYPE[VideoSource.SOURCE_TYPE.ASSET.ordinal()] = 3;
        $SwitchMap$ly$img$android$pesdk$backend$decoder$VideoSource$SOURCE_TYPE[VideoSource.SOURCE_TYPE.NONE.ordinal()] = 4;
        $SwitchMap$ly$img$android$pesdk$backend$decoder$VideoSource$SOURCE_TYPE[VideoSource.SOURCE_TYPE.URI.ordinal()] = 5;
        // Built in the static block after the video table is filled, with the same scheme,
        // numbering its six listed constants 1 to 6.
        $SwitchMap$ly$img$android$pesdk$backend$decoder$ImageSource$SOURCE_TYPE = new int[ImageSource.SOURCE_TYPE.values().length];
        $SwitchMap$ly$img$android$pesdk$backend$decoder$ImageSource$SOURCE_TYPE[ImageSource.SOURCE_TYPE.RESOURCE.ordinal()] = 1;
        $SwitchMap$ly$img$android$pesdk$backend$decoder$ImageSource$SOURCE_TYPE[ImageSource.SOURCE_TYPE.STATE_SET.ordinal()] = 2;
        $SwitchMap$ly$img$android$pesdk$backend$decoder$ImageSource$SOURCE_TYPE[ImageSource.SOURCE_TYPE.CANVAS.ordinal()] = 3;
        $SwitchMap$ly$img$android$pesdk$backend$decoder$ImageSource$SOURCE_TYPE[ImageSource.SOURCE_TYPE.VIDEO.ordinal()] = 4;
        $SwitchMap$ly$img$android$pesdk$backend$decoder$ImageSource$SOURCE_TYPE[ImageSource.SOURCE_TYPE.NONE.ordinal()] = 5;
        $SwitchMap$ly$img$android$pesdk$backend$decoder$ImageSource$SOURCE_TYPE[ImageSource.SOURCE_TYPE.URI.ordinal()] = 6;
    }
}
