/*
 * List type for the chain's operations, which only code in this package can create.
 */
package ly.img.android.pesdk.backend.operator.preview;

import ly.img.android.pesdk.utils.RecencyList;

public final class GlOperationSet extends RecencyList<GlOperation> {
    GlOperationSet() {
    }
}
