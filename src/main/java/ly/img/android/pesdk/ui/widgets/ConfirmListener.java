package ly.img.android.pesdk.ui.widgets;

import kotlin.jvm.functions.Function1;

// Forwards the dialog result to a Kotlin function.
public final class ConfirmListener implements ConfirmDialogView.ConfirmCallback {
  final Function1 listener;

  ConfirmListener(Function1 listener) {
    this.listener = listener;
  }

  @Override
  public void onResult(boolean confirmed) {
    this.listener.invoke(confirmed);
  }
}
