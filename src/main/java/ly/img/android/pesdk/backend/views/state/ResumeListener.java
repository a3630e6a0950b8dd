/*
 * A single callback that implementors fill in through onResume.
 */
package ly.img.android.pesdk.backend.views.state;

/**
 * Told by {@link ResumeSynchronyView} when the editor show state goes to resume.
 */
public interface ResumeListener {
  void onResume();
}
