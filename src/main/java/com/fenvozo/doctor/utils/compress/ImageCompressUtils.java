/*
 * Checks input and hands image compression to a swappable Compresser, which defaults to
 * LubanCompresser. Set the listener before calling either compress method, because each call
 * passes on whichever listener is current.
 */
package com.fenvozo.doctor.utils.compress;

import android.content.Context;

import com.fenvozo.doctor.utils.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * @valid 图片压缩工具类
 */
public class ImageCompressUtils {
    private Compresser mCompresser = new LubanCompresser();
    private ImageOnCompressListener mOnCompressListener;

    /**
     * Null is rejected, so mCompresser stays non-null once the object is built.
     */
    public void setCompresser(Compresser compresser){
        if(compresser == null){
            throw new IllegalArgumentException("Compresser不能为空");
        }
        mCompresser = compresser;
    }

    public void setOnCompressListener(ImageOnCompressListener listener){
        mOnCompressListener = listener;
    }

    public void compressImage(Context context,String imagePath){
        if(mCompresser == null){
            throw new IllegalArgumentException("还未设置Compresser");
        }
        // A missing file shows a toast and returns without reaching the compresser, so the
        // listener gets no callback at all.
        File file = new File(imagePath);
        if(!file.exists()){
            ToastUtils.init(context).show("图片不存在!");
            return;
        }
        mCompresser.compressImage(context,file,mOnCompressListener);
    }

    public void compressImages(Context context,List<String> images){
        if(mCompresser == null){
            throw new IllegalArgumentException("还未设置Compresser");
        }
        // Paths are passed on as given; unlike the single-image method, no existence check is made
        // here.
        mCompresser.compressImages(context,images,mOnCompressListener);
    }
}
