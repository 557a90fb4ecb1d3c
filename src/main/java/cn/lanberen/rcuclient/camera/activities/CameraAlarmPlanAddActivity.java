/*
 * The form starts from defaults or from the plan in the intent, and onClick dispatches the clicks.
 * save() turns the form into a single rule plus the remark, and the delete dialog calls
 * removeAlarmPlan. Add, edit and delete all report to mDoneCallback, which closes the progress
 * dialog shown before each request.
 */
package cn.lanberen.rcuclient.camera.activities;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.fragment.DefaultConfirmFragment;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.camera.controller.AlarmPlanController;
import cn.lanberen.rcuclient.camera.entities.AlarmPlanEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adds an alarm plan to the camera of the "device_num" and "owner_mobile" extras, or edits or
 * deletes the plan of the CameraAlarmPlanSettingActivity.DATA_ALARM_PLAN extra: its times, days
 * and remark. Ends with RESULT_OK once the cloud took the change.
 */
public class CameraAlarmPlanAddActivity extends BaseActivity {

    /** The period's day names, in the order of the day boxes. */
    private static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    private TextView mTvBeginTime;
    private TextView mTvEndTime;
    private ViewGroup mLlyDays;
    private EditText mEtRemark;

    private String mDeviceNum;
    private String mOwnerMobile;
    /** The plan being edited, null when adding. */
    private AlarmPlanEntity mPlan;
    private final AlarmPlanController mController = new AlarmPlanController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_alarm_plan_add);
        initAppBarLayout();
        mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
        mLlyDays = (ViewGroup) findViewById(R.id.lly_days);
        mEtRemark = (EditText) findViewById(R.id.et_remark);

        mDeviceNum = getIntent().getStringExtra("device_num");
        mOwnerMobile = getIntent().getStringExtra("owner_mobile");
        // A missing extra leaves mPlan null, and that null alone selects add mode in onCreate,
        // save and the delete button.
        mPlan = getIntent().getParcelableExtra(CameraAlarmPlanSettingActivity.DATA_ALARM_PLAN);
        setTitle(R.string.alarm_plan_setting);
        mTextView1.setText(R.string.save);
        if (mPlan == null) {
            // A new plan defaults to the whole day, from 00:00 through 23:59.
            mTvBeginTime.setText("00:00");
            mTvEndTime.setText("23:59");
        } else {
            // Stored times are "HH:mm:ss" and the form shows "HH:mm", so "08:30:00" becomes
            // "08:30". Both times must therefore be at least five characters long.
            mTvBeginTime.setText(mPlan.getBeginTime().substring(0, 5));
            mTvEndTime.setText(mPlan.getEndTime().substring(0, 5));
            mEtRemark.setText(mPlan.getRemark());
            // A missing period counts as empty, so no box is checked.
            String period = mPlan.getPeriod() == null ? "" : mPlan.getPeriod();
            // Child i of lly_days must be the CheckBox for DAYS[i]. "Everyday" in any case checks
            // all seven boxes; otherwise a box is checked when its name occurs in the period, so
            // "Monday,Friday" checks boxes 0 and 4.
            for (int i = 0; i < DAYS.length; i++) {
                ((CheckBox) mLlyDays.getChildAt(i)).setChecked("Everyday".equalsIgnoreCase(period) || period.contains(DAYS[i]));
            }
            // Only an existing plan can be deleted, so the delete button appears only when
            // editing.
            findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
        }
        mTextView1.setOnClickListener(this);
        mTvBeginTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_begin_time || id == R.id.tv_end_time) {
            pickTime((TextView) view);
        } else if (id == R.id.text_view1) {
            save();
        } else if (id == R.id.tv_delete) {
            final DefaultConfirmFragment dialog = showDeleteDialog();
            dialog.setOnClickListener(new DefaultConfirmFragment.OnClickListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    // The confirm dialog is closed before the progress dialog opens; mDoneCallback
                    // later closes the progress dialog and finishes on success.
                    dialog.dismiss();
                    showDialog();
                    mController.removeAlarmPlan(mPlan.getId(), mOwnerMobile, mDeviceNum, mDoneCallback);
                }
            });
        }
    }

    /** Lets the user pick a time of day ("HH:mm") into the view. */
    private void pickTime(final TextView view) {
        // The view must hold "HH:mm"; the split gives the picker its starting hour and minute, and
        // a malformed text would make parseInt throw.
        String[] time = view.getText().toString().split(":");
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                // Locale.US keeps the digits ASCII, and %02d pads them, so 9 and 5 become "09:05".
                // This keeps the "HH:mm" form that save and the next pickTime rely on.
                view.setText(String.format(Locale.US, "%02d:%02d", hourOfDay, minute));
            }
        }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), true).show();
    }

    private void save() {
        // Checked days are collected in DAYS order, whatever order the user ticked them in.
        List<String> days = new ArrayList<>();
        for (int i = 0; i < DAYS.length; i++) {
            if (((CheckBox) mLlyDays.getChildAt(i)).isChecked()) {
                days.add(DAYS[i]);
            }
        }
        // A plan needs at least one day, so nothing is sent until one is picked.
        if (days.isEmpty()) {
            showToast("请选择重复的日期");//NON-NLS
            return;
        }
        AlarmPlanEntity rule = new AlarmPlanEntity();
        // ":00" restores the stored "HH:mm:ss" form, so "07:15" is sent as "07:15:00".
        rule.setBeginTime(mTvBeginTime.getText() + ":00");
        rule.setEndTime(mTvEndTime.getText() + ":00");
        // All seven days are sent as "Everyday"; otherwise the names are joined with commas, e.g.
        // "Monday,Friday". onCreate reads both forms back.
        rule.setPeriod(days.size() == DAYS.length ? "Everyday" : TextUtils.join(",", days));
        List<AlarmPlanEntity> rules = new ArrayList<>();
        rules.add(rule);
        String remark = mEtRemark.getText().toString().trim();
        showDialog();
        // Both requests send the form as a one-element list of rules.
        if (mPlan == null) {
            mController.addAlarmPlan(mOwnerMobile, mDeviceNum, rules, remark, mDoneCallback);
        } else {
            // Editing keeps the plan's id and its current enabled state; any enable value other
            // than 1 is sent as disabled.
            mController.editAlarmPlan(mPlan.getId(), mOwnerMobile, mDeviceNum, mPlan.getEnable() == 1, rules, remark, mDoneCallback);
        }
    }

    private final FunctionCallback<AVBaseInfo> mDoneCallback = new FunctionCallback<AVBaseInfo>() {
        @Override
        public void done(AVBaseInfo info, AVException e) {
            dismissDialog();
            // A null info or one that is not a success counts as failure. The activity then stays
            // open, and LeanCloudUtils shows the reason.
            if (info != null && info.isSuccess()) {
                setResult(RESULT_OK);
                finish();
            } else {
                LeanCloudUtils.showToast(getContext(), info, e);
            }
        }
    };
}
