/*
 * Runs the frame picker panel, which lists the configured frames filtered against the current
 * crop. The filtered list keeps an item when its resolved sticker is empty, has a frame, is
 * compatible with the crop asset, or has no parent limit. A click sets the frame asset, and it
 * also applies the sticker's default scale when the panel opened with the id "imgly_frame_none".
 * hasFrameSelected is computed at the end of onAttached and holds until the next attach. onDetach
 * switches FrameSettings off only when that none frame is still selected.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.asset.model.CropAsset;
import ly.img.android.asset.model.FrameSticker;
import ly.img.android.asset.collection.AssetCollection;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.collections.PanelItemFilteredList;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.panels.items.FrameItem;
import ly.img.android.pesdk.ui.frame.IdResources;
import ly.img.android.pesdk.ui.frame.LayoutResources;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

public class FrameToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<FrameItem> {

  private static final int layoutResId = LayoutResources.imgly_panel_tool_frame;

  private UiConfigFrame uiConfigFrame;
  /**
   * Stays false until onAttached sets it from the current frame. When true, clicks keep the
   * existing frame scale.
   */
  private boolean hasFrameSelected;
  private PanelItemFilteredList<FrameItem> filteredOptions = new PanelItemFilteredList<FrameItem>();
  private FrameSettings frameSettings;
  private AssetConfig assetConfig;
  private AssetCollection<FrameSticker> assetList;
  /**
   * The filter lambdas read this field when they run, not a copy taken when they were built, so
   * reassigning it changes later filtering.
   */
  private CropAsset transform;
  private HorizontalListView optionList;

  @Keep
  public FrameToolPanel(StateHandler stateHandler) {
    super(stateHandler);
    hasFrameSelected = false;
    frameSettings = stateHandler.getSettings(FrameSettings.class);
    assetConfig = stateHandler.getSettings(AssetConfig.class);
    assetList = assetConfig.getAssetList(FrameSticker.class);
    uiConfigFrame = stateHandler.getStateModel(UiConfigFrame.class);
  }

  /**
   * Stores the new crop asset and reinstalls the same filter, so compatibility is judged against
   * the new crop.
   */
  protected void updateTransformFilter(TransformSettings transformSettings) {
    transform = transformSettings.getCropAsset();

    filteredOptions.setFilter(item -> {
      final FrameSticker sticker = item.resolveConfig(assetList);
      // The conditions are joined by OR, so an item stays in the list if any one of them holds.
      return sticker.isEmpty() || sticker.hasFrame() || sticker.isCompatibleWith(transform) ||
        sticker.hasNoParentLimit();
    });
  }

  @Override public void onItemClick(FrameItem item) {
    FrameSticker item1 = item.resolveConfig(assetConfig.getAssetList(FrameSticker.class));

    frameSettings.setFrameAsset(item1);
    // For example, a panel opened with the none frame applies each clicked sticker's default
    // scale. A panel opened with a real frame keeps the current scale. Clicks never change this
    // flag.
    if (!hasFrameSelected) {
      frameSettings.setFrameScale(item1.getScale());
    }
  }

  @Override
  protected Animator createExitAnimator(View rootView) {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(
      ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f),
      ObjectAnimator.ofFloat(rootView, "translationY", 0f, optionList != null ? optionList.getHeight() : 0)
    );
    set.addListener(new RotationAnimatorListener(rootView));
    set.setDuration(300);
    return set;
  }

  @Override
  protected Animator createShowAnimator(View rootView) {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(
      ObjectAnimator.ofFloat(rootView, "alpha", 0f, 1f),
      ObjectAnimator.ofFloat(rootView, "translationY", optionList != null ? optionList.getHeight() : 0, 0f)
    );
    set.addListener(new RotationAnimatorListener(rootView));
    set.setDuration(300);
    return set;
  }

  @Override
  protected int getHistoryLevel() {
    return 1;
  }

  @SuppressWarnings("unchecked")
  @Override
  protected Class<? extends Settings>[] getHistorySettings() {
    // Undo and redo cover FrameSettings and LayerListSettings.
    return new Class[]{FrameSettings.class, LayerListSettings.class};
  }

  @Override
  protected void onDetached() {

  }

  @Override
  protected int getLayoutResource() {
    return layoutResId;
  }

  @Override
  protected void onAttached(Context context, View rootView) {
    super.onAttached(context, rootView);

    optionList = (HorizontalListView) rootView.findViewById(IdResources.optionList);
    transform = getStateHandler().getStateModel(TransformSettings.class).getCropAsset();

    // The source is set before the filter so the filter has items to work on.
    filteredOptions.setSource(uiConfigFrame.getFrameList());

    filteredOptions.setFilter(item -> {
      final FrameSticker sticker = item.resolveConfig(assetList);
      return sticker.isEmpty() || sticker.hasFrame() || sticker.isCompatibleWith(transform) ||
        sticker.hasNoParentLimit();
    });


    ItemAdapter adapter = new ItemAdapter();
    adapter.setData(filteredOptions);
    // Preselects the entry whose id matches the current frame asset's versioned id.
    adapter.setSelection(filteredOptions.findById(frameSettings.getFrameAsset().getVersionedId()));
    adapter.setOnItemClickListener(this);
    if (optionList != null) {
      optionList.setAdapter(adapter);
    }

    // A panel opened with the none frame leaves hasFrameSelected false, so the first pick also
    // sets the frame's scale.
    hasFrameSelected = !"imgly_frame_none".equals(frameSettings.getFrameAsset().getVersionedId());
  }

  @Override
  protected int onBeforeDetach(View rootView, boolean isRemoved) {
    return super.onBeforeDetach(rootView, isRemoved);
  }

  @Override
  public void onDetach() {
    // FrameSettings is switched off only when no frame remains selected. Otherwise it stays active
    // after the panel leaves.
    if ("imgly_frame_none".equals(frameSettings.getFrameAsset().getVersionedId())) {
      frameSettings.setActive2(false);
    }
  }
}
