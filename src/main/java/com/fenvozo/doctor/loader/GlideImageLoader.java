package com.fenvozo.doctor.loader;

import android.content.Context;
import android.widget.ImageView;

import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.utils.LoadImageUtils;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's pages with Glide; a relative path is prefixed with the image server.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        String url = String.valueOf(path);
        if (!url.contains("http")) {
            url = MApplication.getInstance().imageConfig + url;
        }
        LoadImageUtils.loadImage(context, url, imageView);
    }
}
