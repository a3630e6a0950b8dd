/*
 * Shows a one-button error popup over a caller-supplied root view. show fills in the title and
 * content, tags the view with confirmDialogId, adds it and fades it in over 300 ms. Pressing the
 * button or tapping the background always reports true to the callback and then detaches the view.
 * The container field tracks whether the view is attached, so show is ignored while it already is.
 */
package ly.img.android.pesdk.ui.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import ly.img.android.pesdk.ui.ColorPickerIds;
import ly.img.android.pesdk.ui.LayoutIds;

public final class ErrorDialogView extends RelativeLayout {
  private ErrorDialogView.ErrorCallback listener;
  private ViewGroup container;
  /**
   * One listener serves both the button and the background, so there is no path that reports
   * false.
   */
  private final View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public final void onClick(View view) {
      ErrorDialogView.ErrorCallback callback = ErrorDialogView.access$getListener$p(ErrorDialogView.this);
      if (callback != null) {
        callback.onResult(true);
      }

      ErrorDialogView.access$removeView(ErrorDialogView.this);
    }
  };

  public interface ErrorCallback {
    void onResult(boolean confirmed);
  }

  public ErrorDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    View view = View.inflate(context, LayoutIds.imgly_popup_error_dialog, this);
    view.findViewById(ColorPickerIds.agreeButton).setOnClickListener(clickListener);
    view.findViewById(ColorPickerIds.notificationBackground).setOnClickListener(clickListener);
  }

  public ErrorDialogView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    // Bit 2 of mask swaps attrs for null and bit 4 swaps defStyleAttr for 0; for example, mask 6
    // yields (context, null, 0).
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  private final void removeView() {
    ViewGroup parent = container;
    if (parent != null) {
      parent.removeView(this);
    }

    // Reset in every case, so a later show adds the view again.
    container = null;
  }

  public final ErrorDialogView setListener(Function1<? super Boolean, Unit> listener) {
    // Replaces any earlier callback.
    this.listener = new ErrorListener(listener);
    return this;
  }

  public final void show(String title, String content, View rootView) {
    // Title and content are only applied when the dialog is not already shown, so calling show
    // twice keeps the first texts.
    if (container == null) {
      ViewGroup rootLayout = (ViewGroup) rootView;
      TextView titleTextView = (TextView) this.findViewById(ColorPickerIds.titleText);
      if (titleTextView != null) {
        titleTextView.setText(title);
      }

      TextView contentTextView = (TextView) this.findViewById(ColorPickerIds.contentText);
      if (contentTextView != null) {
        contentTextView.setText(content);
      }

      this.setId(ColorPickerIds.confirmDialogId);
      rootLayout.addView(this);
      this.container = rootLayout;
      this.setAlpha(0.0F);
      AnimatorSet animation = new AnimatorSet();
      animation.playTogether(ObjectAnimator.ofFloat(this, "alpha", new float[]{this.getAlpha(), 1.0F}));
      animation.setDuration(300L);
      animation.start();
    }

  }

  public static final void access$removeView(ErrorDialogView $this) {
    $this.removeView();
  }

  public static final ErrorDialogView.ErrorCallback access$getListener$p(ErrorDialogView $this) {
    return $this.listener;
  }
}
