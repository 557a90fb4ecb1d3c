/*
 * Registers an imageUrl binding attribute for ImageView that passes the URL and the view to
 * ImageLoader1 for display.
 */
package cn.lanberen.rcuclient.utils;

import android.databinding.BindingAdapter;
import android.widget.ImageView;

import cn.lanberen.usercenter.utils.ImageLoader1;

public class DataBindingUtils {

    @BindingAdapter("imageUrl")
    public static void loadImage(ImageView view, String url) {
        ImageLoader1.getInstance().displayImage(url, view);
    }
}
