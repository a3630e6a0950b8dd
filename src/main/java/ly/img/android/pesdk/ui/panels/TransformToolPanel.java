/*
 * Lets the user pick a crop aspect, straighten with a slider, rotate and mirror the image, and
 * writes each change straight into the shared TransformSettings. onAttached binds whichever
 * controls the layout provides, turns transform mode on and fills the option list from the
 * configured crop items. That mode stays on until onBeforeDetach turns it off. The slider and the
 * stored rotation offset are converted with the same sign rule in both directions, so the slider
 * shows the stored value back consistently.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.asset.model.Asset;
import ly.img.android.asset.model.CropAsset;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigAspect;
import ly.img.android.pesdk.ui.panels.items.ConfigurableItem;
import ly.img.android.pesdk.ui.panels.items.CropItem;
import ly.img.android.pesdk.ui.panels.items.MultiKeyItem;
import ly.img.android.pesdk.ui.transform.DrawableResources;
import ly.img.android.pesdk.ui.transform.LayoutResources;
import ly.img.android.pesdk.ui.transform.ViewIds;
import ly.img.android.pesdk.ui.widgets.AdjustSlider;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

/**
 * Panel view for the transformation such as crop, rotation and mirror.
 */
public class TransformToolPanel extends AbstractToolPanel implements ItemAdapter.ItemClickListener<ConfigurableItem>,
    View.OnClickListener, AdjustSlider.ChangeListener {
  private static final int layoutResource = LayoutResources.imgly_panel_tool_transform;

  private ImageSourceView horizontalFlipButton;
  private ImageSourceView rotateButton;
  private AdjustSlider slider;
  private HorizontalListView optionList;
  private ItemAdapter optionAdapter;

  /**
   * State models are fetched once in the constructor and then read and written by every handler
   * below.
   */
  private AssetConfig assetConfig;
  private UiConfigAspect uiConfigAspect;
  private TransformSettings transformSettings;

  @Keep
  public TransformToolPanel(StateHandler stateHandler) {
    super(stateHandler);
    assetConfig = stateHandler.getStateModel(AssetConfig.class);
    uiConfigAspect = stateHandler.getStateModel(UiConfigAspect.class);
    transformSettings = stateHandler.getStateModel(TransformSettings.class);
  }

  @Override
  public void onItemClick(ConfigurableItem clickedItem) {
    // The item is matched against the registered crop assets, and the result is null when no asset
    // fits its config.
    CropAsset asset = clickedItem.resolveConfig(assetConfig.getAssetList(CropAsset.class));

    if (asset != null) {
      transformSettings.setCropAspect(asset);
    } else if ("imgly_crop_reset".equals(clickedItem.getConfigKey())) {
      transformSettings.resetCrop();
    }
  }

  @Override
  public void onSliderChange(AdjustSlider slider, float value, boolean isRealtime) {
    // When the image is mirrored the offset is stored negated, just as updateSliderValue negates
    // it on read. For example, slider 10 stores -10 and reading -10 shows 10 again.
    if (transformSettings.isHorizontalFlipped()) {
      transformSettings.setRotationOffset(-value);
    } else {
      transformSettings.setRotationOffset(value);
    }
  }


  protected void updateSelectedOption() {
    Asset asset = transformSettings.getCropAsset();
    // The current crop asset's versioned id selects the list item, and the cast assumes every crop
    // list entry is a CropItem.
    CropItem itemById = (CropItem) uiConfigAspect.getCropItems().findById(asset.getVersionedId());

    if (itemById instanceof MultiKeyItem) {
      // Selects the matching key of a multi-key item
      ((MultiKeyItem) itemById).setActiveKey(asset.getVersionedId());
      // The item is invalidated so the adapter redraws it with the newly active key.
      optionAdapter.invalidateItem(itemById);
    }

    optionAdapter.setSelection(itemById);

    // Scrolls so the selection has up to two items before it: index 5 scrolls to 3, while index 1
    // clamps to 0.
    optionList.scrollToPosition(Math.max(optionAdapter.getSelectedIndex() - 2, 0));
  }

  protected void updateSliderValue() {
    if (transformSettings.isHorizontalFlipped()) {
      slider.setValue(-transformSettings.getRotationOffset());
    } else {
      slider.setValue(transformSettings.getRotationOffset());
    }
  }

  @Override
  protected Animator createExitAnimator(View view) {
    // Fades the panel out while sliding it down by its own height over 300 ms; createShowAnimator
    // plays the reverse.
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(view, "alpha", 1, 0),
        ObjectAnimator.ofFloat(view, "translationY", 0, view.getHeight()));
    animatorSet.addListener(new RotationAnimatorListener(view));
    animatorSet.setDuration(300);

    return animatorSet;
  }

  @Override
  protected Animator createShowAnimator(View view) {
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(
        ObjectAnimator.ofFloat(view, "alpha", 0, 1),
        ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0));
    animatorSet.addListener(new RotationAnimatorListener(view));
    animatorSet.setDuration(300);

    return animatorSet;
  }

  @Override
  protected Class<? extends Settings>[] getHistorySettings() {
    // Only TransformSettings changes are recorded in this panel's history.
    return new Class[]{
        TransformSettings.class
    };
  }

  @Override
  protected int getLayoutResource() {
    return layoutResource;
  }

  @Override
  protected void onAttached(Context context, View view) {
    super.onAttached(context, view);
    // Transform mode stays on while the panel is attached and is turned off in onBeforeDetach.
    transformSettings.setInTransformMode(true);

    slider = (AdjustSlider) view.findViewById(ViewIds.slider);
    optionList = (HorizontalListView) view.findViewById(ViewIds.optionList);
    horizontalFlipButton = (ImageSourceView) view.findViewById(ViewIds.buttonHorizontalFlip);
    rotateButton = (ImageSourceView) view.findViewById(ViewIds.buttonRotateCCW);

    // Each control is null-checked, so a layout may leave any of them out.
    if (horizontalFlipButton != null) {
      horizontalFlipButton.setImageSource(ImageSource.create(DrawableResources.imgly_icon_horizontal_flip_transform));
      horizontalFlipButton.setOnClickListener(this);
    }
    if (rotateButton != null) {
      rotateButton.setImageSource(ImageSource.create(DrawableResources.imgly_icon_rotate));
      rotateButton.setOnClickListener(this);
    }

    if (slider != null) {
      // The range is set before updateSliderValue, so the stored offset is applied against the ±45
      // limits.
      slider.setMin(-45);
      slider.setMax(45);
      updateSliderValue();
      slider.setChangeListener(this);
    }

    if (optionList != null) {
      optionAdapter = new ItemAdapter();
      optionAdapter.setData(uiConfigAspect.getCropItems());
      // The initial selection is the item whose id matches the current crop asset's versioned id.
      optionAdapter.setSelection(uiConfigAspect.getCropItems().findById(transformSettings.getCropAsset().getVersionedId()));
      optionAdapter.setOnItemClickListener(this);
      optionList.setAdapter(optionAdapter);
    }

    if (slider != null) {
      // initially adjust the StageLayout to the actual control overlap
      int[] offset = new int[2];
      // The slider's on-screen y position is passed to updateStageOverlapping to size the stage
      // against the controls.
      slider.getLocationOnScreen(offset);
      updateStageOverlapping(offset[1]);
    }
  }

  @Override
  protected void onDetached() {

  }

  @Override
  protected int onBeforeDetach(View view, boolean byBackPressed) {
    // Transform mode is cleared before the base class decides how the detach proceeds.
    transformSettings.setInTransformMode(false);
    return super.onBeforeDetach(view, byBackPressed);
  }

  @Override
  public void onClick(View v) {
    // Both buttons share this listener, and the view id picks the action.
    if (v.getId() == ViewIds.buttonRotateCCW) {
      transformSettings.rotateCCW();
    } else if (v.getId() == ViewIds.buttonHorizontalFlip) {
      transformSettings.flipHorizontal();
    }
  }
}
