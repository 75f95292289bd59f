/*
 * Shows a grid of image paths that the user either only views or can edit, depending on the mode
 * given at construction. When the mode value is 2, every cell is a plain image. Otherwise each
 * image gets a delete button, and while five or fewer paths are held, one extra trailing cell acts
 * as an add tile. Taps on images or delete buttons go out through the OnCallBack listener with an
 * action code. The add tile checks storage and camera permissions before opening a multi-image
 * picker bound to the hosting activity. The adapter never changes the path list itself; it keeps
 * the caller's reference and reads it on every bind and count.
 */
package com.fenvozo.doctor.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvozo.doctor.R;
import com.fenvozo.doctor.application.MApplication;
import com.fenvozo.doctor.utils.LoadImageUtils;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class AddImageAdapter extends RecyclerView.Adapter<AddImageAdapter.AddImageViewHolder> {
    private List<String> filePaths;
    private Activity activity;
    /**
     * These request codes go with the permission and picker requests, and the results reach the
     * hosting activity under the same codes.
     */
    private final int REQUEST_STORAGE_PERMISSION = 30001;
    private final int REQUEST_CAMERA_PERMISSION = 30003;
    private final int REQUEST_CODE_CHOOSE = 30002;
    /**
     * Mode switch: 2 means view-only, and any other value enables deleting and adding.
     */
    private int usertype;
    /**
     * Every tap handler checks this listener for null, so clicks do nothing until setonChoose is
     * called.
     */
    OnCallBack callBack = null;//回调监听

    public AddImageAdapter(Activity activity, List<String> filePaths, int usertype) {
        this.filePaths = filePaths;
        this.usertype = usertype;
        this.activity = activity;
    }

    @NonNull
    @Override
    public AddImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_add_image, parent, false);
        AddImageViewHolder viewHolder = new AddImageViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AddImageViewHolder holder, final int position) {
        // In view-only mode there is no delete button and no add tile, so every position maps to
        // an entry in filePaths.
        if (usertype == 2) {
            holder.delete.setVisibility(View.GONE);
            // Paths containing "http" are loaded as they are; any other path is prefixed with the
            // application's imageConfig, so "a.jpg" becomes imageConfig + "a.jpg".
            if (filePaths.get(position).contains("http")) {
                LoadImageUtils.loadImage(activity, filePaths.get(position), holder.imageView);
            } else {
                LoadImageUtils.loadImage(activity,  MApplication.getInstance().imageConfig + filePaths.get(position), holder.imageView);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        // Action 2 reports a tap on the image itself, in both modes.
                        callBack.onChoose(v, position, 2);
                    }
                }
            });
        } else {
            // The position one past the last path is the add tile, which exists only when
            // getItemCount counted it.
            if (position == filePaths.size()) {
                holder.delete.setVisibility(View.GONE);
                holder.imageView.setImageResource(R.mipmap.ic_add_img_bg);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for as many images as still fit under nine, e.g. 4 held paths allow
                        // 5 more.
                        checkPermission(9 - filePaths.size());
                    }
                });
            } else {
                holder.delete.setVisibility(View.VISIBLE);
                if (filePaths.get(position).contains("http")) {
                    LoadImageUtils.loadImage(activity, filePaths.get(position), holder.imageView);
                } else {
                    LoadImageUtils.loadImage(activity,  MApplication.getInstance().imageConfig + filePaths.get(position), holder.imageView);
                }

                holder.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            // Action 1 reports a tap on the delete button; removing the path is
                            // left to the listener, since the adapter never edits the list.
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
        if (usertype == 2) {
            return filePaths.size();
        } else {
            // With more than five paths no add tile is counted, e.g. 6 paths give 6 cells, while 3
            // paths give 4 cells and an empty list gives only the add tile.
            if (filePaths.size()>5){
                return filePaths.size();
            }
            return filePaths.size() + 1;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setonChoose(OnCallBack callBack) {
        this.callBack = callBack;
    }

    class AddImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, delete;

        public AddImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.add_image);
            delete = itemView.findViewById(R.id.delete_ImageView);
        }
    }

    public interface OnCallBack {
        void onChoose(View view, int position, int action);
    }


    //手动选择图片
    private void checkPermission(int image_num) {
        // Storage permission is checked first, then camera. Whenever one is missing it is
        // requested and this call ends without opening the picker, so the user has to tap the add
        // tile again after granting.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //申请WRITE_EXTERNAL_STORAGE权限
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
        } else {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                //申请CAMERA权限
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                choosePicture(image_num);
            }
        }
    }


    private void choosePicture(int image_num) {
        // The count caps how many images may be picked, and the picker result is delivered to the
        // activity under REQUEST_CODE_CHOOSE.
        MultiImageSelector.create()
                .count(image_num)
                .single() // 单选模式
                .multi()// 多选模式
                .start(activity, REQUEST_CODE_CHOOSE);
    }

}
