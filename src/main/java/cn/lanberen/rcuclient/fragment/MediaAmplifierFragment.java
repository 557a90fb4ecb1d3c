/*
 * Hosts one amplifier control screen for a device passed in the arguments, and picks the child
 * fragment from the device's model and amplifier data. onCreateView binds the layout, reads the
 * device in initData and only then calls initView, which replaces the child in frame_layout. That
 * order matters because initView returns early while the device is null.
 */
package cn.lanberen.rcuclient.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseFragment;
import cn.lanberen.rcuclient.databinding.FragmentMediaAmplifiersBinding;
import cn.lanberen.rcuclient.entities.MiscDevice;

public class MediaAmplifierFragment extends BaseFragment {
    public static final String TAG = MediaAmplifierFragment.class.getSimpleName();
    private MiscDevice mMiscDevice;
    private FragmentMediaAmplifiersBinding mDataBinding;

    /**
     * Stores the device as a Parcelable under "misDevice", the key that initData reads back.
     */
    public static BaseFragment getInstance(MiscDevice misDevice) {
        BaseFragment fragment = new MediaAmplifierFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("misDevice", misDevice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_media_amplifiers, container, false);
        initData();
        initView();
        setEvent();
        return mDataBinding.getRoot();
    }

    private void setEvent() {

    }

    /**
     * Model "TX-NR809" selects the Anqiao screen. Otherwise the Song screen is used only when both
     * the F02 and U01 amplifier lookups return non-null, and every other device falls back to the
     * player screen.
     */
    private void initView() {
        if (mMiscDevice == null) return;
        String deviceModel = mMiscDevice.getDeviceModel();
        if (TextUtils.equals("TX-NR809", deviceModel)) {
            // commitAllowingStateLoss lets the transaction go through even after the state has
            // been saved. The cost is that the change may not be restored if that state is later
            // used.
            getChildFragmentManager().beginTransaction().replace(R.id.frame_layout,
                    MediaAnqiaoAmplifierFragment.getInstance(mMiscDevice)).commitAllowingStateLoss();
        } else if (mMiscDevice.getAmplifierF02(mBaseActivity, false) != null
                && mMiscDevice.getAmplifierU01(mBaseActivity, false) != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.frame_layout,
                    MediaSongAmplifierFragment.getInstance(mMiscDevice)).commitAllowingStateLoss();
        } else {
            getChildFragmentManager().beginTransaction().replace(R.id.frame_layout,
                    MediaPlayerAmplifierFragment.getInstance(mMiscDevice)).commitAllowingStateLoss();
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        mMiscDevice = bundle.getParcelable("misDevice");

    }
}
