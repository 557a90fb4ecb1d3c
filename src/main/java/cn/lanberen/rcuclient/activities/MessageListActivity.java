/*
 * Hosts a DynamicsFragment as the message list and shows or hides a delete bar for it. The static
 * startActivity passes a message type, which initView reads back with 0 as the default. The
 * fragment side calls showDelete and hideDelete to toggle the bar, and a tap on the bar's delete
 * view is forwarded to the fragment's onDeleteClick.
 */
package cn.lanberen.rcuclient.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.camera.fragment.DynamicsFragment;

public class MessageListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRlyDelete;

    private DynamicsFragment mMessageFragment;
    private int mMessageType;//消息类型

    public static void startActivity(Context context, int messageType) {
        Intent intent = new Intent(context, MessageListActivity.class);
        intent.putExtra("message_type", messageType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        initAppBarLayout();
        findView();
        initView();
        setEvent();
    }

    private void findView() {
        mRlyDelete = (RelativeLayout) findViewById(R.id.rly_delete);
    }

    private void initView() {
        mMessageType = getIntent().getIntExtra("message_type", 0);
        setTitle(R.string.message);
        mIvMessage.setVisibility(View.GONE);
        mAppBarLayout.setVisibility(View.GONE);
        mIvPersonCenter.setImageResource(R.mipmap.icon_edit);

        // Using replace keeps a single fragment in the container, and the null check reuses an
        // instance already held in the field.
        if (mMessageFragment == null) {
            mMessageFragment = new DynamicsFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_message_list,mMessageFragment).commit();
    }

    private void setEvent() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Relies on mMessageFragment having been set in initView, which onCreate runs before
            // any click can arrive.
            case R.id.tv_delete:
                mMessageFragment.onDeleteClick();
                break;

            default:
                break;
        }
    }
    public void showDelete() {
        mRlyDelete.setVisibility(View.VISIBLE);
    }

    public void hideDelete() {
        mRlyDelete.setVisibility(View.GONE);
    }

    public void setViewPagerMarin(boolean deleteShowing) {
    }
}
