// Stand-in for the Banner library's image loader (not served here): the Banner asks it to show
// each page's image (an entry of the list given to setImages) in that page's ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
