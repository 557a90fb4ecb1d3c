/*
 * Shows one message fetched by id from the server and lets the user delete it. initView reads the
 * message passed under "message_entity" and, if present, calls onReloadData, which is also the
 * LoadView retry hook; its callback fills the text fields, sizes the picture and picks how to load
 * it. After a load the app bar text view reads as a red delete action; its click opens a
 * confirmation dialog whose confirm button runs delete. A successful delete returns the message to
 * the caller with RESULT_OK and finishes.
 */
package cn.lanberen.rcuclient.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanberen.camera_base.controller.LCController;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.annotation.BindView;
import cn.lanberen.lib.utils.DateUtils;
import cn.lanberen.lib.view.LoadView;
import cn.lanberen.lib.view.NetworkErrorView;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.controller.MessageController;
import cn.lanberen.rcuclient.entities.MessageEntity;
import cn.lanberen.rcuclient.fragment.SimpleConfirmFragment;
import cn.lanberen.usercenter.utils.ImageLoader1;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import java.util.List;

/**
 * 消息详情
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener, LoadView.OnReloadListener {

    private static final String TAG = MessageDetailActivity.class.getSimpleName();
    /**
     * Created and initialised in initView; used here only for images that are loaded through its
     * decrypting loader.
     */
    private LCController mController;

    @BindView(id = R.id.load_view)
    private LoadView mLoadView;
    @BindView(id = R.id.tv_camera_name)
    private TextView mTvCameraName;
    @BindView(id = R.id.rl_camera_name)
    private RelativeLayout mRlCameraName;
    @BindView(id = R.id.tv_content)
    private TextView mTvContent;
    @BindView(id = R.id.tv_date)
    private TextView mTvDate;
    @BindView(id = R.id.iv_picture)
    private ImageView mIvImage;
    @BindView(id = R.id.tv_device_type_name)
    private TextView mTvDeviceTypeName;
    @BindView(id = R.id.tv_device_name)
    private TextView mTvDeviceName;
    @BindView(id = R.id.lly_goto_camera)
    private LinearLayout mLlyGotoCamera;
    @BindView(id = R.id.tv_reminder)
    private TextView mTvReminder;
    @BindView(id = R.id.tv_serial_number)
    private TextView mTvSerialNumber;
    @BindView(id = R.id.tv_device_model)
    private TextView mTvDeviceModel;

    /**
     * Starts as the parcelable from the launching intent and is replaced by the server copy on
     * each successful load, so delete sends and returns the latest copy.
     */
    private MessageEntity mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initAppBarLayout();
        initView();
        setEvent();
    }

    protected void initView() {
        setTitle(getString(R.string.message_details));
        mIvPersonCenter.setVisibility(View.GONE);
        mIvMessage.setVisibility(View.GONE);

        mController = new LCController();
        mController.init(this);

        // With no message extra the activity finishes and no request is made; with one, its title
        // is shown until the server reply can replace it.
        mMessage = getIntent().getParcelableExtra("message_entity");
        if (mMessage == null) {
            finish();
        } else {
            onReloadData();
            if (!TextUtils.isEmpty(mMessage.getTitle()))
            setTitle(mMessage.getTitle());
        }
    }

    private void setEvent() {
        // The app bar text view only gets the delete label and red colour once a load succeeds.
        mTextView1.setOnClickListener(this);
        mLoadView.setOnReloadListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_view1:
                // Confirm runs delete and then dismisses; cancel only dismisses.
                final SimpleConfirmFragment dialog = SimpleConfirmFragment.getInstance
                        ("确定删除吗？");
                dialog.show(getSupportFragmentManager(), "ShowDelete");
                dialog.setOnClickListener(new SimpleConfirmFragment.OnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        delete();
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onReloadData() {
        // Success means a non-null result flagged successful. A network error puts LoadView in
        // state 2 with a NetworkErrorView, and any other failure puts it in state 2 with the error
        // message text.
        MessageController.getMessageDetail(mMessage.getId(), new FunctionCallback<AVBaseInfo<MessageEntity>>() {
            @Override
            public void done(AVBaseInfo<MessageEntity> result, AVException e) {
                if (result != null && result.isSuccess()) {
                    mLoadView.loadComplete(1, null);
                    mMessage = result.getResult();
                    mTextView1.setText(R.string.delete);
                    mTextView1.setTextColor(getResources().getColor(R.color.red_e94f4f));

                    mTvContent.setText(mMessage.getContent());
                    mTvDate.setText(DateUtils.formatTime(mMessage.getCreatedAt(), "yyyy-MM-dd HH:mm:ss"));
                    // Only alert types 1002 and 2001 relabel the device type row; other types keep
                    // the layout's label.
                    if(mMessage.getAlertType() == 1002 || mMessage.getAlertType() == 2001){
                        mTvDeviceTypeName.setText(getString(R.string.camera_name));
                    }
                    //设备名称
                    mTvDeviceName.setText(mMessage.getName());
                    mTvSerialNumber.setText(mMessage.getDeviceNum());
                    if (!TextUtils.isEmpty(mMessage.getTitle()))
                    setTitle(mMessage.getTitle());
                    //根据不同的比例计算图片的宽高;
                    ViewGroup.LayoutParams params = mIvImage.getLayoutParams();
                    // Height is three quarters of the screen width minus both horizontal margins,
                    // with the division done first: a 1081 px screen with 16 px margins gives
                    // (1081 - 32) / 4 = 262, times 3 = 786 px.
                    params.height = (getResources().getDisplayMetrics().widthPixels - getResources()
                            .getDimensionPixelOffset(R.dimen.activity_horizontal_margin) * 2) / 4
                            * 3;
                    mIvImage.setLayoutParams(params);
                    // Only the first image is used; a null or empty list leaves path null.
                    List<String> list = mMessage.getImages();
                    String path = null;
                    if (list != null && list.size() > 0) {
                        path = list.get(0);
                    }
                    // A null, empty or non-HTTP(S) path is treated as text, not as an address. The
                    // no-camera marker string shows a placeholder picture. Anything else hides the
                    // go-to-camera row and shows the path itself as the reminder.
                    if (TextUtils.isEmpty(path) || (!path.startsWith("http://") && !path
                            .startsWith("https://"))) {
                        if (TextUtils.equals(path, "未找到关联摄像机")) {
                            mIvImage.setImageResource(R.mipmap.no_camera);
                        } else {
                            mLlyGotoCamera.setVisibility(View.GONE);
                            mTvReminder.setText(path);
                        }
                    } else {
                        // Alert type 2001 goes through LCController with the device number, and
                        // falls back to the failure icon when that number is empty. Other types
                        // load the URL directly with loading and failure placeholders.
                        if (mMessage.getAlertType() == 2001) {
                            String deviceId = mMessage.getDeviceNum();
                            if (!TextUtils.isEmpty(deviceId)) {
                                mController.loadImageWithDecrypt(path, deviceId,
                                        mIvImage, R.mipmap.icon_loading, R.mipmap.icon_load_fail);
                            } else {
                                mIvImage.setImageResource(R.mipmap.icon_load_fail);
                            }
                        } else {
                            ImageLoader1.getInstance().displayImage(list.get(0).toString(),
                                    mIvImage, R.mipmap.icon_loading, R.mipmap.icon_load_fail);
                        }
                    }
                } else if (LeanCloudUtils.isNetworkError(e)) {
                    mLoadView.loadComplete(2, new NetworkErrorView(getContext
                            (), mLoadView), false);
                } else {
                    mLoadView.loadComplete(2, LeanCloudUtils.getErrorMessage
                            (getContext(), result, e));
                }
            }
        });
    }

    private void delete() {
        // On success the message goes back under the same "message_entity" key it arrived with, so
        // the caller can tell which one was removed. On failure a toast shows the error and the
        // screen stays open.
        MessageController.deleteMessages(mMessage, new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo avBaseInfo, AVException e) {
                if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                    Intent intent = new Intent();
                    intent.putExtra("message_entity", mMessage);
                    setResult(RESULT_OK, intent);
                    showToast(R.string.operation_success);
                    finish();
                } else {
                    LeanCloudUtils.showToast(getContext(),e);
                }
            }
        });
    }
}
