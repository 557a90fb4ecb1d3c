package cn.lanberen.rcuclient.app;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application object. It is reachable from code without a Context through getInstance(), and
 * sets up the image loader that list rows and the user page use.
 */
public class RcuClientApplication extends Application {

    private static RcuClientApplication sInstance;

    /**
     * Null until onCreate has run.
     */
    public static RcuClientApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
