/*
 * Empty FileProvider subclass; all file-sharing behavior comes from the androidx base class.
 */
package com.Galnelio.framework.widget;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
