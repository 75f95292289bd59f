package com.fenvozo.doctor.temp;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The image viewer the discharge notes open: the image pager, started at the tapped image.
 */
public class PhotoViewActivity extends ImagePagerActivity {

    public static void start(Context context, List<String> urls, int position) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putStringArrayListExtra("urls", new ArrayList<>(urls));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
