/*
 * Immutable description of one chosen local media file that can travel between components as a
 * Parcelable. It holds the file's location, its metadata and the chosen start and end times.
 * writeToParcel writes the 14 fields in declaration order, and the Parcel constructor reads them
 * back in the same order through the main constructor. The two lists must therefore always be
 * changed together.
 */
package com.cysator.shipin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地媒体文件（音频选择）
 */
public class LocalMediaBean implements Parcelable {
    private final long id;
    //Android Q 及以上为 content:// 地址，以下为文件路径
    private final String realPath;
    //文件路径
    private final String path;
    private final String fileName;
    private final String parentFolderName;
    private final long duration;
    private final String mimeType;
    private final int width;
    private final int height;
    private final long size;
    private final long bucketId;
    //添加时间（秒）
    private final long dateAddedTime;
    //选取的起止时间（毫秒）
    private final long startTime;
    private final long endTime;

    /**
     * Takes every field in the same order in which they are written to the parcel, so the Parcel
     * constructor can pass its reads straight through.
     */
    public LocalMediaBean(long id, String realPath, String path, String fileName, String parentFolderName,
                          long duration, String mimeType, int width, int height, long size, long bucketId,
                          long dateAddedTime, long startTime, long endTime) {
        this.id = id;
        this.realPath = realPath;
        this.path = path;
        this.fileName = fileName;
        this.parentFolderName = parentFolderName;
        this.duration = duration;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.size = size;
        this.bucketId = bucketId;
        this.dateAddedTime = dateAddedTime;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    protected LocalMediaBean(Parcel in) {
        // Java evaluates arguments left to right, so these reads happen in writeToParcel order.
        // Swapping two reads of the same type, such as width and height, would silently exchange
        // their values rather than fail.
        this(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(), in.readLong(),
                in.readString(), in.readInt(), in.readInt(), in.readLong(), in.readLong(), in.readLong(),
                in.readLong(), in.readLong());
    }

    /**
     * Required by Parcelable to rebuild objects and arrays from a Parcel.
     */
    public static final Creator<LocalMediaBean> CREATOR = new Creator<LocalMediaBean>() {
        @Override
        public LocalMediaBean createFromParcel(Parcel in) {
            return new LocalMediaBean(in);
        }

        @Override
        public LocalMediaBean[] newArray(int size) {
            return new LocalMediaBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(realPath);
        dest.writeString(path);
        dest.writeString(fileName);
        dest.writeString(parentFolderName);
        dest.writeLong(duration);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeLong(bucketId);
        dest.writeLong(dateAddedTime);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    public long getId() {
        return id;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public long getDateAddedTime() {
        return dateAddedTime;
    }
}
