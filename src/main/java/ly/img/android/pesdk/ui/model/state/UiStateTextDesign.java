/*
 * Holds the text design tool's layout name and design value, each filled from the
 * UiConfigTextDesign default on first read while null and then cached. onBind must run before any
 * getter, or the null config throws. Setters return this for chaining, dispatch no events, and
 * null resets a field to its default.
 */
package ly.img.android.pesdk.ui.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class UiStateTextDesign extends ImglyState {

    private UiConfigTextDesign config = null;
    private String designName = null;
    private Integer designValue = null;

    @Override
    protected void onBind(StateHandler stateHandler) {
        super.onBind(stateHandler);
        // Read once per bind; every later default comes from this config.
        config = stateHandler.getSettings(UiConfigTextDesign.class);
    }

    public String getDesignName() {
        if (designName == null) {
            designName = config.getDefaultLayoutId();
        }
        return designName;
    }

    public UiStateTextDesign setDesignValue(Integer designValue) {
        this.designValue = designValue;
        return this;
    }

    public UiStateTextDesign setDesignName(String designName) {
        this.designName = designName;
        return this;
    }

    public int getDesignValue() {
        if (designValue == null) {
            // The fallback for the design value is the config's default text color; the result is
            // unboxed to int.
            designValue = config.getDefaultTextColor();
        }
        return designValue;
    }

}
