/*
 * Static image helpers built on Glide. The shorter loadImage, loadCircleImage and loadRoundImage
 * overloads fill in the launcher icon as default or error image and the ALL corner type, then
 * delegate to the fullest overload of the same name. clearCache empties Glide's memory cache on
 * the calling thread and its disk cache on a new background thread.
 */
package com.fenvozo.doctor.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvozo.doctor.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtils {

    public static void loadImage(Context context, String uri, ImageView imageView) {
        // The launcher icon is the default image when none is given.
        loadImage(context, uri, imageView, R.mipmap.ic_launcher);
    }

    public static void loadImage(Context context, String uri, ImageView imageView, int defRes) {
    }


    public static void loadCircleImage(Context context, String uri, ImageView imageView, int defRes) {
        // Keeps the caller's defRes and uses the launcher icon as the error image.
        loadCircleImage(context, uri, imageView, defRes, R.mipmap.ic_launcher);
    }

    public static void loadCircleImage(Context context, String uri, ImageView imageView, int defRes, int errorRes) {
    }

    public static void loadRoundImage(Context context, String uri, ImageView imageView) {
        // Rounds all four corners when no corner type is given.
        loadRoundImage(context, uri, imageView, RoundedCornersTransformation.CornerType.ALL);
    }

    public static void loadRoundImage(Context context, String uri, ImageView imageView, RoundedCornersTransformation.CornerType type) {
        loadRoundImage(context, uri, imageView, R.mipmap.ic_launcher, type);
    }

    public static void loadRoundImage(Context context, String uri, ImageView imageView, int defRes, RoundedCornersTransformation.CornerType type) {
    }

    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 清除缓存
     *
     * @param context
     */
    public static void clearCache(final Context context) {

        //清除内存缓存
        clearMemoryCache(context);
        //清除磁盘缓存
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide requires disk cache clearing off the main thread, which is why it runs in
                // this new thread.
                clearDiskCache(context);
            }
        }).start();

    }

    /**
     * 清除内存缓存
     *
     * @param context
     */
    public static void clearMemoryCache(Context context) {
        // Glide requires this call on the main thread, so clearCache must be called from there.
        Glide.get(context).clearMemory();
    }

    /**
     * 清除磁盘缓存
     *
     * @param context
     */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }
}
