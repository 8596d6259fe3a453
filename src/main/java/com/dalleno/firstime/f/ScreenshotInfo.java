/*
 * Plain data holder for one image row from the media store, one public field per column.
 * ScreenshotObserver fills it from the newest image in the Screenshots bucket and hands it to a
 * ScreenshotListener; toString lays the values out for logging.
 */
package com.dalleno.firstime.f;

// 有关截屏图片的相关信息。
public class ScreenshotInfo
{
	public int imageId;  //图片的id
	public String filePath;  //图片路径
	public int fileSize;  //图片大小
	public String displayName;  //图片的显示名称
	public String mimeType;  //文件的类型
	public String title;  //文件的默认标题
	public long dateAdded;  //文件添加时间
	public long dateModified;  //文件的最后一次修改时间
	public long dateTaken;  //图片被拍摄的时间
	public long bucketId;  //包含该文件的文件夹id
	public String bucketDisplayName;  //包含该文件的文件夹名字
	public int width;  //截屏尺寸宽度
	public int height;  //截屏尺寸的高度

	@Override
	public String toString()
	{
		// Each value goes on its own line, labelled with its media-store column name. The leading
		// comma on the second line is part of the text.
		return "_id的值为：" + imageId + "\n" +
				", _data的值为'" + filePath + "'\n" +
				" _size的值为" + fileSize + "\n" +
		 		" _display_name的值为'" + displayName + "'\n" +
		 		" mime_type='" + mimeType + "'\n" +
				" title='" + title + "'\n" +
				" date_added=" + dateAdded + "\n" +
				" date_modified=" + dateModified + "\n" +
				" datetaken=" + dateTaken + "\n" +
				" bucket_id=" + bucketId + "\n" +
				" bucket_display_name='" + bucketDisplayName + "'\n" +
				" width=" + width + "\n" +
				" height=" + height;
	}
}
