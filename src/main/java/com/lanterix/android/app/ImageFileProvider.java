/*
 * Adds nothing to FileProvider; it inherits all of its behavior under its own class name.
 */
package com.lanterix.android.app;

import androidx.core.content.FileProvider;

public class ImageFileProvider extends FileProvider {
}
