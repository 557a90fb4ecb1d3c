/*
 * Shows a device's alarm schedule entries as list rows and lets each row's switch turn its entry
 * on or off. Binding turns each entry's begin and end times into a range label, marks ranges that
 * cross midnight, and colours the row by its enabled state. A switch tap shows the activity's
 * dialog. It then sends the entry with the flipped flag through AlarmPlanController, together with
 * the device number and owner mobile given at construction. The local flag flips and the list
 * redraws only after a successful reply; a failure leaves the entry unchanged and shows a toast.
 */
package cn.lanberen.rcuclient.camera.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanberen.camera_base.utils.LCCommonUtils;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.camera.activities.CameraAlarmPlanSettingActivity;
import cn.lanberen.rcuclient.camera.controller.AlarmPlanController;
import cn.lanberen.rcuclient.camera.entities.AlarmPlanEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：摄像机报警时间表适配器
 */

public class CameraAlarmPlanSettingAdapter extends BaseAdapter1 {
    /**
     * The caller's list is kept as given, so enable flags flipped here are seen by whoever passed
     * it in.
     */
    private List<AlarmPlanEntity> mAlarmPlanList;
    private String mDeviceNum;
    private String mOwnerMobile;
    /**
     * Kept as the concrete activity type so the switch handler can show and dismiss its dialog.
     */
    private CameraAlarmPlanSettingActivity mBaseActivity;

    public CameraAlarmPlanSettingAdapter(CameraAlarmPlanSettingActivity context, List<AlarmPlanEntity> list, String deviceNum, String ownerMobile) {
        super(context);
        this.mAlarmPlanList = list;
        mDeviceNum = deviceNum;
        mOwnerMobile = ownerMobile;
        mBaseActivity = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.item_camera_alarm_plan_setting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final AlarmPlanEntity rules = getItem(position);
        if (rules != null) {
            TextView tvDate = (TextView) holder.getView(R.id.tv_date);
            TextView tvTimes = (TextView) holder.getView(R.id.tv_times);
            TextView tvRemark = (TextView) holder.getView(R.id.tv_remark);
            final ImageView ivDetectionBtn = (ImageView) holder.getView(R.id.iv_detection_btn);
            // An enable value of 1 means on; any other value shows the switch off.
            ivDetectionBtn.setSelected(rules.getEnable() == 1);
            // Fallback when either time is empty: the whole day, from midnight to the next
            // midnight.
            String times = "00:00 ~ 次日00:00";
            if (!TextUtils.isEmpty(rules.getBeginTime()) && !TextUtils.isEmpty(rules.getEndTime())) {
                // Times must start with a two-digit hour and have at least five characters
                // (HH:mm), or substring throws. Prefixing "1" gives a three-digit number that
                // orders like the two hour digits, e.g. "08:30" gives 108 and "22:00" gives 122.
                String hour1 = "1" + rules.getBeginTime().substring(0, 2);
                String hour2 = "1" + rules.getEndTime().substring(0, 2);
                if (Integer.valueOf(hour1) < Integer.valueOf(hour2)) {
                    times = rules.getBeginTime().substring(0, 5) + " ~ " + rules.getEndTime().substring(0, 5);
                } else if (Integer.valueOf(hour1).equals(Integer.valueOf(hour2))){
                    String minute1 = "1" + rules.getBeginTime().substring(3,5);
                    String minute2 = "1" + rules.getEndTime().substring(3,5);
                    if (Integer.valueOf(minute1) < Integer.valueOf(minute2)) {
                        times = rules.getBeginTime().substring(0, 5) + " ~ " + rules.getEndTime().substring(0, 5);
                    } else {
                        times = rules.getBeginTime().substring(0, 5) + " ~ 次日" + rules.getEndTime().substring(0, 5);
                    }
                } else if (Integer.valueOf(hour1) > Integer.valueOf(hour2)) {
                    times = rules.getBeginTime().substring(0, 5) + " ~ 次日" + rules.getEndTime().substring(0, 5);
                }
            }
            tvTimes.setText(times);
            tvDate.setText(LCCommonUtils.translateDay(rules.getPeriod()));
            //设置备注
            if (!TextUtils.isEmpty(rules.getRemark())) {
                tvRemark.setText(rules.getRemark());
            } else {
                tvRemark.setText("");
            }
            //根据是否是启用状态设置是否设置为灰色
            if (rules.getEnable() == 1) {
                tvTimes.setTextColor(ContextCompat.getColor(mContext, R.color.green_4f5b1c));
                tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.gray_80));
                tvRemark.setTextColor(ContextCompat.getColor(mContext, R.color.gray_80));
            } else {
                tvTimes.setTextColor(ContextCompat.getColor(mContext, R.color.color_a5a5a5));
                tvDate.setTextColor(ContextCompat.getColor(mContext, R.color.color_a5a5a5));
                tvRemark.setTextColor(ContextCompat.getColor(mContext, R.color.color_a5a5a5));
            }

            // The listener holds the bound position and reads the entry at that index both on
            // click and in the reply. It therefore sees whatever the list holds there at those
            // moments.
            ivDetectionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlarmPlanEntity entity = getItem(position);
                    List<AlarmPlanEntity> listNew = new ArrayList<>();
                    listNew.add(entity);
                    mBaseActivity.showDialog();
                    // Sends the entry as a one-item list with the inverse of its current enable
                    // flag and its existing remark. The dialog stays up until the reply arrives.
                    AlarmPlanController controller = new AlarmPlanController();
                    controller.editAlarmPlan(entity.getId(), mOwnerMobile, mDeviceNum, getItem(position).getEnable() == 1 ? false : true, listNew, getItem(position).getRemark(), new FunctionCallback<AVBaseInfo>() {
                        @Override
                        public void done(AVBaseInfo avBaseInfo, AVException avException) {
                            mBaseActivity.dismissDialog();
                            if (avBaseInfo != null && avBaseInfo.isSuccess()) {
                                // The local flag flips only on success, so it follows the server;
                                // notifyDataSetChanged rebinds the row so the colours update too.
                                getItem(position).setEnable(getItem(position).getEnable() == 1 ? 0 : 1);
                                ivDetectionBtn.setSelected(getItem(position).getEnable() == 1 ? true : false);
                                notifyDataSetChanged();
                            } else {
                                // On failure, or a reply that is not a success, the entry keeps
                                // its old flag and the error is shown as a toast.
                                LeanCloudUtils.showToast(mContext, avException);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public AlarmPlanEntity getItem(int position) {
        // Returns null for a null or empty list, so onBindViewHolder skips the row; a position
        // outside a non-empty list still throws.
        if (mAlarmPlanList != null && getItemCount() > 0) {
            return mAlarmPlanList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mAlarmPlanList != null ? mAlarmPlanList.size() : 0;
    }
}
