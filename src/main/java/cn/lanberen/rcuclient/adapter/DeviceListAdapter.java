/*
 * Binds each device entity to a data-bound row that shows a coloured marker, a group header, an
 * offline label and up to two linked cameras. Each clickable part forwards to a listener method:
 * device and change-device taps pass the holder and position, the add buttons ask to add a camera
 * or a cloud device, and camera rows pass the first or second linked camera. Taps are forwarded
 * only when the adapter's listener is of the nested interface type. The header flag is set in
 * onBeforeExecutePendingBindings from the row and the one before it.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.lanberen.lib.adapter.BaseAdapter1;
import cn.lanberen.lib.adapter.ViewHolder;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.base.DefaultDataBindingAdapter;
import cn.lanberen.rcuclient.camera.entities.CameraEntity1;
import cn.lanberen.rcuclient.databinding.ItemDeviceListBinding;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.List;

public class DeviceListAdapter extends DefaultDataBindingAdapter<RcuDeviceEntity> {

    /**
     * Four marker colours, used in turn by row position.
     */
    private int[] colorList = {R.color.color_b4cc3d, R.color.blue_62a3f3, R.color.color_ff9326, R.color.color_68dbe9};
    /**
     * Written anew on every bind from the position, so it carries nothing from one row to the
     * next.
     */
    private int choiceColor = 0;

    public DeviceListAdapter(Context context, List<RcuDeviceEntity> list) {
        super(context, R.layout.item_device_list, list);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The cast assumes the holder created for item_device_list is a BindingHolder carrying an
        // ItemDeviceListBinding.
        final ItemDeviceListBinding binding = (ItemDeviceListBinding) ((BindingHolder) holder).getBinding();

        // Position 0 starts the cycle; after the fourth colour it wraps to the first. Positions
        // 0 to 5 give colours 0, 1, 2, 3, 0, 1.
        choiceColor = position % colorList.length;

        // The colour follows the row position alone, not the order rows are bound.
        binding.ivArrow.setBackgroundColor(ContextCompat.getColor(mContext, colorList[choiceColor]));
        // Each handler keeps the position captured at bind time; a listener of only the base type
        // is skipped by the instanceof check.
        binding.ivChangeDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener) {
                    ((OnItemClickListener) mOnItemClickListener).onChangeDevice(holder, position);
                }
            }
        });
        // The icon and the whole change-device area report the same callback.
        binding.llChangeDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener) {
                    ((OnItemClickListener) mOnItemClickListener).onChangeDevice(holder, position);
                }
            }
        });
        binding.rlyGateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener) {
                    ((OnItemClickListener) mOnItemClickListener).onDeviceClick(holder, position);
                }

            }
        });
        // Both add-camera views, tvAddCamera1 here and tvAddCamera below, call onAddCameraClick
        // with the same arguments.
        binding.tvAddCamera1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener) {
                    ((OnItemClickListener) mOnItemClickListener).onAddCameraClick(holder, position);
                }
            }
        });

        // The add-device button reports onAddCloudClick.
        binding.tvAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener) {
                    ((OnItemClickListener) mOnItemClickListener).onAddCloudClick(holder, position);
                }
            }
        });
        binding.tvAddCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener) {
                    ((OnItemClickListener) mOnItemClickListener).onAddCameraClick(holder, position);
                }
            }
        });
        View.OnClickListener camera1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener) {
                    // Reads the entity at click time, not bind time, so the linked cameras come
                    // from the list's current item at the captured position.
                    RcuDeviceEntity item = getItem(position);
                    List<CameraEntity1> refDevices = item.getRefDevices();

                    // Passes null when the device has no linked cameras, so the listener must
                    // accept a null camera.
                    CameraEntity1 refDevice = CommonUtils.isListEmpty(refDevices) ? null : refDevices.get(0);
                    ((OnItemClickListener) mOnItemClickListener).onCameraClick(refDevice, position);
                }
            }
        };
        binding.rlyCamera.setOnClickListener(camera1);
        binding.ivArrowCamera.setOnClickListener(camera1);


        View.OnClickListener camera2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener instanceof OnItemClickListener) {
                    RcuDeviceEntity item = getItem(position);
                    List<CameraEntity1> refDevices = item.getRefDevices();
                    // Picks the second linked camera, or null with fewer than two: two cameras
                    // give the one at index 1, a single camera gives null.
                    CameraEntity1 refDevice = CommonUtils.isListEmpty(refDevices) ? null :
                            refDevices.size() > 1 ? refDevices.get(1) : null;
                    ((OnItemClickListener) mOnItemClickListener).onCameraClick(refDevice, position);
                }
            }
        };
        binding.rlyCamera1.setOnClickListener(camera2);
        binding.ivArrowCamera1.setOnClickListener(camera2);

        // The offline label is shown only when the device reports that it is not online.
        binding.tvState.setVisibility(getItem(position).isOnline() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onBeforeExecutePendingBindings(ViewHolder holder, int position) {
        ItemDeviceListBinding binding = (ItemDeviceListBinding) ((BindingHolder) holder).getBinding();
        // The first row always shows the header.
        if (position == 0) {
            binding.setShowHead(true);
            return;
        }
        RcuDeviceEntity rcuDeviceEntity = getItem(position - 1);
        // Otherwise a header appears only where the display type switches from false to true
        // between the previous row and this one. With flags false, false, true, true the headers
        // fall on rows 0 and 2.
        binding.setShowHead(!rcuDeviceEntity.isDisPlayType() && getItem(position).isDisPlayType());
    }

    /**
     * Extends the base listener so it can be stored as mOnItemClickListener; the instanceof checks
     * above route calls only to implementations of this interface.
     */
    public interface OnItemClickListener extends BaseAdapter1.OnItemClickListener {

        void onCameraClick(CameraEntity1 refDevice, int position);

        void onChangeDevice(ViewHolder holder, int p);

        void onDeviceClick(ViewHolder holder, int p);

        void onAddCameraClick(ViewHolder holder, int p);

        void onAddCloudClick(ViewHolder holder, int p);
    }
}
