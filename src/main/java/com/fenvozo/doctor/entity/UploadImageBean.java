package com.fenvozo.doctor.entity;

/**
 * An uploaded file, by the path the server stored it under.
 */
public class UploadImageBean {
    public String sourcePath;

    public String getSourcePath() {
        return sourcePath;
    }
}
