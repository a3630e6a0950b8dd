package ly.img.android.pesdk.ui.widgets;

import kotlin.jvm.functions.Function1;

// Forwards the dialog result to a Kotlin function.
public final class ErrorListener implements ErrorDialogView.ErrorCallback {
  final Function1 listener;

  ErrorListener(Function1 listener) {
    this.listener = listener;
  }

  @Override
  public void onResult(boolean result) {
    listener.invoke(Boolean.valueOf(result));
  }
}
