/*
 * Downsamples images so their longer side is at most MAX_SIDE pixels and writes each one as a JPEG
 * file under the cache folder's luban directory. Both entry points run synchronously on the
 * caller's thread. Each calls listener.onStart first, then reports either onError or onSuccess
 * with the output path or paths. compressImages stops at the first image that fails and reports
 * one onError, with no partial list.
 */
package com.fenvozo.doctor.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Scales an image down until its longer side is at most MAX_SIDE pixels and writes it as a JPEG
 * into the cache folder.
 */
public class LubanCompresser implements Compresser {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    @Override
    public void compressImage(Context context, File file, ImageOnCompressListener listener) {
        listener.onStart();
        String path = compress(context, file);
        if (path == null) {
            listener.onError();
        } else {
            listener.onSuccess(path);
        }
    }

    @Override
    public void compressImages(Context context, List<String> images, ImageOnCompressListener listener) {
        listener.onStart();
        List<String> paths = new ArrayList<>();
        for (String image : images) {
            String path = compress(context, new File(image));
            if (path == null) {
                listener.onError();
                return;
            }
            paths.add(path);
        }
        listener.onSuccess(paths);
    }

    private String compress(Context context, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the width and height, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // inSampleSize doubles until the integer-divided long side fits. Example: for 4000x3000,
        // 4000 is over 1280 and 2000 is over 1280, but 1000 fits, so the size is 4 and the decode
        // gives about 1000x750. If the bounds can't be read, longSide is negative, the loop never
        // runs, and the decode below returns null.
        while (longSide / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        // A file that can't be decoded as an image gives null here, which leads to onError.
        if (bitmap == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "luban");
        dir.mkdirs();
        // A millisecond prefix keeps output names apart, and the regex drops only the last
        // extension. Example: scan.png becomes <millis>_scan.jpg.
        File out = new File(dir, System.currentTimeMillis() + "_" + file.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            return null;
        } finally {
            // The bitmap is recycled whether or not the write succeeded.
            bitmap.recycle();
        }
        return out.getPath();
    }
}
