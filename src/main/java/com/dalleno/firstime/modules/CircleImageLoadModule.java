/*
 * Holds an image's URL, positions, size and a loaded Bitmap, and can be passed through an Android
 * Parcel. writeToParcel writes url, image_original and six ints in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.dalleno.firstime.modules;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class CircleImageLoadModule implements Parcelable {

	public String url;
	public String image_original;

	public int view_locationX;
	public int view_locationY;

	public int locationX;
	public int locationY;

	public int width;
	public int height;

	public Bitmap image;

	public int index;

	public boolean hasload;

	public static final Creator<CircleImageLoadModule> CREATOR = new Creator<CircleImageLoadModule>() {
		@Override
		public CircleImageLoadModule createFromParcel(Parcel in) {
			return new CircleImageLoadModule(in);
		}

		@Override
		public CircleImageLoadModule[] newArray(int size) {
			return new CircleImageLoadModule[size];
		}
	};

	public CircleImageLoadModule() {
	}


	/**
	 * Reads must follow writeToParcel's order exactly; image, index and hasload are not in the
	 * parcel, so a copy read back has them as null, 0 and false.
	 */
	protected CircleImageLoadModule(Parcel in) {
		url = in.readString();
		image_original = in.readString();
		view_locationX = in.readInt();
		view_locationY = in.readInt();
		locationX = in.readInt();
		locationY = in.readInt();
		width = in.readInt();
		height = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(url);
		dest.writeString(image_original);
		dest.writeInt(view_locationX);
		dest.writeInt(view_locationY);
		dest.writeInt(locationX);
		dest.writeInt(locationY);
		dest.writeInt(width);
		dest.writeInt(height);
	}
}
