/*
 * Parcelable holder of the chosen photos, passed between the album screens under the "bimp" extra.
 * Both lists hold local file paths, and AlbumGridActivity adds and removes each path in both.
 */
package com.dalleno.firstime.albumselect;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 已选择的图片：images 用于显示，imagePaths 用于上传（都是本地文件路径）
 */
public class BimpData implements Parcelable {

    public ArrayList<String> images = new ArrayList<String>();
    public ArrayList<String> imagePaths = new ArrayList<String>();

    public BimpData() {
    }

    /**
     * Read order must match writeToParcel, images first and then imagePaths; changing the order on
     * one side only would swap the two lists.
     */
    protected BimpData(Parcel in) {
        in.readStringList(images);
        in.readStringList(imagePaths);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(images);
        dest.writeStringList(imagePaths);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BimpData> CREATOR = new Creator<BimpData>() {
        @Override
        public BimpData createFromParcel(Parcel in) {
            return new BimpData(in);
        }

        @Override
        public BimpData[] newArray(int size) {
            return new BimpData[size];
        }
    };
}
