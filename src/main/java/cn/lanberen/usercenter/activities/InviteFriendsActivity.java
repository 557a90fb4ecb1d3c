package cn.lanberen.usercenter.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import cn.lanberen.usercenter.R;
import cn.lanberen.usercenter.base.BaseActivity;

/**
 * Invite page: shows the QR code a friend scans to get the app.
 */
public class InviteFriendsActivity extends BaseActivity {

    private static final String KEY_QR_CODE = "qr_code";

    /**
     * Opens the page with the QR code drawable qrCodeRes.
     */
    public static void startActivity(Context context, int qrCodeRes) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        intent.putExtra(KEY_QR_CODE, qrCodeRes);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        initAppBarLayout();
        setTitle("邀请好友");
        ((ImageView) findViewById(R.id.iv_qr_code)).setImageResource(getIntent().getIntExtra(KEY_QR_CODE, 0));
    }
}
