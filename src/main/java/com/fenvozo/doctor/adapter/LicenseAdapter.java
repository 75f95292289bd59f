/*
 * Manages a grid of up to three license images, either as a read-only viewer or as an editor with
 * an add tile. usertype 2 selects the viewer, which shows one tile per path with no delete or add
 * controls. Any other value appends an add tile while fewer than three paths exist. Tapping the
 * add tile checks storage and camera permissions, then opens a multi-image picker limited to the
 * free slots, with results going to the host activity. Delete and view taps are only reported to
 * the OnCallBack; this adapter never changes filePaths itself.
 */
package com.fenvozo.doctor.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.utils.LoadImageUtils;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class LicenseAdapter extends RecyclerView.Adapter<LicenseAdapter.AddImageViewHolder> {
    /**
     * These request codes are passed to the permission requests and the picker so the host
     * activity can tell their results apart.
     */
    private final int REQUEST_STORAGE_PERMISSION = 30001;
    private final int REQUEST_CAMERA_PERMISSION  = 30003;
    private final int REQUEST_CODE_CHOOSE        = 30002;



    private List<String> filePaths;
    private int usertype;//2查看详情
    private Activity activity;
    OnCallBack       callBack    = null;

    public LicenseAdapter(Activity context, List<String> filePaths, int usertype) {
        this.filePaths = filePaths;
        this.usertype = usertype;
        this.activity = context;
    }

    @Override
    public LicenseAdapter.AddImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.license_add_image, parent, false);
        return new AddImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LicenseAdapter.AddImageViewHolder holder, final int position) {
        if (usertype == 2) {
            holder.delete.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.GONE);
            // Paths containing "http" are loaded as given; all others are treated as relative and
            // prefixed with the application's imageConfig.
            if (filePaths.get(position).contains("http")) {
                LoadImageUtils.loadImage(activity, filePaths.get(position), holder.imageView);
            } else {
                LoadImageUtils.loadImage(activity,  MApplication.getInstance().imageConfig+filePaths.get(position), holder.imageView);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onChoose(v, position, 2);
                    }
                }
            });
        } else {
            // Only the editor reaches the add tile, at position == filePaths.size(), which exists
            // only when getItemCount counted one.
            if (position == filePaths.size()) {
                holder.delete.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.drawable.add_image_bg);
                holder.addLayout.setVisibility(View.VISIBLE);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for as many images as slots remain; for example, with one path
                        // stored the picker allows 2.
                        checkPermission(3 - filePaths.size());
                    }
                });
            } else {
                holder.addLayout.setVisibility(View.GONE);
                holder.delete.setVisibility(View.VISIBLE);
                if (filePaths.get(position).contains("http")) {
                    LoadImageUtils.loadImage(activity, filePaths.get(position), holder.imageView);
                } else {
                    LoadImageUtils.loadImage(activity, MApplication.getInstance().imageConfig+filePaths.get(position), holder.imageView);
                }
                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onChoose(v, position, 1);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            callBack.onChoose(v, position, 2);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra add tile is counted only in editor mode with at most two paths. So 0, 1 or 2
        // paths give 1, 2 or 3 items, while 3 paths give 3 items with no add tile.
        return (usertype != 2 && filePaths.size() <= 2) ? filePaths.size() + 1 : filePaths.size();
    }

    public void setonChoose(LicenseAdapter.OnCallBack c) {
        this.callBack = c;
    }

    public interface OnCallBack {
        void onChoose(View v, int pos, int state);//1删除2查看
    }

    /**
     * Views are looked up once per holder with findViewById and reused across binds.
     */
    class AddImageViewHolder extends RecyclerView.ViewHolder {
        ImageView    imageView;
        ImageView    delete;
        LinearLayout addLayout;

        public AddImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.add_image);
            delete = itemView.findViewById(R.id.delete_ImageView);
            addLayout = itemView.findViewById(R.id.add_LinearLayout);
        }
    }

    /**
     * Each call requests at most one missing permission and then returns without opening the
     * picker. The picker therefore opens only on a tap made once both permissions are granted.
     */
    private void checkPermission(int count) {
        int writeStorage = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (writeStorage != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            return;
        }
        int cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        choosePicture(count);
    }

    /**
     * The picker is limited to count images and is started for a result under REQUEST_CODE_CHOOSE.
     */
    private void choosePicture(int count) {
        //开启相册
        MultiImageSelector.create()
                .count(count)
                .single()
                .multi()
                .start(activity, REQUEST_CODE_CHOOSE);
    }
}
