package com.Galnelio.framework.pdf_reader;

import android.net.Uri;
import android.webkit.WebView;

public class PdfReaderUtils {

    /**
     * Opens the file in the bundled pdf.js viewer. pdfPath is URL-encoded and appended to the
     * query string.
     */
    public static void preView(final WebView  webView, final String pdfPath){
        webView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(pdfPath, "/:"));
    }
}
