/*
 * Mutable summary of one media folder, filled through setters with its bucket id, name, file count
 * and the first file's path and mime type. Only the bucket id can be read back here.
 */
package com.cysator.shipin.model;

/**
 * 本地媒体文件夹
 */
public class LocalMediaFolderBean {
    private long bucketId;
    private String folderName;
    /**
     * Number of files counted in the folder.
     */
    private int folderTotalNum;
    //第一个文件的地址与类型（用作封面）
    private String firstImagePath;
    private String firstMimeType;

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setFolderTotalNum(int folderTotalNum) {
        this.folderTotalNum = folderTotalNum;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setFirstMimeType(String firstMimeType) {
        this.firstMimeType = firstMimeType;
    }
}
