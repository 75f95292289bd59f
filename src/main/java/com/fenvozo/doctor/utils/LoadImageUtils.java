/*
 * Loads images into ImageViews with Glide and builds full image addresses from stored paths. Every
 * loader returns without doing anything when the view is null, and starts its request from the
 * application Context, so the load follows the application's lifetime, not the calling screen's.
 * The loaders differ in their RequestOptions and in whether they decode as a bitmap: center
 * cropping, a fixed 200 by 200 size, and which resource shows while loading or on failure.
 */
package com.fenvozo.doctor.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;

public class LoadImageUtils {

    /**
     * The address of the first of these comma-separated image paths: a full address as it is, any
     * other path after the imageConfig base. A single path is its own first.
     */
    public static String imageUrl(String paths) {
        // "a.jpg,b.jpg" gives "a.jpg", which lacks "http" and so gets the imageConfig prefix; a
        // null or empty input becomes "" and yields imageConfig alone.
        String image = TextUtils.isEmpty(paths) ? "" : paths.split(",")[0];
        return image.contains("http") ? image : MApplication.getInstance().imageConfig + image;
    }

    public static void loadCircleImage(Context context, String uri, ImageView imageView) {
        if (imageView == null) {
            return;
        }

        // Decodes at 200 by 200 pixels whatever the view size, with the default avatar covering
        // both loading and failure.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .override(200, 200);

        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    public static void loadCircleImage(Context context, String uri, ImageView imageView, int defRes) {
        if (imageView == null) {
            return;
        }

        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(defRes)
                .error(defRes)
                .override(200, 200);

        // asBitmap decodes animated images as a single still frame.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }


    public static void loadImage(Context context, String uri, ImageView imageView, int defRes) {
        if (imageView == null) {
            return;
        }
        // encodeFormat sets how Glide writes transformed bitmaps to its cache; decoding prefers
        // full 32-bit ARGB_8888.
        RequestOptions options = new RequestOptions().encodeFormat(Bitmap.CompressFormat.WEBP)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(defRes)
                .error(defRes);

        Glide.with(context.getApplicationContext())
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    public static void loadImage(Context context, String uri, ImageView imageView) {
        if (imageView == null) {
            return;
        }

        // Empty options: no placeholder, error image or crop.
        RequestOptions options = new RequestOptions();

        Glide.with(context.getApplicationContext())
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    public static void loadCenterCropImage(Context context, String uri, ImageView imageView, int defRes) {
        if (imageView == null) {
            return;
        }

        // Uses defRes for both placeholder and error.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(defRes)
                .error(defRes);

        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

    public static void clearImage(ImageView imageView) {
    }
}
