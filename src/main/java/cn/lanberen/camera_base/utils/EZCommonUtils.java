package cn.lanberen.camera_base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.videogo.errorlayer.ErrorInfo;

/**
 * Texts for the error codes of the EZVIZ SDK and open API (an open-API code comes as 100000 plus
 * the code).
 */
public class EZCommonUtils {

    /**
     * The text for the error's code; for a code without a text, the error's own description or,
     * without one, a text with the code.
     */
    public static String getErrorMessage(Context context, ErrorInfo errorInfo) {
        String fallback = TextUtils.isEmpty(errorInfo.description)
                ? "操作失败(" + errorInfo.errorCode + ")" : errorInfo.description;//NON-NLS
        return getErrorMessage(context, errorInfo.errorCode, fallback);
    }

    /** The text for the code, or fallback for a code without a text. */
    public static String getErrorMessage(Context context, int errorCode, String fallback) {
        switch (errorCode) {
            case 10001:
                return "添加失败，请重试";//NON-NLS
            case 110002:
                return "登录已失效，请重试";//NON-NLS
            case 110011:
                return "请先开通萤石服务";//NON-NLS
            case 110013:
                return "短信验证码错误";//NON-NLS
            case 120002:
                return "设备不存在";//NON-NLS
            case 120006:
                return "网络异常，请检查网络";//NON-NLS
            case 120007:
                return "设备不在线";//NON-NLS
            case 120010:
                return "设备验证码错误";//NON-NLS
            case 120018:
                return "该用户不拥有该设备";//NON-NLS
            case 120020:
                return "设备已被自己添加";//NON-NLS
            case 120022:
                return "设备已被别人添加";//NON-NLS
            case 120023:
                return "设备不在线，未被用户添加";//NON-NLS
            case 120024:
                return "设备已是最新版本";//NON-NLS
            case 400036:
                return "视频播放验证码错误";//NON-NLS
            default:
                return fallback;
        }
    }

    /** The text for an intercom error code, or null for a code without a text. */
    public static String getTalkError(Context context, int errorCode) {
        switch (errorCode) {
            case 360010:
                return "设备正在对讲中或不支持对讲";//NON-NLS
            case 120007:
                return "设备不在线";//NON-NLS
            default:
                return null;
        }
    }
}
