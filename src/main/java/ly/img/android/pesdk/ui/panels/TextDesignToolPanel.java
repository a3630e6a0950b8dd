/*
 * Lets the user type the text and pick a color for a text design layer, creating one or editing
 * the selected one. onAttached fills the input and color from the selected layer, or the color
 * from UiStateTextDesign when none is selected, and registers a global layout listener. On each
 * layout pass onGlobalLayout shifts the action bar, color list and content so they fit in the
 * visible area left by the keyboard, and sizes the input in lines. The show animator opens the
 * keyboard when it finishes; onBeforeDetach animates out, hides the keyboard, stores the color
 * and, unless the detach is gentle, commits the text through applyText.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import ly.img.android.AppContext2;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text.TextLayout;
import ly.img.android.pesdk.backend.text_design.font.TextDesignLayout;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.collections.ViewUtils;
import ly.img.android.pesdk.ui.model.state.UiConfigTextDesign;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateTextDesign;
import ly.img.android.pesdk.ui.panels.items.ColorItem;
import ly.img.android.pesdk.ui.text_design.R;
import ly.img.android.pesdk.utils.GeometryUtils;
import ly.img.android.pesdk.utils.RotationAnimatorListener;
import ly.img.android.pool.RectFactory;

/**
 * This panel allows to insert a new, and edit the text/color of an existing {@link TextDesignLayerSettings}.<br>
 *
 * @see AbstractToolPanel
 */
public class TextDesignToolPanel extends AbstractToolPanel implements ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener {
  private static final int layoutResId = R.layout.imgly_panel_tool_text_design;


  private View actionBar = null;
  private View contentView = null;


  private View attachedView;
  private TextDesignLayerSettings selectedLayer;
  private EditText textInput;
  private View rootContainer;
  private TextLayout textMeasurer;
  private LayerListSettings layerList;
  /**
   * The chosen color is kept here and only written to a layer in applyText at detach time.
   */
  private int selectedColor = 0;

  //Horizontal color list
  private RecyclerView colorList;
  private ItemAdapter colorAdapter;
  private UiConfigTextDesign uiConfig;

  @Keep
  public TextDesignToolPanel(StateHandler stateHandler) {
    super(stateHandler);
    uiConfig = stateHandler.getStateModel(UiConfigTextDesign.class);
    layerList = stateHandler.getStateModel(LayerListSettings.class);
  }

  @Override
  protected Animator createExitAnimator(View scopeView) {
    AnimatorSet set = new AnimatorSet();

    // Fades the scope view out and slides it down by its own height over 300 ms.
    set.playTogether(
        ObjectAnimator.ofFloat(scopeView, "alpha", 1, 0),
        ObjectAnimator.ofFloat(scopeView, "translationY", 0, scopeView.getHeight())
    );

    set.addListener(new RotationAnimatorListener(scopeView));
    set.setDuration(300);
    return set;
  }

  @Override
  protected Animator createShowAnimator(View scopeView) {
    AnimatorSet set = new AnimatorSet();

    set.playTogether(
        ObjectAnimator.ofFloat(rootContainer, "alpha", 0, 1),
        ObjectAnimator.ofFloat(rootContainer, "translationY", rootContainer.getHeight(), 0)
    );
    set.addListener(new RotationAnimatorListener(rootContainer));
    set.setDuration(300);

    // onAnimationEnd also runs after a cancel, so the flag keeps the keyboard hidden when the show
    // animation was cancelled.
    set.addListener(new Animator.AnimatorListener() {
      boolean cancelled = false;

      @Override
      public void onAnimationStart(Animator animation) {

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        setKeyboardVisible(!cancelled);
      }

      @Override
      public void onAnimationCancel(Animator animation) {
        cancelled = true;
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });

    return set;
  }

  @Override
  protected int getLayoutResource() {
    return layoutResId;
  }

  @Override
  protected void onAttached(Context context, View scopeView) {
    super.onAttached(context, scopeView);
    this.attachedView = scopeView;

    // The action bar is looked up from the whole window's view tree, not from this panel's scope
    // view.
    actionBar = scopeView.getRootView().findViewById(R.id.imglyActionBar);

    textInput = scopeView.findViewById(R.id.textInputField);
    rootContainer = scopeView.findViewById(R.id.rootView);
    colorList = scopeView.findViewById(R.id.rv_text_colors);
    contentView = scopeView.findViewById(R.id.contentView);

    textInput.setSingleLine(false);
    textInput.setLines(5);
    // Input passes through TextLayout's character filter, and the editor action handler closes the
    // tool.
    textInput.setFilters(new InputFilter[]{TextLayout.createCharFilter()});
    textInput.setOnEditorActionListener(this);

    // Editing an existing layer prefills text and color from it; otherwise the color stored in
    // UiStateTextDesign at the last detach is reused.
    AbsLayerSettings layer = layerList.getSelected();
    if (layer instanceof TextDesignLayerSettings) {
      selectedLayer = (TextDesignLayerSettings) layer;
      textInput.setText(selectedLayer.getText());
      selectedColor = selectedLayer.getColor();
    } else {
      UiStateTextDesign uiStateTextDesign = getStateHandler().getStateModel(UiStateTextDesign.class);
      selectedColor = uiStateTextDesign.getDesignValue();
    }

    // Puts the cursor after any prefilled text.
    textInput.setSelection(textInput.getText().length());

    setLayoutListenerEnabled(true);

    // A TextLayout with the input's typeface and size; onGlobalLayout uses its descent to work out
    // how many lines fit.
    textMeasurer = new TextLayout();
    TextPaint textPaint = textMeasurer.getPaint();
    textPaint.setTypeface(textInput.getTypeface());
    textPaint.setTextSize(textInput.getTextSize());


    colorAdapter = new ItemAdapter();

    colorAdapter.setData(uiConfig.getColorList());

    // Selects and scrolls to the first color item equal to selectedColor; if no item matches,
    // nothing is selected.
    for (ColorItem item : uiConfig.getColorList()) {
      if (item.getData().getColor() == selectedColor) {
        colorAdapter.setSelection(item);
        colorList.scrollToPosition(colorAdapter.indexOf(item));
        break;
      }
    }

    colorList.setAdapter(colorAdapter);

    // A click only updates selectedColor; the layer is not touched until detach.
    colorAdapter.setOnItemClickListener(new ItemAdapter.ItemClickListener<ColorItem>() {
      @Override
      public void onItemClick(ColorItem itemData) {
        selectedColor = itemData.getData().getColor();
      }
    });
  }

  @Override
  protected int onBeforeDetach(View scopeView, boolean gentle) {
    super.onBeforeDetach(scopeView, gentle);

    // A gentle detach clears the layer selection and skips applyText, so the typed text is
    // discarded.
    if (gentle) {
      layerList.setSelected(null);
    }

    if (rootContainer != null) {
      AnimatorSet animatorSet = new AnimatorSet();
      animatorSet.playTogether(
          ObjectAnimator.ofFloat(rootContainer, "translationY", rootContainer.getTranslationY(),
              rootContainer.getMeasuredHeight())
      );
      animatorSet.addListener(new RotationAnimatorListener(scopeView));
      animatorSet.setDuration(300);

      animatorSet.start();
    }

    setLayoutListenerEnabled(false);
    setKeyboardVisible(false);

    // Stores the current color so the next new text starts with it.
    getStateHandler().getStateModel(UiStateTextDesign.class).setDesignValue(selectedColor);

    if (!gentle && textInput != null) {
      applyText(textInput.getText().toString().trim(), selectedColor);
    }

    // Reports 300 ms, the same duration as the slide-out animation started above.
    return 300;
  }

  @Override
  protected void onDetached() {
    // This local variable hides the field and looks the action bar up again from the attached
    // view's root to reset its offset.
    View actionBar = null;
    View rootView = attachedView != null ? attachedView.getRootView() : null;
    if (rootView != null) {
      actionBar = rootView.findViewById(R.id.imglyActionBar);
    }
    if (actionBar != null) {
      actionBar.setTranslationY(0);
    }
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Any editor action, whatever its id, leaves the tool with false, which reaches onBeforeDetach
    // as a non-gentle detach that commits the text.
    getStateHandler().getStateModel(UiStateMenu.class).leaveCurrentTool(false);
    return true;
  }

  /**
   * Blank text removes an existing layer and adds nothing; otherwise the selected layer is
   * updated, or a new layer is created with the design named in UiStateTextDesign, which
   * requireAsset resolves, and is then added and selected.
   */
  private void applyText(String text, int designValue) {
    if (!text.trim().isEmpty()) {
      if (selectedLayer == null) {
        UiStateTextDesign uiStateTextDesign = getStateHandler().getStateModel(UiStateTextDesign.class);
        AssetConfig assetConfig = getStateHandler().getStateModel(AssetConfig.class);

        TextDesignLayout designSticker = assetConfig.requireAsset(TextDesignLayout.class, uiStateTextDesign.getDesignName());
        TextDesignLayerSettings newLayer =
            getStateHandler().createSettingsModel(TextDesignLayerSettings.class, designSticker);

        newLayer.setText(text);
        newLayer.setColor(designValue);

        layerList.addAndSelectLayer(newLayer);
      } else {
        selectedLayer.setText(text);
        selectedLayer.setColor(designValue);

        layerList.setSelected(selectedLayer);
      }
    } else {
      if (selectedLayer != null) {
        layerList.removeLayer(selectedLayer);
      }
    }
  }

  private void setKeyboardVisible(boolean visible) {
    if (textInput != null) {
      InputMethodManager inputMethodManager = (InputMethodManager) AppContext2.lookup(Context.INPUT_METHOD_SERVICE);
      if (visible) {
        // The input is focused first, as showSoftInput works on the view that has focus.
        textInput.requestFocusFromTouch();
        inputMethodManager.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
      } else {
        inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
      }
    }
  }

  /**
   * Enable/Disable layout listeners
   */
  public void setLayoutListenerEnabled(boolean enable) {
    // The listener is always removed first so enabling twice never registers it twice;
    // removeOnGlobalLayoutListener only exists from API 16 (JELLY_BEAN), so older versions use the
    // old name. Disabling also resets the input and action bar offsets.
    if (attachedView != null) {
      int version = Build.VERSION.SDK_INT;
      ViewTreeObserver observer = attachedView.getViewTreeObserver();
      if (version >= Build.VERSION_CODES.JELLY_BEAN) {
        observer.removeOnGlobalLayoutListener(this);
      } else {
        observer.removeGlobalOnLayoutListener(this);
      }

      if (enable) {
        attachedView.getViewTreeObserver().addOnGlobalLayoutListener(this);
      } else {
        textInput.setTranslationY(0);
        if (actionBar != null) {
          actionBar.setTranslationY(0);
        }
      }
    }
  }


  @Override
  public void onGlobalLayout() {
    final View rootView = attachedView;

    if (rootView != null) {

      // Visible bounds of the window, which shrink when the soft keyboard is open.
      Rect bounds = ViewUtils.getVisibleBounds(rootView.getRootView());

      int[] screenLocation = new int[2];
      attachedView.getLocationOnScreen(screenLocation);

      if (screenLocation[1] < bounds.top) {
        screenLocation[1] += bounds.top;
      }

      // Returns early while any needed view is missing, but still gives the rect back to
      // RectFactory.
      if (textInput == null || actionBar == null || contentView == null) {
        RectFactory.recycle(bounds);
        return;
      }

      // Content height becomes the visible height minus the action bar.
      contentView.getLayoutParams().height = bounds.height() - actionBar.getHeight();
      contentView.invalidate();

      float actionMinY = ViewUtils.getScreenY(actionBar);
      float actionMaxY = actionMinY + actionBar.getHeight();

      // Example: bar bottom at 1800 and visible bottom at 1200 give 600, so the bar moves up by
      // 600; if it already fits the value is negative and the offset is clamped to 0.
      float actionMoveUp = actionMaxY - bounds.bottom;

      actionBar.setTranslationY(-Math.max(0, actionMoveUp));

      // Passes the bar's shifted top and bottom to setVerticalRange on bounds; the color list
      // check below reads bounds after this call.
      GeometryUtils.setVerticalRange(bounds, actionMinY + actionBar.getTranslationY(), actionMaxY + actionBar.getTranslationY());

      float colorMinY = ViewUtils.getScreenY(colorList);
      float colorMaxY = colorMinY + colorList.getHeight();

      float colorMoveUp = colorMaxY - bounds.bottom;

      // Same clamped upward shift for the color list, based on the bounds from the previous step.
      colorList.setTranslationY(-Math.max(0, colorMoveUp));

      GeometryUtils.setVerticalRange(bounds, colorMinY + colorList.getTranslationY(), colorMaxY + colorList.getTranslationY());

      float minY = ViewUtils.getScreenY(contentView);

      // Compares a Y value with the vertical center of bounds.
      if (actionMinY < bounds.centerY()) {
        // When the bar sits in the upper half, the content moves down until its top clears the
        // bar's bottom, never upward.
        contentView.setTranslationY(Math.max(0, actionMaxY - minY));
      }

      // Example: visible height 1200, bar height 150 and a descent of 20 give (1200 - 150) / 20 =
      // 52 lines.
      final int lines = (int) ((bounds.height() - actionBar.getHeight()) / textMeasurer.getDescent());

      if (Build.VERSION.SDK_INT >= 16) {
        if (lines != textInput.getMaxLines()) {
          // Min and max lines are set equal so the field has exactly that many lines, and only
          // when the count changes to avoid layout churn.
          textInput.setMinLines(lines);
          textInput.setMaxLines(lines);
        }
      } else {
        // Below API 16 getMaxLines is unavailable, so the line count is applied after a 1000 ms
        // delay on every pass.
        textInput.postDelayed(new Runnable() {
          @Override
          public void run() {
            textInput.setMinLines(lines);
            textInput.setMaxLines(lines);
          }
        }, 1000);
      }

      // The bounds rect goes back to RectFactory's pool once the pass is done.
      RectFactory.recycle(bounds);
    }
  }


}
