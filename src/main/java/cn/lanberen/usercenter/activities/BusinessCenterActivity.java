/*
 * Chooses one of three displays in onCreate from the cached custom user: not logged in, logged in
 * without an agent number, or an agent. The apply button is hidden in the first and last case, and
 * only the middle case gives it a click listener, so onViewClick can open the application page
 * only then.
 */
package cn.lanberen.usercenter.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.lanberen.leancloud.entities.AVCustomUser;
import cn.lanberen.usercenter.R;
import cn.lanberen.usercenter.base.BaseActivity;

/**
 * Business centre: the user's agent number (LPP, the "gtsNo" column) when the user is an agent;
 * otherwise a way to apply to join.
 */
public class BusinessCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_center);
        initAppBarLayout();
        setTitle("业务中心");
        TextView tvAgentNo = (TextView) findViewById(R.id.tv_agent_no);
        View btnApplyJoin = findViewById(R.id.btn_apply_join);
        AVCustomUser user = AVCustomUser.getCustomUser();
        if (user == null) {
            tvAgentNo.setText("请先登陆");
            btnApplyJoin.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(user.getGtsNo())) {
            tvAgentNo.setText("您还不是代理商");
            btnApplyJoin.setOnClickListener(this);
        } else {
            tvAgentNo.setText("LPP：" + user.getGtsNo());
            btnApplyJoin.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onViewClick(View view) {
        if (view.getId() == R.id.btn_apply_join) {
            startActivity(new Intent(this, UserCenterApplyJoinActivity.class));
            return true;
        }
        return false;
    }
}
