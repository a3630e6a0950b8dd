package ly.img.android.pesdk.ui.activity;

import android.view.LayoutInflater;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * Implemented by the activity and by its themed wrappers, so views can reach the activity's
 * services through whichever context they receive.
 */
public interface ImgLyContext {

    /**
     * Return an layout inflater for the given Theme. If the resId is 0 it returns the standard inflater.
     * Each button need his own inflater with the correkt theme. So an button, create dialog, and more
     * needs an themed inflater. Under normal circumstances the activity passes itself for this.
     *
     * @param themeRes the theme res id
     * @return Layout inflater for the given themeRes
     */
    public LayoutInflater getInflater(int themeRes);

    /**
     * Return an context for the given Theme. If the resId is 0 it returns the standard context.
     * For example can be an button, create dialog, and more required an themed context.
     * Under normal circumstances the activity passes itself for this.
     *
     * @param themeRes the theme res id
     * @return Context for the given themeRes
     */
    public ImgLyActivity.ImgLyContextWrapper getThemedContext(int themeRes);

    /**
     * Return the asset config in the state handler
     *
     * @return AssetConfig form the StateHandler
     */
    public AssetConfig getAssetConfig();

    /**
     * Return the layout inflater of the current theme
     *
     * @return LayoutInflater for the current theme
     */
    public LayoutInflater getDefaultInflater();

    /**
     * Return the main used the editor activity
     *
     * @return current activity
     */
    public ImgLyActivity getActivity();

    /**
     * Return the StateHandler. The StateHandler will be created on the first object demand.
     * It exists only once for a activity lifecycle. The StateHandler hold all information which
     * the views required from the Background and also from the models.
     * You can use the StateHandler to get your loaded models.
     * Do not create new Instance from the StateHandler only get access to current once
     *
     * @return StateHandler
     */
    public StateHandler getStateHandler();
}
