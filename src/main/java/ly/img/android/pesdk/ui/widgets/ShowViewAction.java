/*
 * Wraps a view in a no-argument function that makes it VISIBLE and returns Unit; PagerView hands
 * one for the incoming page to its slide animation listener.
 */
package ly.img.android.pesdk.ui.widgets;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowViewAction extends Lambda implements Function0 {
    final View view;

    ShowViewAction(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public Object invoke() {
        this.showView();
        return Unit.INSTANCE;
    }

    public final void showView() {
        this.view.setVisibility(View.VISIBLE);
    }
}
