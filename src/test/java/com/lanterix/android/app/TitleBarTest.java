/*
 * Checks that the editor's title bar shows the logo on the main menu and a title box inside a
 * tool, and that back restores the logo. It also checks that a click on the logo starts a view
 * intent for a web page. A second test checks that a PagerView built the way a layout inflater
 * builds it shows only its current child. Both tests start from EditorRun.openPhotoEditor and run
 * pending work with EditorRun.idle.
 */
package com.lanterix.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ly.img.android.pesdk.ui.activity.PhotoEditorActivity;
import ly.img.android.pesdk.ui.widgets.PagerView;

/**
 * The editor's title bar: the product logo on the main menu, the tool title in a tool, and the
 * product page behind the logo.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

  @Test
  public void showsTheLogoOnTheMainMenuAndTheTitleInAToolAndTheLogoOpensTheProductPage() throws Exception {
    PhotoEditorActivity editor = EditorRun.openPhotoEditor();
    View titleBar = editor.findViewById(R.id.editorTitle);
    // The view under editorTitle must be an instance of the app's TitleBarReplacement class.
    assertTrue(titleBar instanceof TitleBarReplacement);
    View logo = titleBar.findViewById(R.id.logo);
    ViewGroup titleBox = titleBar.findViewById(R.id.actionBarTitleBox);
    assertEquals(View.VISIBLE, logo.getVisibility());
    assertEquals(View.GONE, titleBox.getVisibility());

    EditorRun.openTool(editor, "imgly_tool_filter");
    assertEquals(View.GONE, logo.getVisibility());
    assertEquals(View.VISIBLE, titleBox.getVisibility());
    // The tool title is read from the first child of the title box.
    assertEquals(editor.getString(R.string.pesdk_filter_title_name), ((TextView) titleBox.getChildAt(0)).getText().toString());

    editor.onBackPressed();
    EditorRun.idle();
    assertEquals(View.VISIBLE, logo.getVisibility());
    assertEquals(View.GONE, titleBox.getVisibility());
    logo.performClick();
    // Only the next started activity is checked; its action must be ACTION_VIEW and its data the
    // page address.
    Intent page = shadowOf(editor).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals("https://editor-vendor.example/photo-sdk", page.getDataString());
  }

  @Test
  public void theTabContentPagerFromALayoutShowsOnlyItsCurrentPage() throws Exception {
    PhotoEditorActivity editor = EditorRun.openPhotoEditor();
    // createView with a null prefix and null attributes builds the pager through its layout
    // constructor, as inflating it from XML would.
    PagerView pager = (PagerView) editor.getLayoutInflater().createView(PagerView.class.getName(), null, null);
    View first = new View(editor);
    View second = new View(editor);
    pager.addView(first);
    pager.addView(second);
    assertEquals(View.VISIBLE, first.getVisibility());
    // Only the first added child is shown; the second starts gone.
    assertEquals(View.GONE, second.getVisibility());

    pager.setPage(1);
    EditorRun.idle();
    // Visibility is checked only after idle has run the pending main-thread work.
    assertEquals(View.GONE, first.getVisibility());
    assertEquals(View.VISIBLE, second.getVisibility());
  }
}
