// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer). The served viewer renders with
// the native pdfium library, which cannot load under Robolectric; this view renders the pages with
// the platform's android.graphics.pdf.PdfRenderer, scaled to the view's width and stacked top to
// bottom, and scrolls vertically. A file the platform cannot open shows nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends View {
    private final List<Bitmap> pages = new ArrayList<>();
    private File file;
    private OnDrawListener onDrawAll;
    private float lastY;
    private int scrollOffset;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private OnDrawListener onDrawAll;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator onDrawAll(OnDrawListener listener) {
            onDrawAll = listener;
            return this;
        }

        public void load() {
            PDFView.this.file = file;
            PDFView.this.onDrawAll = onDrawAll;
            if (getWidth() > 0) {
                render();
            } else {
                post(PDFView.this::render);
            }
        }
    }

    private void render() {
        pages.clear();
        scrollOffset = 0;
        int width = Math.max(getWidth(), 1);
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, page.getHeight() * width / Math.max(page.getWidth(), 1));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages.add(bitmap);
                }
            }
        } catch (Exception | LinkageError e) {
            pages.clear();
        }
        invalidate();
    }

    private int contentHeight() {
        int h = 0;
        for (Bitmap b : pages) {
            h += b.getHeight();
        }
        return h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int max = Math.max(0, contentHeight() - getHeight());
            scrollOffset = Math.max(0, Math.min(max, scrollOffset + (int) (lastY - event.getY())));
            invalidate();
        }
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = -scrollOffset;
        for (int i = 0; i < pages.size(); i++) {
            Bitmap page = pages.get(i);
            canvas.save();
            canvas.translate(0, top);
            canvas.drawBitmap(page, 0, 0, null);
            if (onDrawAll != null) {
                onDrawAll.onLayerDrawn(canvas, page.getWidth(), page.getHeight(), i);
            }
            canvas.restore();
            top += page.getHeight();
        }
    }
}
