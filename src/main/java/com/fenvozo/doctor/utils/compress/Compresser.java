/*
 * Strategy contract for compressing one image file or a list of image paths, with results reported
 * through an ImageOnCompressListener.
 */
package com.fenvozo.doctor.utils.compress;

import android.content.Context;

import java.io.File;
import java.util.List;

public interface Compresser {
    void compressImage(Context context, File file, ImageOnCompressListener listener);

    void compressImages(Context context,List<String> images, ImageOnCompressListener listener);
}
