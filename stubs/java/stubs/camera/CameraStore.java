package stubs.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in state shared by the EZVIZ SDK stand-in (com.videogo, com.hikvision.wifi.configuration)
 * and the Lechange SDK stand-in (com.lechange.opensdk): the two camera clouds and the cameras
 * themselves. It is the JSON file "cameras.json" in the folder named by the system property
 * {@value #PROP_DIR} (default: "camera-stub" under java.io.tmpdir):
 * <pre>
 * {"cameras": [{"serial", "cloud": "ez"|"lc", "kind": model such as "C6" or "TP1", "verifyCode",
 *               "online", "version", "newVersion" (empty = up to date), "upgradeEnd" (ms),
 *               "account": phone of the bound account ("" = unbound), "boundAt" (ms),
 *               "encrypt", "talk": "full"|"half"|"none", "videoLevel", "direction": "normal"|"reverse",
 *               "light": "on"|"off", "alarmRules": [{"period", "beginTime", "endTime"}]}],
 *  "accounts": {"&lt;phone&gt;": {"ezOpen", "ezSmsCode", "lcBound", "lcSmsCode"}},
 *  "tokens": {"&lt;access token&gt;": "&lt;phone&gt;"}}
 * </pre>
 * A run writes the cameras before the app starts. Every SMS code a cloud sends is also appended
 * to "sms.txt" in the same folder as "&lt;phone&gt; &lt;code&gt;". The stand-in server of the open
 * API hands out tokens with {@link #issueToken}; a cloud-function stand-in binds a Lechange camera
 * to an account by setting its "account".
 */
public final class CameraStore {

    public static final String PROP_DIR = "stubs.camera.dir";
    /** How long an upgrade runs before the new version is in place. */
    public static final long UPGRADE_MS = 5000;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public List<Camera> cameras = new ArrayList<>();
    public Map<String, Account> accounts = new HashMap<>();
    public Map<String, String> tokens = new HashMap<>();

    public static class Camera {
        public String serial;
        public String cloud = "ez";
        public String kind = "";
        public String verifyCode = "";
        public boolean online;
        public String version = "1.0.0";
        public String newVersion = "";
        public long upgradeEnd;
        public String account = "";
        public long boundAt;
        public boolean encrypt;
        public String talk = "full";
        public int videoLevel = 1;
        public String direction = "normal";
        public String light = "on";
        public List<Map<String, String>> alarmRules = new ArrayList<>();

        public boolean isUpgrading() {
            return upgradeEnd > System.currentTimeMillis();
        }

        public boolean isBound() {
            return account != null && !account.isEmpty();
        }
    }

    public static class Account {
        public boolean ezOpen;
        public String ezSmsCode;
        public boolean lcBound;
        public String lcSmsCode;
    }

    public static synchronized CameraStore load() {
        File file = new File(dir(), "cameras.json");
        CameraStore store = null;
        if (file.exists()) {
            try {
                Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
                try {
                    store = GSON.fromJson(reader, CameraStore.class);
                } finally {
                    reader.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        if (store == null) {
            store = new CameraStore();
        }
        // A finished upgrade puts the new version in place.
        for (Camera camera : store.cameras) {
            if (camera.upgradeEnd != 0 && !camera.isUpgrading()) {
                camera.version = camera.newVersion;
                camera.newVersion = "";
                camera.upgradeEnd = 0;
            }
        }
        return store;
    }

    public synchronized void save() {
        try {
            write(new File(dir(), "cameras.json"), GSON.toJson(this).getBytes("UTF-8"), false);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The camera with this serial, or null when the registry has none. */
    public Camera camera(String serial) {
        for (Camera camera : cameras) {
            if (camera.serial.equals(serial)) {
                return camera;
            }
        }
        return null;
    }

    public Account account(String phone) {
        Account account = accounts.get(phone);
        if (account == null) {
            account = new Account();
            accounts.put(phone, account);
        }
        return account;
    }

    /** The phone a token was issued to, or null for an unknown token. */
    public String phoneOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** A new access token for the phone (the caller saves the store). */
    public String issueToken(String phone) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, phone);
        return token;
    }

    /** Makes a 6-digit code and "sends" it: appends it to sms.txt. */
    public static String sendSms(String phone) {
        String code = String.format(Locale.US, "%06d", new Random().nextInt(1000000));
        try {
            write(new File(dir(), "sms.txt"), (phone + " " + code + "\n").getBytes("UTF-8"), true);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return code;
    }

    /** The camera's picture: a small JPEG of one colour that tells cameras apart. */
    public static byte[] frame(String serial) {
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color(serial));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /** Shows the camera's picture on a surface, when there is one to draw on. */
    public static void draw(SurfaceHolder holder, String serial) {
        Canvas canvas = holder == null ? null : holder.lockCanvas();
        if (canvas != null) {
            canvas.drawColor(color(serial));
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public static void write(File file, byte[] data, boolean append) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file, append);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    private static int color(String serial) {
        return 0xFF000000 | (serial.hashCode() & 0x7F7F7F);
    }

    private static File dir() {
        String dir = System.getProperty(PROP_DIR);
        return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "camera-stub");
    }
}
