/*
 * Shows a yes/no popup as an overlay added to a caller-supplied root view, fading it in over 300
 * ms. The agree button reports true to the registered callback, while the disagree button and a
 * tap on the background both report false; the dialog then removes itself. The container field
 * records the root the dialog was added to. show sets it and dismiss clears it, which keeps a
 * second show from adding the view twice. The companion lets other code cancel a shown dialog by
 * finding it through the id that show assigns.
 */
package ly.img.android.pesdk.ui.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.pesdk.ui.ColorPickerIds;
import ly.img.android.pesdk.ui.LayoutIds;

public class ConfirmDialogView extends RelativeLayout {
  public static final Companion companion = new Companion(null);
  private ViewGroup container;
  /**
   * Shared by the disagree button and the background, so dismissing by tapping outside counts as a
   * refusal. The callback runs before the view is removed.
   */
  private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
    @Override
    public final void onClick(View view) {
      if (listener != null) {
        ConfirmCallback callback = listener;
        callback.onResult(false);
      }
      ConfirmDialogView.this.dismiss();
    }
  };
  /**
   * Reports true and then removes the dialog; with no listener set it only dismisses.
   */
  private final View.OnClickListener confirmClickListener = new View.OnClickListener() {
    @Override
    public final void onClick(View view) {
      if (listener != null) {
        ConfirmCallback callback = listener;
        callback.onResult(true);
      }
      ConfirmDialogView.this.dismiss();
    }
  };
  private ConfirmCallback listener;

  public interface ConfirmCallback {
    void onResult(boolean confirmed);
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }

    // Cancels a dialog that is currently shown inside the given root view.
    public final boolean dismissIfShown(View rootView) {
      // rootView must be a ViewGroup. show() gives the dialog confirmCancelDialogId, so this
      // lookup finds it only while it is attached. Running the cancel listener reports false and
      // removes the dialog, and the method returns whether one was found.
      View dialogView = ((ViewGroup) rootView).findViewById(ColorPickerIds.confirmCancelDialogId);
      boolean dismissed;
      ConfirmDialogView confirmDialog;
      if (dialogView instanceof ConfirmDialogView) {
        confirmDialog = (ConfirmDialogView) dialogView;
      } else {
        confirmDialog = null;
      }

      ConfirmDialogView v = confirmDialog;
      if (v != null) {
        ConfirmDialogView.access$getCancelClickListener$p(v).onClick(v);
        dismissed = true;
      } else {
        dismissed = false;
      }
      return dismissed;
    }
  }

  public ConfirmDialogView(Context context) {
    super(context);
    View view = View.inflate(context, LayoutIds.imgly_popup_confirm_dialog, this);
    view.findViewById(ColorPickerIds.agreeButton).setOnClickListener(confirmClickListener);
    view.findViewById(ColorPickerIds.disagreeButton).setOnClickListener(cancelClickListener);
    view.findViewById(ColorPickerIds.notificationBackground).setOnClickListener(cancelClickListener);
  }

  public ConfirmDialogView setListener(Function1<? super Boolean, Unit> listener) {
    // Each call replaces the previous callback, and the function receives the boolean result.
    this.listener = new ConfirmListener(listener);
    return this;
  }

  public void dismiss() {
    // Clearing container lets the same instance be shown again, and a second dismiss does nothing.
    if (container != null) {
      ViewGroup parent = container;
      parent.removeView(this);
      container = null;
    }

  }

  public void show(View rootView) {
    if (container == null) {
      ViewGroup rootLayout = (ViewGroup) rootView;
      // This id is what Companion.dismissIfShown searches for.
      this.setId(ColorPickerIds.confirmCancelDialogId);
      rootLayout.addView(this);
      container = rootLayout;
      this.setAlpha(0.0F);
      AnimatorSet animation = new AnimatorSet();
      animation.playTogether(ObjectAnimator.ofFloat(this, "alpha", new float[]{this.getAlpha(), 1.0F}));
      animation.setDuration(300L);
      animation.start();
    }

  }

  public void showWithTexts(View rootView, String titleText, String contentText, String agreeText, String disagreeText) {
    // A null text leaves the layout's current text in place, so callers pass only what they want
    // to change. The texts are set even when the dialog is already shown, but show then does
    // nothing.
    if (titleText != null) {
      TextView titleTextView = (TextView) ConfirmDialogView.this.findViewById(ColorPickerIds.titleText);
      if (titleTextView != null) {
        titleTextView.setText(titleText);
      }
    }

    if (contentText != null) {
      TextView contentTextView = (TextView) ConfirmDialogView.this.findViewById(ColorPickerIds.contentText);
      if (contentTextView != null) {
        contentTextView.setText(contentText);
      }
    }

    if (agreeText != null) {
      TextView agreeTextView = (TextView) ConfirmDialogView.this.findViewById(ColorPickerIds.agreeButton);
      if (agreeTextView != null) {
        agreeTextView.setText(agreeText);
      }
    }

    if (disagreeText != null) {
      TextView disagreeTextView = (TextView) ConfirmDialogView.this.findViewById(ColorPickerIds.disagreeButton);
      if (disagreeTextView != null) {
        disagreeTextView.setText(disagreeText);
      }
    }

    ConfirmDialogView.this.show(rootView);
  }

  public static final View.OnClickListener access$getCancelClickListener$p(ConfirmDialogView $this) {
    return $this.cancelClickListener;
  }

  public static final ConfirmDialogView.ConfirmCallback access$getListener$p(ConfirmDialogView $this) {
    return $this.listener;
  }
}
