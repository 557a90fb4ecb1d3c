package cn.lanberen.usercenter.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.utils.NotificationUtils;
import cn.lanberen.lib.utils.ToastUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the cloud (function getVerInfo) whether a newer version of the app is out; if so, a
 * notification offers its download.
 */
public class CheckVersionController {

    private static CheckVersionController mInstance;

    private final Context mContext;

    private CheckVersionController(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CheckVersionController getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CheckVersionController(context);
        }
        return mInstance;
    }

    /**
     * Checks for a newer version. With showLatest the user is also told when there is none or the
     * check failed.
     *
     * @param showLatest true when the user asked for the check
     */
    public void checkVersion(final boolean showLatest) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("packageName", mContext.getPackageName());
        params.put("versionCode", getVersionCode());
        LeanCloudUtils.callFunctionInBackground("getVerInfo", params, new FunctionCallback<AVBaseInfo<Map<String, String>>>() {
            @Override
            public void done(AVBaseInfo<Map<String, String>> info, AVException e) {
                if (info != null && info.isSuccess() && info.getResult() != null) {
                    Map<String, String> release = info.getResult();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(release.get("url")));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    NotificationUtils.showNotification2(mContext, "发现新版本 " + release.get("versionName"),
                            release.get("description"), null, intent);
                } else if (showLatest && info != null && info.isSuccess()) {
                    ToastUtils.show(mContext, "已是最新版本");
                } else if (showLatest) {
                    LeanCloudUtils.showToast(mContext, info, e);
                }
            }
        });
    }

    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
