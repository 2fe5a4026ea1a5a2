/*
 * A Room entity for one saved work that can also be passed in Intents as a Parcelable. Room builds
 * rows through the three-argument constructor, so fileType stays 0 and fromUrl stays null until
 * they are set. The Parcel constructor is marked @Ignore so Room does not pick it.
 */
package com.cysator.shipin.database;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 作品：各工具保存的文件记录
 */
@Entity
public class Work implements Parcelable {
    /**
     * Room treats 0 as unset on insert and assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private long uid;
    private String fileName;
    private String localSavePath;
    private long time;
    //文件类型 0视频 1音频 2图片
    private int fileType;
    private String fromUrl;

    /**
     * This is the only constructor Room may use, and Room fills the remaining fields through the
     * setters.
     */
    public Work(String fileName, String localSavePath, long time) {
        this.fileName = fileName;
        this.localSavePath = localSavePath;
        this.time = time;
    }

    @Ignore
    protected Work(Parcel in) {
        uid = in.readLong();
        fileName = in.readString();
        localSavePath = in.readString();
        time = in.readLong();
        fileType = in.readInt();
        fromUrl = in.readString();
    }

    public static final Creator<Work> CREATOR = new Creator<Work>() {
        @Override
        public Work createFromParcel(Parcel in) {
            return new Work(in);
        }

        @Override
        public Work[] newArray(int size) {
            return new Work[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is uid, fileName, localSavePath, time, fileType, fromUrl, which matches the
        // reading constructor.
        dest.writeLong(uid);
        dest.writeString(fileName);
        dest.writeString(localSavePath);
        dest.writeLong(time);
        dest.writeInt(fileType);
        dest.writeString(fromUrl);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalSavePath() {
        return localSavePath;
    }

    public void setLocalSavePath(String localSavePath) {
        this.localSavePath = localSavePath;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public String getFromUrl() {
        return fromUrl;
    }

    public void setFromUrl(String fromUrl) {
        this.fromUrl = fromUrl;
    }
}
