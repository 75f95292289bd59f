/*
 * Callbacks for compression progress: start, one or many result paths, and failure.
 */
package com.fenvozo.doctor.utils.compress;

import java.util.List;

/**
 * @valid 图片压缩监听接口
 */
public interface ImageOnCompressListener {
    void onStart();
    void onSuccess(String filePath);
    void onSuccess(List<String> filePaths);
    void onError();
}
