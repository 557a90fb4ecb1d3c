/*
 * Sets up an edit screen whose app bar is titled "Edit" and whose right-hand text reads "OK"; its
 * data, event and click methods have empty bodies, and the recycler view and button list are not
 * filled here.
 */
package cn.lanberen.simple.activities;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.lanberen.jpush.R;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.entities.DeviceButtonEntity;

import java.util.ArrayList;

public class BgMusicEditIconActivity extends BaseActivity implements View.OnClickListener {
    @BindView(id = R.id.recycler_view)
    private RecyclerView recyclerView;
    private ArrayList<DeviceButtonEntity> mDeviceButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.lanberen.music.R.layout.activity_bg_music_edit_icon);
        // initAppBarLayout runs before initView, which writes to the inherited app-bar text view
        // mTextView1.
        initAppBarLayout();
        initData();
        initView();
        setEvent();
    }

    private void setEvent() {
    }

    private void initView() {
        setTitle("编辑");
        mTextView1.setText("确定");
    }

    private void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
        }
    }
}
