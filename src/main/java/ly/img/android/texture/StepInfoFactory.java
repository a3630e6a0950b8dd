/*
 * Builds a new default StepInfo on each call. Its single shared INSTANCE is passed to StepInfoPool
 * as the zero-argument creator, matching the arity 0 given to Lambda.
 */
package ly.img.android.texture;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.annotations.NotNull;

final class StepInfoFactory extends Lambda<MultiTextureUniform.StepInfo> implements Function0<MultiTextureUniform.StepInfo> {
    public static final StepInfoFactory INSTANCE = new StepInfoFactory();

    StepInfoFactory() {
        super(0);
    }

    @Override
    @NotNull
    public final MultiTextureUniform.StepInfo invoke() {
        return new MultiTextureUniform.StepInfo();
    }
}
