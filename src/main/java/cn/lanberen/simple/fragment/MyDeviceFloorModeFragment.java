/*
 * Adds one floor-detail child fragment per area entry into a shared container. Each child is built
 * from the device type passed as an argument plus that entry's sub-areas and name. Children are
 * tagged by class name and index, and an index whose tag already exists is skipped, so recreating
 * the view does not stack duplicate children.
 */
package cn.lanberen.simple.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.utils.LogUtils;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.entities.AreaEntity;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;
import cn.lanberen.rcuclient.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDeviceFloorModeFragment extends BaseFragment {

    private final static String TAG = "MyDeviceFloorModeFragment";
    private List<AreaEntity> mAreas;

    private DeviceTypeEntity deviceTypes;

    private String mType;

    public static MyDeviceFloorModeFragment getInstance(DeviceTypeEntity deviceTypes, ArrayList<AreaEntity> areas) {
        MyDeviceFloorModeFragment fragment = new MyDeviceFloorModeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_device_types", deviceTypes);
        bundle.putParcelableArrayList("key_area_entity", areas);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_my_device_floor_mode, container, false);

        ViewUtils.findView(this, view);

        initData();

        initView();

        return view;
    }

    /**
     * 填充layout
     */

    private void initView() {

        LogUtils.d(TAG, "mAreas =" + mAreas);
        // An empty or missing area list adds nothing.
        if (!CommonUtils.isListEmpty(mAreas)) {
            for (int i = 0; i < mAreas.size(); i++) {
                // The lookup tag must match the one addFragment builds. For a detail fragment at
                // index 2, both are the class's simple name followed by 2.
                if (getChildFragmentManager().findFragmentByTag(MyDeviceFloorModeDetailFragment.class.getSimpleName() + i) != null) {
                    continue;
                }
                AreaEntity areaEntity = mAreas.get(i);
                // Every child shares deviceTypes, while the sub-area list and floor name come from
                // the entry at this index.
                Fragment fragment = MyDeviceFloorModeDetailFragment.getInstance(deviceTypes, areaEntity.getAreas(), areaEntity.getName());
                addFragment(fragment, i);
            }
        }
    }


    /**
     * The tag joins the passed fragment's own simple class name with the index, so only detail
     * fragments match the check in initView.
     */
    public void addFragment(Fragment fragment, int index) {

        // commitAllowingStateLoss does not throw when called after the state is saved, but this
        // add may then be lost if the state is restored later.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.lly_container, fragment, fragment.getClass().getSimpleName() + index)
                .commitAllowingStateLoss();
    }

    private void initData() {
        if (getArguments() != null) {
            deviceTypes = getArguments().getParcelable("key_device_types");
            if (deviceTypes != null) {
                mType = deviceTypes.getType();
            }
            mAreas = getArguments().getParcelableArrayList("key_area_entity");
        }
    }


}
