/*
 * Displays a remote PDF as a vertical stack of page pictures. initData turns the path into a full
 * address and a cache file name. A background thread downloads the file with fetch and posts the
 * result back to the main thread, where showPages renders every page at screen width into the
 * layout. A failed download or render ends in a single error toast.
 */
package com.fenvozo.doctor.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseTopbarActivity;
import com.fenvozo.doctor.view.HeaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows an e-prescription signature document: the PDF at extra "pdfPath" (a full address or the
 * server's relative path), titled with extra "pdfName". It is fetched into the cache, and each
 * page is drawn as a picture.
 */
public class SeeMyCertificateSignActivity extends BaseTopbarActivity {
    private HeaderView mHeaderView;
    private LinearLayout mPagesLt;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_see_my_certificate_sign;
    }

    @Override
    protected HeaderView getHeaderView() {
        // initData reads mHeaderView, which is assigned only here, so this method must have run
        // before initData.
        mHeaderView = findViewById(R.id.header_view);
        return mHeaderView;
    }

    @Override
    protected void initData() {
        mPagesLt = findViewById(R.id.pages_lt);
        mHeaderView.setTitleLabelText(getIntent().getStringExtra("pdfName"));
        String path = getIntent().getStringExtra("pdfPath");
        // Without a path there is nothing to fetch, so the screen keeps its title and shows only
        // the toast.
        if (path == null || path.isEmpty()) {
            showToast("文件不存在");
            return;
        }
        // Only "http" marks a full address here; any other path, even one starting with "/", gets
        // imageConfig in front.
        final String url = path.startsWith("http") ? path : MApplication.getInstance().imageConfig + path;
        // The cache name comes from the address hash in hex; for a hash of -1 the file is
        // "sign_ffffffff.pdf", and fetching the same address again overwrites it.
        final File file = new File(getCacheDir(), "sign_" + Integer.toHexString(url.hashCode()) + ".pdf");
        final Handler handler = new Handler(Looper.getMainLooper());
        // The download runs off the main thread, and the handler brings the result back to the
        // main thread for the view work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean fetched = fetch(url, file);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Short-circuit order means showPages runs only after a successful fetch;
                        // a finishing activity gets neither pages nor toast.
                        if (!isFinishing() && !(fetched && showPages(file))) {
                            showToast("文件打开失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The stream is copied in 8 KB chunks; any IOException while opening, reading or writing gives
     * false, and both streams are closed either way.
     */
    private static boolean fetch(String url, File file) {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private boolean showPages(File file) {
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // Height keeps the page's aspect ratio at screen width: a 612x792 page on a
                // 1080-pixel screen gives 1080*792/612 = 1397 pixels; the max calls avoid dividing
                // by zero and a zero-height bitmap.
                Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth())), Bitmap.Config.ARGB_8888);
                // The bitmap starts transparent, and render only draws the page content onto it,
                // so it is filled with white first.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows one open page at a time, so each page is closed before the
                // next is opened.
                page.close();
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                mPagesLt.addView(imageView);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
