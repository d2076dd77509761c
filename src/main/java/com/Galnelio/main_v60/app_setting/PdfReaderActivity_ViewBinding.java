/*
 * Assigns PdfReaderActivity's three bound views from a given root, by default the window's decor
 * view, and throws if any id is missing or the PDF view has the wrong type. unbind clears those
 * fields once and throws on a second call.
 */
package com.Galnelio.main_v60.app_setting;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Galnelio.auto.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfReaderActivity_ViewBinding implements Unbinder {
  private PdfReaderActivity target;

  @UiThread
  public PdfReaderActivity_ViewBinding(PdfReaderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfReaderActivity_ViewBinding(PdfReaderActivity target, View source) {
    this.target = target;

    // right_menu and http_big_loading are declared as plain View, so they need no cast; only
    // pdfView is type-checked.
    target.right_menu = Utils.findRequiredView(source, R.id.right_menu, "field 'right_menu'");
    target.http_big_loading = Utils.findRequiredView(source, R.id.http_big_loading, "field 'http_big_loading'");
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    PdfReaderActivity target = this.target;
    // target is set to null immediately after this check, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_menu = null;
    target.http_big_loading = null;
    target.pdfView = null;
  }
}
