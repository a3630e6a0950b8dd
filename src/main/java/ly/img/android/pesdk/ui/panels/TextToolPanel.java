/*
 * Runs the text entry panel. On attach it finds the input field, limits its characters with the
 * filter from TextLayout, and preloads the text of the selected layer when that layer is a text
 * layer. The show animation fades and slides the panel up, then opens the soft keyboard when it
 * ends. Leaving hides the keyboard and, unless reverting, hands the trimmed text to applyText,
 * which removes, creates or updates a layer in the shared LayerListSettings. An editor action on
 * the field asks UiStateMenu to leave the tool without revert.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;

import ly.img.android.AppContext2;
import ly.img.android.asset.model.FontAsset;
import ly.img.android.asset.model.TextStickerConfig;
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text.TextLayout;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.model.state.UiStateText;
import ly.img.android.pesdk.ui.text.TextIds;
import ly.img.android.pesdk.ui.text.TextLayouts;
import ly.img.android.pesdk.utils.RotationAnimatorListener;

/**
 * Text entry panel: edits the text of the selected text layer, or makes a new text layer from the
 * font, alignment and colours of the text UI state when the panel is left.
 */
public class TextToolPanel extends AbstractToolPanel implements TextView.OnEditorActionListener {

  private static final int layoutResId = TextLayouts.imgly_panel_tool_text;

  private final LayerListSettings layerList;
  private final UiStateText uiStateText;
  /**
   * Text layer being edited, taken from the layer list on attach; null means leaving the tool
   * makes a new layer instead.
   */
  private TextLayerSettings selectedLayer;
  private EditText textInput;

  @Keep
  public TextToolPanel(StateHandler stateHandler) {
    super(stateHandler);
    layerList = stateHandler.getStateModel(LayerListSettings.class);
    uiStateText = stateHandler.getStateModel(UiStateText.class);
  }

  @Override
  protected int getLayoutResource() {
    return layoutResId;
  }

  @Override
  protected void onAttached(Context context, View scopeView) {
    super.onAttached(context, scopeView);

    textInput = scopeView.findViewById(TextIds.textInputField);
    // Replaces any filters the layout gave the field with the single filter from TextLayout, so
    // typed and pasted characters both pass through it.
    textInput.setFilters(new InputFilter[]{TextLayout.createCharFilter()});
    textInput.setOnEditorActionListener(this);

    AbsLayerSettings layer = layerList.getSelected();
    // A selected layer of another kind counts as no selection, so that layer is left untouched and
    // a new text layer is made.
    selectedLayer = layer instanceof TextLayerSettings ? (TextLayerSettings) layer : null;
    if (selectedLayer != null) {
      textInput.setText(selectedLayer.requireStickerConfig().getText());
    }
    // Puts the caret after the last character, both for preloaded text and for an empty field,
    // where it lands at 0.
    textInput.setSelection(textInput.getText().length());
  }

  @Override
  protected Animator createShowAnimator(View scopeView) {
    AnimatorSet set = new AnimatorSet();
    // Fades in and slides up from one panel height below; the height is read when the animator is
    // built, so a view with height 0 only fades.
    set.playTogether(
        ObjectAnimator.ofFloat(scopeView, "alpha", 0, 1),
        ObjectAnimator.ofFloat(scopeView, "translationY", scopeView.getHeight(), 0)
    );
    set.addListener(new RotationAnimatorListener(scopeView));
    // The keyboard opens once the field is in place.
    set.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        setKeyboardVisible(true);
      }
    });
    // Same length as the exit animation, so showing and leaving mirror each other in time.
    set.setDuration(300);
    return set;
  }

  @Override
  protected Animator createExitAnimator(View scopeView) {
    AnimatorSet set = new AnimatorSet();
    // Reverse of the show animation: fades out and slides down by one panel height.
    set.playTogether(
        ObjectAnimator.ofFloat(scopeView, "alpha", 1, 0),
        ObjectAnimator.ofFloat(scopeView, "translationY", 0, scopeView.getHeight())
    );
    set.addListener(new RotationAnimatorListener(scopeView));
    set.setDuration(300);
    return set;
  }

  /**
   * Leaving with revert drops the typed text; otherwise the trimmed text is applied.
   */
  @Override
  protected int onBeforeDetach(View scopeView, boolean revert) {
    // The superclass delay is returned unchanged, while the text is applied at once rather than
    // after that delay.
    int delay = super.onBeforeDetach(scopeView, revert);
    // Runs before the revert check, so the keyboard closes on every exit, including a revert.
    setKeyboardVisible(false);
    // textInput is only set in onAttached, so a panel that was never attached has nothing to
    // apply.
    if (!revert && textInput != null) {
      // Trimming makes whitespace-only input empty, which applyText treats as blank: "  hi "
      // becomes "hi", "   " becomes "".
      applyText(textInput.getText().toString().trim());
    }
    return delay;
  }

  @Override
  protected void onDetached() {
  }

  /**
   * Any editor action, Enter included, accepts the text and leaves the tool.
   */
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Returning true consumes the action, so the field does no default handling of it.
    getStateHandler().getStateModel(UiStateMenu.class).leaveCurrentTool(false);
    return true;
  }

  /**
   * Blank text removes an edited layer and creates nothing new.
   */
  private void applyText(String text) {
    // Four outcomes: blank with a layer removes it, blank without one does nothing, text without a
    // layer creates one, text with a layer updates it.
    if (text.isEmpty()) {
      if (selectedLayer != null) {
        layerList.removeLayer(selectedLayer);
      }
    } else if (selectedLayer == null) {
      // UiStateText keeps the font id under its text and the background colour under its text size.
      FontAsset font = getStateHandler().getStateModel(AssetConfig.class).requireAsset(FontAsset.class, uiStateText.getFontId());
      // Builds the config from the alignment, font and both colours of the text UI state; the new
      // layer is then added and selected in one call.
      TextStickerConfig config = new TextStickerConfig(text, uiStateText.getAlignment(), font,
          uiStateText.getTextColor(), uiStateText.getBackgroundColor());
      layerList.addAndSelectLayer(getStateHandler().createSettingsModel(TextLayerSettings.class, config));
    } else {
      // The text is changed on the existing config in place, notifyConfigChanged then tells its
      // listeners, and the layer is selected again in the list.
      selectedLayer.requireStickerConfig().setText(text);
      selectedLayer.notifyConfigChanged();
      layerList.setSelected(selectedLayer);
    }
  }

  /**
   * Does nothing before attach. Focus is requested first because showSoftInput works on the
   * focused view; hiding uses the field's window token.
   */
  private void setKeyboardVisible(boolean visible) {
    if (textInput != null) {
      InputMethodManager inputMethodManager = (InputMethodManager) AppContext2.lookup(Context.INPUT_METHOD_SERVICE);
      if (visible) {
        textInput.requestFocus();
        inputMethodManager.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
      } else {
        inputMethodManager.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
      }
    }
  }
}
