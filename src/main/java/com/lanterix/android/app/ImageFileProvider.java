package com.lanterix.android.app;

/**
 * Adds nothing to its superclass; all behaviour is inherited unchanged.
 */
public class ImageFileProvider extends a.d.d.b_2 {
}
