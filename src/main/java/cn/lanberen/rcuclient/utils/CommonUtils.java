/*
 * Static helpers for the client. Connection and device settings are stored in the "settings"
 * preference file through the application instance, and the cloud flag is kept in "cloud_set"
 * through a passed context. Images picked from the media store can be decoded as barcodes; the
 * bitmap is scaled down by height and decoded again at a coarser scale if the first attempt
 * throws. The rest classifies device type strings, formats durations, compares calendar days,
 * splits a device's keys into two devices and debounces clicks with one timestamp shared by every
 * caller.
 */
package cn.lanberen.rcuclient.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.entities.HttpResponseEntity;
import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.MD5Util;
import cn.lanberen.lib.utils.PreferenceUtils;
import cn.lanberen.middlecontroller.tcp.socket.ReceiveSocketData;
import cn.lanberen.rcuclient.app.RcuClientApplication;
import cn.lanberen.rcuclient.entities.DeviceInfo;
import cn.lanberen.rcuclient.entities.KeyInfo;

import com.avos.avoscloud.AVUser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;

public class CommonUtils {

	private static final String TAG = "CommonUtils";

	public static void logout(Context ctx) {
		LeanCloudUtils.deleteInstallation();
		AVUser.logOut();
	}

	@SuppressLint("Wakelock")
	public static void wakeUp(Context ctx) {

		PowerManager powerManager = (PowerManager) ctx.getSystemService(ctx.POWER_SERVICE);

		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; releasing it
		// straight after means the lock is not held on afterwards.
		final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");

		// 点亮屏幕
		wakeLock.acquire();

		// 释放
		wakeLock.release();

	}

	/**
	 * Each setting lives in the "settings" file. When nothing is stored, the getters return "" for
	 * ip, token and serial, 0 for port and true for the device config flag.
	 */
	public static void putIp(String ip) {
		LogUtils.d(TAG, "ip =" + ip);
		PreferenceUtils.putString(RcuClientApplication.getInstance(), "settings", "key_control_ip_address", ip);
	}

	public static String getIp() {
		return PreferenceUtils.getString(RcuClientApplication.getInstance(), "settings", "key_control_ip_address", "");
	}

	public static void putPort(int port) {
		PreferenceUtils.putInt(RcuClientApplication.getInstance(), "settings", "key_control_ip_port", port);
	}

	public static int getPort() {
		return PreferenceUtils.getInt(RcuClientApplication.getInstance(), "settings", "key_control_ip_port", 0);
	}

	public static String getToken() {
		return PreferenceUtils.getString(RcuClientApplication.getInstance(), "settings", "key_control_token", "");
	}

	public static void putDeviceSn(String sn) {
		PreferenceUtils.putString(RcuClientApplication.getInstance(), "settings", "key_middle_sn", sn);
	}

	public static String getDeviceSn() {
		return PreferenceUtils.getString(RcuClientApplication.getInstance(), "settings", "key_middle_sn", "");
	}

	public static void putDeviceConfig(boolean isConfig) {
		PreferenceUtils.putBoolean(RcuClientApplication.getInstance(), "settings", "configure_device_key", isConfig);
	}

	public static boolean getDeviceConfig() {
		return PreferenceUtils.getBoolean(RcuClientApplication.getInstance(), "settings", "configure_device_key", true);
	}

	/**
	 * The cloud flag uses its own "cloud_set" file and the caller's context, and defaults to
	 * false.
	 */
	public static boolean isCloud(Context context) {
		return PreferenceUtils.getBoolean(context, "cloud_set", "key_is_cloud", false);
	}

	public static void putCloud(Context context, boolean isCloud) {

		LogUtils.d(TAG, "isCloud = " + isCloud);
		PreferenceUtils.putBoolean(context, "cloud_set", "key_is_cloud", isCloud);
	}

	public static Result decodeBitmap(Bitmap scanBitmap) throws FormatException, ChecksumException, NotFoundException {
		// 获得图片的宽高
		int width = scanBitmap.getWidth();
		int height = scanBitmap.getHeight();

		int[] pixels = new int[width * height];
		LogUtils.d("xiaode", "xiaode  " + width + ", " + height);
		scanBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		// The bitmap is recycled once its pixels are copied, so the caller must not draw or reuse
		// it after this call.
		scanBitmap.recycle();
		// 新建一个RGBLuminanceSource对象
		RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);

		// 将图片转换成二进制图片
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();// 初始化解码器

		// 设置解码参数
		EnumMap<DecodeHintType, Object> hints2 = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		List<BarcodeFormat> ALL_FORMATS = new ArrayList<BarcodeFormat>();

		ALL_FORMATS.add(BarcodeFormat.UPC_A);
		ALL_FORMATS.add(BarcodeFormat.UPC_E);
		ALL_FORMATS.add(BarcodeFormat.EAN_13);
		ALL_FORMATS.add(BarcodeFormat.EAN_8);
		ALL_FORMATS.add(BarcodeFormat.RSS_14);
		ALL_FORMATS.add(BarcodeFormat.CODE_39);
		ALL_FORMATS.add(BarcodeFormat.CODE_93);
		ALL_FORMATS.add(BarcodeFormat.CODE_128);
		ALL_FORMATS.add(BarcodeFormat.ITF);
		ALL_FORMATS.add(BarcodeFormat.CODABAR);
		ALL_FORMATS.add(BarcodeFormat.QR_CODE);
		ALL_FORMATS.add(BarcodeFormat.DATA_MATRIX);
		ALL_FORMATS.add(BarcodeFormat.PDF_417);

		// 设置解析配置参数
		hints2.put(DecodeHintType.POSSIBLE_FORMATS, ALL_FORMATS);
		hints2.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

		// 开始对图像资源解码
		Result rawResult = reader.decode(bitmap1, hints2);
		return rawResult;
	}

	public static Result decodeBitmap(Uri uri, ContentResolver cr, int defHeight) throws FileNotFoundException, FormatException,
			ChecksumException, NotFoundException {

		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into options, so no pixel memory is allocated.
		options.inJustDecodeBounds = true;
		decodeStream(cr, uri, options);
		options.inJustDecodeBounds = false;
		int defSample2 = options.outHeight;
		// Only images at least twice defHeight are subsampled: outHeight 2000 with defHeight 400
		// gives inSampleSize 5, while a height of 700 stays at full size.
		if (options.outHeight >= defHeight * 2) {

			options.inSampleSize = options.outHeight / defHeight;// 按目标高度缩小采样
		}

		Bitmap scanBitmap = decodeStream(cr, uri, options);
		try {
			return decodeBitmap(scanBitmap);
		} catch (Exception e) {
			// 解码失败时以更大的采样率重试
			options.inSampleSize = defSample2 / (defHeight / 2);
			if (options.inSampleSize < 1) {
				throw e;
			}
			scanBitmap = decodeStream(cr, uri, options);
			return decodeBitmap(scanBitmap);
		}

	}

	private static Bitmap decodeStream(ContentResolver cr, Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
		// A new stream is opened for each call because decoding consumes it; the finally block
		// closes it whether decoding succeeds or throws.
		InputStream in = cr.openInputStream(uri);
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Opens the image picker; the chosen image comes back to the activity's onActivityResult with
	 * requestCode.
	 */
	public static void startMedia(Activity ctx, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");

		ctx.startActivityForResult(intent, requestCode);
	}

	public static String md5Sub16(String sign) {
		String signMD5 = null;
		try {
			// Keeps characters 8 to 23, 16 in all, of MD5Util's result; any exception is printed
			// and null is returned.
			signMD5 = MD5Util.MD5(sign).substring(8, 24);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signMD5;
	}

	@NonNull
	public static HttpResponseEntity getHttpResponseEntity(ReceiveSocketData re, Throwable throwable) {
		HttpResponseEntity result = new HttpResponseEntity();
		// A socket reply takes priority: its code and message fill the entity, and the "" +
		// concatenation turns a null message into the text "null". Otherwise only the throwable
		// sets the error code.
		if (re != null) {
			result.setErrorCode(re.getCode());
			result.setErrorMessage("" + re.getMsg());

		} else {
			result.setErrorCode(throwable);
		}
		return result;
	}

	/**
	 * Needs at least six keys, since subList(3, 6) throws otherwise. Both new devices share id,
	 * name and type and hold subList views of keys 0-2 and 3-5 backed by the keys list.
	 */
	public static void addNewDevice(ArrayList<DeviceInfo> devices, DeviceInfo info, List<KeyInfo> keys) {

		DeviceInfo newDevice = new DeviceInfo();
		newDevice.setId(info.getId());

		LogUtils.d("CommonUtils", "info =" + info);
		newDevice.setName(info.getName());

		// 该方法将主机设备分成 2个设备，各取 3 个按键
		newDevice.setType(info.getType());
		newDevice.setKeys(keys.subList(0, 3));

		devices.add(newDevice);

		newDevice = new DeviceInfo();
		newDevice.setId(info.getId());
		newDevice.setName(info.getName());
		newDevice.setType(info.getType());
		newDevice.setKeys(keys.subList(3, 6));

		devices.add(newDevice);

	}

	public static boolean isListEmpty(List list) {

		if (list == null || list.size() == 0) {
			return true;
		}
		return false;
	}

	// 两次点击按钮之间的点击间隔不能少于800毫秒
	private static final int MIN_CLICK_DELAY_TIME = 800;
	/**
	 * Static, so one timestamp is shared by every button that calls isFastDoubleClick.
	 */
	private static long lastClickTime;

	/**
	 * A click within 800 ms of the last accepted one returns true without moving lastClickTime. If
	 * a click is accepted at 1000, a call at 1500 gives 500 and returns true; a call at 1900 gives
	 * 900, returns false and sets lastClickTime to 1900. The first call sees lastClickTime 0 and
	 * is accepted.
	 */
	public static boolean isFastDoubleClick() {
		long currentTime = System.currentTimeMillis();
		long timeD = currentTime - lastClickTime;
		if (0 < timeD && timeD < MIN_CLICK_DELAY_TIME) {
			return true;
		}
		lastClickTime = currentTime;
		return false;
	}

	/**
	 * Days are compared in the default time zone through Calendar.getInstance, by year, month and
	 * day of month, so 23:59 and 00:01 on the next day count as different days.
	 */
	public static boolean isSameDay(long date1, long date2) {
		Calendar cal1 = Calendar.getInstance();
		cal1.setTimeInMillis(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTimeInMillis(date2);

		boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
		boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);

		LogUtils.d("bin ", "isSameYear =" + isSameYear + "," + isSameMonth + "," + cal1.get(Calendar.DAY_OF_MONTH) + ","
				+ cal2.get(Calendar.DAY_OF_MONTH));
		return isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
	}

	public static boolean isYesterday(long date1) {
		Calendar cal1 = Calendar.getInstance();
		cal1.setTimeInMillis(date1);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTimeInMillis(System.currentTimeMillis());
		// Calendar is lenient by default, so day 0 rolls back to the last day of the previous
		// month: on 1 March this gives 28 or 29 February. The time of day is kept, but only the
		// date fields are compared.
		cal2.set(Calendar.DAY_OF_MONTH, cal2.get(Calendar.DAY_OF_MONTH) - 1);

		boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
		boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);

		return isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * An empty string counts as a light type; a null type matches none of these checks, since each
	 * one calls equals on a constant.
	 */
	public static boolean isLightType(String mType) {
		return "light".equals(mType) || "GW".equals(mType) || "doorbell".equals(mType)
				|| "takePowerSwitch".equals(mType) || "".equals(mType) || "W2Gateway".equals(mType)
				|| "W2Light".equals(mType);
	}

	/**
	 * A narrower light check that leaves out doorbell, takePowerSwitch and ""; isNoOtherType
	 * builds on it.
	 */
	public static boolean isLightType2(String mType) {
		return "light".equals(mType) || "W2Light".equals(mType) || "GW".equals(mType)
				|| "W2Gateway".equals(mType);
	}

	public static boolean isCurtainType(String mType) {
		return "W2Curtain".equals(mType) || "curtain".equals(mType);
	}

	public static boolean isDimmerType(String mType) {
		return "W2Dimmer".equals(mType) || "dimmer".equals(mType);
	}

	public static boolean isOtherType(String mType) {
		return "doorbell".equals(mType) || "takePowerSwitch".equals(mType) || "AD_PLAYER".equals(mType)
				|| "ACControlor".equals(mType) || "LockGateway".equals(mType);
	}

	public static boolean isNoOtherType(String mType) {
		return isLightType2(mType) || isCurtainType(mType) || isDimmerType(mType) || "IR_TV".equals(mType) || "IR_A/C".equals(mType)
				|| "backgroudMusic".equals(mType);
	}

	/**
	 * time is in seconds, and the hours part appears only when it is non-zero. 3725 gives hh 1, mm
	 * 2, ss 5 and "01:02:05"; 125 gives "02:05"; zero or a negative value gives "00:00".
	 */
	public static String formatTime(long time) {
		String str;
		if (time > 0) {
			long hh = time / 60 / 60;
			long mm = (time - (hh * 60 * 60)) / 60;
			long ss = time - hh * 60 * 60 - mm * 60;

			StringBuilder sb = new StringBuilder();
			if (hh != 0) {
				if (hh < 10) {
					sb.append("0");
				}
				sb.append(hh);
				sb.append(":");
			}
			if (mm < 10) {
				sb.append("0");
			}
			sb.append(mm);
			sb.append(":");
			if (ss < 10) {
				sb.append("0");
			}
			sb.append(ss);
			str = sb.toString();
		} else {
			str = "00:00";
		}
		return str;
	}

	/**
	 * Always returns hh:mm:ss from a count of seconds: 3725 gives min 62 and sec 5, then h 1 and m
	 * 2, so "01:02:05"; 125 gives "00:02:05". At min 59 the first branch yields h 0 and
	 * "00:59:ss", the same as the second branch would.
	 */
	public static String convToUIDuration(int duration) {
		int min = duration / 60;
		int sec = duration % 60;
		String ss = null;
		if (min >= 59) {
			int h = min / 60;
			int m = min % 60;
			String hh = h < 10 ? h > 0 ? "0" + h : "00" : "" + h;
			String mm = m < 10 ? m > 0 ? "0" + m : "00" : "" + m;
			String ssStr = sec < 10 ? sec > 0 ? "0" + sec : "00" : "" + sec;
			ss = hh + ":" + mm + ":" + ssStr;
		} else {
			String mmStr = min < 10 ? min > 0 ? "0" + min : "00" : "" + min;
			String ssStr = sec < 10 ? sec > 0 ? "0" + sec : "00" : "" + sec;
			ss = "00" + ":" + mmStr + ":" + ssStr;
		}

		return ss;
	}
}
