/*
 * Reads a camera's serial and verify code from a QR code, writes them into the CameraEntity taken
 * from the intent, and opens CameraStatusActivity. The scanner view runs only between onResume and
 * onPause. After a scan the view hands the text to handleResult, and an unreadable code resumes
 * the preview for another try. Only a RESULT_OK from the add screen ends this screen, passing
 * RESULT_OK on.
 */
package cn.lanberen.camera_base.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import cn.lanberen.camera_base.R;
import cn.lanberen.camera_base.base.BaseActivity;
import cn.lanberen.camera_base.entities.CameraEntity;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Scans the QR code on a camera for the "camera_entity" extra (type, gateway and phone already
 * set), then adds the camera (CameraStatusActivity); ends with that screen's RESULT_OK.
 */
public class QRCodeScannerActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    /**
     * The two request codes differ so onActivityResult can tell the add-camera result from other
     * requests.
     */
    private static final int REQUEST_ADD_CAMERA = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;

    private ZXingScannerView mScannerView;

    public static void startActivityForResult(Activity activity, CameraEntity entity, int requestCode) {
        Intent intent = new Intent(activity, QRCodeScannerActivity.class);
        intent.putExtra("camera_entity", entity);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_qr_code_scanner);
        initAppBarLayout();
        setTitle(R.string.add_camera);
        mScannerView = (ZXingScannerView) findViewById(R.id.zxing_scanner_view);
        // Asks for the camera permission only when it is not already held; the scanner is still
        // started in onResume either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on each resume, since the camera is stopped on every pause.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    protected void onPause() {
        // Stops the camera before the activity pauses, so the device camera is released while the
        // screen is hidden.
        mScannerView.stopCamera();
        super.onPause();
    }

    /**
     * An EZVIZ code holds lines: the maker's site, the serial number, the verify code, the model.
     * A Lechange code holds "{SN:serial,DT:model,SC:code}". Anything else is scanned again.
     */
    @Override
    public void handleResult(Result result) {
        // A null scan text becomes "", which matches neither format and is refused below.
        String text = result.getText() == null ? "" : result.getText().trim();
        String serial = null;
        String code = null;
        // Example: "{SN:A1,DT:M,SC:B2}" loses its braces and splits into "SN:A1", "DT:M" and
        // "SC:B2", giving serial "A1" and code "B2". Fields are matched at their start, so each
        // must follow its comma directly. Without an SC field the code stays null.
        if (text.startsWith("{") && text.contains("SN:")) {
            for (String field : text.replace("{", "").replace("}", "").split(",")) {
                if (field.startsWith("SN:")) {
                    serial = field.substring(3).trim();
                } else if (field.startsWith("SC:")) {
                    code = field.substring(3).trim();
                }
            }
        } else {
            // Runs of CR and LF are treated as one break, so blank lines are skipped. Example:
            // "site\nS9\nV7\nmodel" gives serial "S9" and code "V7", while fewer than three lines
            // leave serial null.
            String[] lines = text.split("[\\r\\n]+");
            if (lines.length >= 3) {
                serial = lines[1].trim();
                code = lines[2].trim();
            }
        }
        if (serial == null || serial.isEmpty()) {
            showToast("无法识别的二维码");//NON-NLS
            // Without this call the preview stays frozen after the toast and nothing more is
            // scanned.
            mScannerView.resumeCameraPreview(this);
            return;
        }
        CameraEntity entity = getIntent().getParcelableExtra("camera_entity");
        entity.setSerialNumber(serial);
        entity.setVerifyCode(code);
        CameraStatusActivity.startActivityForResult(this, entity, REQUEST_ADD_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add leaves the scanner open, and its camera restarts in onResume.
        if (requestCode == REQUEST_ADD_CAMERA && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
