package cn.lanberen.usercenter.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * Loads pictures into ImageViews through Universal-Image-Loader (initialised by the
 * application), cached in memory and on disk. Local files go by path; a video file shows its
 * thumbnail, which the loader makes for file:// video URIs.
 */
public class ImageLoader1 {

    private static ImageLoader1 sInstance;

    private final DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public static synchronized ImageLoader1 getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader1();
        }
        return sInstance;
    }

    public void displayImage(String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, mOptions);
    }

    /**
     * Shows loadingRes while loading and failRes when the picture cannot be had.
     */
    public void displayImage(String url, ImageView imageView, int loadingRes, int failRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cloneFrom(mOptions)
                .showImageOnLoading(loadingRes).showImageOnFail(failRes).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    /**
     * A picture file, not cached (the file may be rewritten under the same path); failRes when
     * it cannot be read.
     */
    public void displayImageFromLocal(String path, ImageView imageView, int failRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnFail(failRes).build();
        ImageLoader.getInstance().displayImage("file://" + path, imageView, options);
    }

    /**
     * A picture file decoded at about the given size.
     */
    public void displayImageFromLocal(String path, ImageView imageView, ImageSize size) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView, size);
    }

    /**
     * The thumbnail of a video file, decoded at about the given size.
     */
    public void displayVideo(String path, ImageView imageView, ImageSize size) {
        ImageLoader.getInstance().displayImage("file://" + path, imageView, size);
    }

    /**
     * A drawable resource, through the loader so that it is decoded off the main thread.
     */
    public void setImageResource(ImageView imageView, int resId) {
        ImageLoader.getInstance().displayImage("drawable://" + resId, imageView, mOptions);
    }
}
