/*
 * Full-screen image viewer. The start method puts the address list and the start index into the
 * intent, and initData reads them back. A ViewPager adapter then builds one ImageView per address
 * as pages are needed. A page-change listener keeps a "current/total" label in step, and tapping
 * any image finishes the activity.
 */
package com.fenvozo.doctor.temp;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.base.BaseActivity;
import com.fenvozo.doctor.utils.LoadImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images full screen, one per page, starting at the tapped one. A tap closes it.
 */
public class ImagePagerActivity extends BaseActivity {
    private ViewPager mViewPager;
    private TextView mIndicatorTv;
    private ArrayList<String> mUrls;

    /**
     * The size of the tapped thumbnail.
     */
    public static class ImageSize {
        public int width;
        public int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * urls may be full addresses, device files or the server's relative paths.
     */
    public static void startImagePagerActivity(Context context, List<String> urls, int position, ImageSize imageSize, int type) {
        // The list is copied into an ArrayList because that is the type the intent extra takes;
        // "urls" and "position" are the keys initData reads back.
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("urls", new ArrayList<>(urls));
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.view_pager);
        mIndicatorTv = findViewById(R.id.indicator_tv);
    }

    @Override
    protected void initData() {
        // This must be set before the adapter is attached, because getCount and the label both
        // read this list.
        mUrls = getIntent().getStringArrayListExtra("urls");
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its view by identity, and destroyItem removes that same view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Each stored address goes through fullUrl first, so relative server paths are
                // loaded with the configured prefix.
                LoadImageUtils.loadImage(ImagePagerActivity.this, fullUrl(mUrls.get(position)), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // The label is set here directly because the listener only reports a change of page;
        // starting at page 0, which is already current, reports none.
        mViewPager.setCurrentItem(position);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        // Positions count from zero, so page 0 of 3 shows "1/3".
        mIndicatorTv.setText((position + 1) + "/" + mUrls.size());
    }

    /**
     * Addresses starting with "http" or "/" (full addresses or device files) pass through
     * unchanged; "upload/a.jpg" becomes imageConfig + "upload/a.jpg".
     */
    private static String fullUrl(String url) {
        if (url.startsWith("http") || url.startsWith("/")) {
            return url;
        }
        return MApplication.getInstance().imageConfig + url;
    }
}
