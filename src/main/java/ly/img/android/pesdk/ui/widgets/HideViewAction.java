/*
 * Wraps a view in a no-argument function that sets it GONE and returns Unit; PagerView hands one
 * for the outgoing page to its slide animation listener.
 */
package ly.img.android.pesdk.ui.widgets;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class HideViewAction extends Lambda implements Function0 {
    final View view;

    HideViewAction(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        this.hideView();
        return Unit.INSTANCE;
    }

    public final void hideView() {
        this.view.setVisibility(View.GONE);
    }
}
