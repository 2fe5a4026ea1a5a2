/*
 * Mutable description of a QR code, passed as a Parcelable: its type, its encoded contents, and
 * its caption text and colours. The constructor sets only the type and contents, leaving the
 * caption null and the style fields at their defaults until setters change them. writeToParcel and
 * the Parcel constructor handle the seven fields in the same order.
 */
package com.cysator.shipin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 二维码的内容和样式（颜色、下方文字），在二维码的各编辑页之间传递
 */
public class QrInfoBean implements Parcelable {
    private int qrType;
    private String contents;
    private String codeText;
    /**
     * Defaults are a caption size of 16, caption colour #333333, background #FFFFFF and code
     * colour #000000. Colours are kept as #RRGGBB strings.
     */
    private int codeTextSize = 16;
    private String codeTextColor = "#333333";
    private String bgColor = "#FFFFFF";
    private String codeBgColor = "#000000";

    public QrInfoBean(int qrType, String contents) {
        this.qrType = qrType;
        this.contents = contents;
    }

    /**
     * Field initialisers run first, so the defaults are replaced by whatever was written,
     * including null strings.
     */
    protected QrInfoBean(Parcel in) {
        qrType = in.readInt();
        contents = in.readString();
        codeText = in.readString();
        codeTextSize = in.readInt();
        codeTextColor = in.readString();
        bgColor = in.readString();
        codeBgColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(qrType);
        dest.writeString(contents);
        dest.writeString(codeText);
        dest.writeInt(codeTextSize);
        dest.writeString(codeTextColor);
        dest.writeString(bgColor);
        dest.writeString(codeBgColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QrInfoBean> CREATOR = new Creator<QrInfoBean>() {
        @Override
        public QrInfoBean createFromParcel(Parcel in) {
            return new QrInfoBean(in);
        }

        @Override
        public QrInfoBean[] newArray(int size) {
            return new QrInfoBean[size];
        }
    };

    public String getContents() {
        return contents;
    }

    public String getCodeText() {
        return codeText;
    }

    public void setCodeText(String codeText) {
        this.codeText = codeText;
    }

    public int getCodeTextSize() {
        return codeTextSize;
    }

    public void setCodeTextSize(int codeTextSize) {
        this.codeTextSize = codeTextSize;
    }

    public String getCodeTextColor() {
        return codeTextColor;
    }

    public void setCodeTextColor(String codeTextColor) {
        this.codeTextColor = codeTextColor;
    }

    //二维码的背景色
    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    //二维码码点的颜色
    public String getCodeBgColor() {
        return codeBgColor;
    }

    public void setCodeBgColor(String codeBgColor) {
        this.codeBgColor = codeBgColor;
    }
}
