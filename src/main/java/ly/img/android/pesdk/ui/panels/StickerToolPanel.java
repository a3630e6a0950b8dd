/*
 * Runs the sticker panel: a category strip and a sticker grid that share this panel as click
 * listener, with an expandable view that opens on a category pick and closes once a sticker is
 * applied. A sticker click either replaces the config of the image sticker layer that was selected
 * when the panel attached, or adds and selects a new layer, with history recorded over
 * LayerListSettings. An add item opens the system image picker; a returned image is registered as
 * an asset and as a sticker item before a main-thread update task runs. The panel also listens to
 * the category list and restores the category selection after removals.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ly.img.android.AppContext;
import ly.img.android.MediaType;
import ly.img.android.asset.model.ImageSticker;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings;
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.activity.ImgLyActivity;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiStateSticker;
import ly.img.android.pesdk.ui.panels.items.AddStickerItem;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.panels.items.StickerCategoryItem;
import ly.img.android.pesdk.ui.panels.items.StickerItem;
import ly.img.android.pesdk.ui.sticker.StickerIds;
import ly.img.android.pesdk.ui.sticker.StickerLayouts;
import ly.img.android.pesdk.ui.sticker.StickerResourceIds;
import ly.img.android.pesdk.ui.widgets.DraggableExpandView;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.RotationAnimatorListener;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 *該面板處理貼圖的事件
 */
public class StickerToolPanel extends AbstractToolPanel implements
        ItemAdapter.ItemClickListener<ConfigurableItem>, DataSourceArrayList.Callbacks {

    /**
     * Static, so every instance shares it as a template; onAttached sets its data, type and MIME
     * extra, and pickFromGallery launches a copy of it.
     */
    public static Intent pickImageIntent = new Intent(Intent.ACTION_PICK);

    private ItemAdapter optionAdapter;
    private ItemAdapter gridAdapter;

    private AssetConfig assetConfig;
    private LayerListSettings layerListSettings;
    private UiConfigSticker uiConfig;
    private UiStateSticker uiState;

    private RecyclerView grid;
    /**
     * The selected image sticker layer, captured in onAttached; null means applyImageSticker adds
     * a new layer instead of editing one.
     */
    private ImageStickerLayerSettings currentStickerSettings;
    private HorizontalListView optionList;
    private DraggableExpandView expandView;

    /**
     * Set on the first sticker click and cleared in onDetached, so onItemClick applies only one
     * sticker per attach.
     */
    private boolean pickerOpened = false;

    @Keep
    public StickerToolPanel(StateHandler stateHandler) {
        super(stateHandler);

        assetConfig = stateHandler.getSettings(AssetConfig.class);
        layerListSettings = stateHandler.getSettings(LayerListSettings.class);
        uiConfig = stateHandler.getSettings(UiConfigSticker.class);
        uiState = stateHandler.getStateModel(UiStateSticker.class);
    }

    /**
     * Returns the selected layer only if it is an image sticker layer; any other selection, or
     * none, gives null.
     */
    private ImageStickerLayerSettings getSelectedStickerSettings() {
        AbsLayerSettings selected = layerListSettings.getSelected();
        if (selected instanceof ImageStickerLayerSettings) {
            return (ImageStickerLayerSettings) selected;
        }
        return null;
    }

    @Override
    protected Class<? extends Settings>[] getHistorySettings() {
        return new Class[]{
                LayerListSettings.class,
        };
    }

    @Override
    public void onItemClick(ConfigurableItem item) {
        // Once pickerOpened is set, later sticker clicks skip this branch until the panel is
        // detached.
        if (!pickerOpened && item instanceof StickerItem) {
            pickerOpened = true;
            // The item resolves its sticker against the image sticker assets held by AssetConfig.
            applyImageSticker(((StickerItem) item).resolveConfig(assetConfig.getAssetList(ImageSticker.class)));
        } else if (item instanceof StickerCategoryItem) {
            // handle category selection
            int position = optionAdapter.indexOf(item);

            // The category's adapter position is stored in UI state so that onAttached and the
            // removal callbacks can restore it.
            uiState.setSelectedCategory(position);

            // Scrolls to the top before swapping data so the new category starts at its first
            // sticker.
            grid.scrollToPosition(0);
            gridAdapter.setData(((StickerCategoryItem) item).getStickers());

            if (expandView != null) {
                // Opening is posted to the view's queue, so it runs after the current click
                // handling and data change.
                expandView.post(new Runnable() {
                    @Override
                    public void run() {
                        expandView.open();
                    }
                });
            }
        } else if (item instanceof AddStickerItem) {
            pickFromGallery();
        }
    }

    public void addStickerLayer(ImageSticker sticker) {
        // The state handler builds the layer from the sticker; the layer is added and then
        // selected so it becomes the edited layer, and saveLocalState records the change.
        SpriteLayerSettings layer = getStateHandler().createSettingsModel(ImageStickerLayerSettings.class, sticker);
        layerListSettings.addLayer(layer);
        layerListSettings.setSelected(layer);

        saveLocalState();
    }

    /**
     * 畫面轉換至使用者相簿
     */
    protected void pickFromGallery() {
        final ImgLyActivity activity = getActivity();
        Intent intent = new Intent(pickImageIntent);

        try {
            // Inside the lambda, this is the panel, which StickerToolUpdateTask receives. Result
            // codes other than RESULT_OK are ignored.
            activity.startActivityWithCallback(intent, (resultCode, data) -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Only content detected as an image becomes a sticker; any other media type
                    // shows a toast.
                    MediaType mediaType = MediaType.fromUri(data.getData());
                    if (mediaType == MediaType.IMAGE) {
                        final ImageSticker imageSticker = ImageSticker.fromUri(data.getData());

                        StateHandler stateHandler = getStateHandler();

                        // The sticker is registered both as an asset and as a UI sticker item
                        // before the update task is queued on the main thread.
                        stateHandler.getStateModel(AssetConfig.class).addAssets(imageSticker);
                        stateHandler.getStateModel(UiConfigSticker.class).addImageStickerItem(
                                StickerItem.fromSticker(imageSticker)
                        );

                        ThreadUtils.runOnMainThread(new StickerToolUpdateTask(this, imageSticker));

                    } else {
                        Toast.makeText(AppContext.getContext(),
                                StickerResourceIds.imgly_unknown_source_from_gallery,
                                Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (ActivityNotFoundException e) {
            // The launch throws this when no app handles the pick intent, so the user gets a toast
            // instead.
            Toast.makeText(AppContext.getContext(),
                    StickerResourceIds.imgly_no_gallery_found,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Replace the source and CurrentOptions of an sticker. If no sticker is selected, a new layer will be added.
     *
     * @param sticker The new CurrentOptions to apply
     */
    public void applyImageSticker(ImageSticker sticker) {
        // currentStickerSettings is fixed at attach time, so this branch depends on what was
        // selected then, not on layers added since.
        if (currentStickerSettings == null) {
            addStickerLayer(sticker);
        } else {
            currentStickerSettings.setStickerConfig(sticker);

            // A sticker without options gets its solid and colorize colors reset to transparent,
            // which clears colors set for the previous sticker.
            if (ImageSticker.StickerOptions.NO_OPTIONS.equals(sticker.getOptions())) {
                currentStickerSettings.setSolidColor(Color.TRANSPARENT);
                currentStickerSettings.setColorizeColor(Color.TRANSPARENT);
            }
        }

        // close view
        if (expandView != null) {
            expandView.close();
        }
    }

    @Override
    public void onListInvalidated(List list) {

    }

    @Override
    public void onItemBeforeRemoved(List list, final int position) {
    }

    @Override
    public void onItemsRemoved(List list, final int positionStart, final int positionEnd) {
        // This is deferred by 100 ms to let the list adapter apply the removal. The selection is
        // restored only if the selected category falls in [positionStart, positionEnd).
        optionList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (uiState.getSelectedCategory() >= positionStart && uiState.getSelectedCategory() < positionEnd) {
                    optionAdapter.invalidateItem(optionAdapter.getItemAt(uiState.getSelectedCategory()));
                    optionAdapter.setSelectionAt(uiState.getSelectedCategory());
                }
            }
        }, 100);
    }

    @Override
    public void onItemChanged(List list, int position) {

    }

    @Override
    public void onItemsBeforeRemoved(List list, int positionStart, int itemCount) {

    }

    @Override
    public void onItemRemoved(List list, final int position) {
        // Deferred 100 ms like onItemsRemoved. The selection is restored only when the removed
        // position equals the selected category; for example, with category 3 selected and a
        // removal at 3, whatever item now sits at 3 is invalidated and reselected.
        optionList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (uiState.getSelectedCategory() == position) {
                    optionAdapter.invalidateItem(optionAdapter.getItemAt(position));
                    optionAdapter.setSelectionAt(position);
                }
            }
        }, 100);
    }

    @Override
    public void onItemsAdded(List list, int positionStart, int itemCount) {

    }

    @Override
    public void onItemAdded(List list, int position) {

    }

    @Override
    protected Animator createExitAnimator(@NonNull View view) {
        AnimatorSet quickOptAnimator = new AnimatorSet();
        // Fades the whole container but slides it down by the option list's height, not by its
        // own.
        quickOptAnimator.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(view, "translationY", 0, optionList.getHeight())
        );
        quickOptAnimator.addListener(new RotationAnimatorListener(view));
        quickOptAnimator.setDuration(
                300
        );
        return quickOptAnimator;
    }

    @Override
    protected Animator createShowAnimator(@NonNull View view) {
        AnimatorSet quickOptAnimator = new AnimatorSet();
        // Animates the option list up from its full height and the expand view from half its
        // height (a 400 px view starts at 200 px), both fading in over 300 ms; the passed view
        // itself is not animated.
        quickOptAnimator.playTogether(
                ObjectAnimator.ofFloat(optionList, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(expandView, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(optionList, "translationY", optionList.getHeight(), 0),
                ObjectAnimator.ofFloat(expandView, "translationY", expandView.getHeight() / 2f, 0)
        );
        quickOptAnimator.addListener(new RotationAnimatorListener(optionList, expandView));
        quickOptAnimator.setDuration(
                300
        );
        return quickOptAnimator;
    }

    @Override
    protected int onBeforeDetach(View container, boolean checkHasChange) {
        if (checkHasChange) {
            // Only when checking for changes, the layer selection is cleared before the base class
            // runs its check.
            layerListSettings.setSelected(null);
        }
        return super.onBeforeDetach(container, checkHasChange);
    }

    @Override
    protected int getLayoutResource() {
        return layoutResId;
    }

    @Override
    protected void onAttached(Context context, View container) {
        super.onAttached(context, container);

        // Reset on each attach; because the intent is static, these values apply to all instances.
        pickImageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Filter to show only images, using the image MIME data type.
            // If one wanted to search for ogg vorbis files, the type would be "audio/ogg".
            // To search for all documents available via installed storage providers,
            // it would be "*/*".
            pickImageIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
        }

        // Captured before the views are looked up, so applyImageSticker edits the layer that is
        // selected at attach time.
        currentStickerSettings = getSelectedStickerSettings();

        grid = container.findViewById(StickerIds.grid);
        optionList = container.findViewById(StickerIds.optionList);
        expandView = container.findViewById(StickerIds.expandView);

        DataSourceArrayList lists = uiConfig.getStickerLists();
        // Registers the panel for the category list's change callbacks, which drive onItemsRemoved
        // and onItemRemoved.
        lists.addCallback(this);

        if (optionList != null) {
            optionAdapter = new ItemAdapter();
            optionAdapter.setData(lists);
            optionAdapter.setOnItemClickListener(this);
            optionList.setAdapter(optionAdapter);
        }

        if (grid != null) {
            gridAdapter = new ItemAdapter();
            gridAdapter.setOnItemClickListener(this);
            grid.setAdapter(gridAdapter);
        }

        // Starts from the stored category index; if that item is not a category, it scans from
        // index 0 for the first one. For example, with an add item at 0 and a category at 1, the
        // scan stops at 1. If no category is found, openItem ends as the last item checked, and a
        // null item at the stored index skips both the scan and the selection.
        ly.img.android.pesdk.ui.adapter.OptionItem openItem = optionAdapter.getItemAt(uiState.getSelectedCategory());

        for (int i = 0; openItem != null && !(openItem instanceof StickerCategoryItem) && i < optionAdapter.getItemCount(); i++) {
            openItem = optionAdapter.getItemAt(i);
        }

        if (openItem != null) {
            optionAdapter.setSelection(openItem);
            optionAdapter.scrollToItem(openItem);
        }
    }

    @Override
    protected void onDetached() {
        // Reset so that a sticker click can apply again after the next attach.
        pickerOpened = false;
    }

    private static final int layoutResId = StickerLayouts.imgly_panel_tool_sticker;
}
