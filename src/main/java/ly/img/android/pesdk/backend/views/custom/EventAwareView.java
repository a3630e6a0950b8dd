/*
 * Joins StateView with the ResumeListener callback, so a subclass gets the state view's behaviour
 * and only implements onResume.
 */
package ly.img.android.pesdk.backend.views.custom;

import android.content.Context;
import android.util.AttributeSet;

import ly.img.android.pesdk.backend.views.state.ResumeListener;
import ly.img.android.pesdk.backend.views.state.ResumeSynchronyView;
import ly.img.android.pesdk.backend.views.state.StateView;

/**
 * A view that, while attached, is told by {@link ResumeSynchronyView} when the editor resumes.
 */
public abstract class EventAwareView extends StateView implements ResumeListener {

  /**
   * The only constructor, so subclasses must pass on the context, attributes and default style
   * attribute.
   */
  public EventAwareView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
