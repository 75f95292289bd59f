// Stand-in for the multi-image-selector library's starter (not served here): opens the stand-in's
// picker, MultiImageSelectorActivity, which answers RESULT_OK with the chosen paths in the String
// list extra "select_result". The last of single() / multi() wins; single allows one picture,
// multi up to count. The stand-in has no camera, so showCamera changes nothing.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {

    private int count = 9;
    private boolean single;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector single() {
        single = true;
        return this;
    }

    public MultiImageSelector multi() {
        single = false;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_MAX, single ? 1 : count);
        activity.startActivityForResult(intent, requestCode);
    }
}
