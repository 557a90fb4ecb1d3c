/*
 * Builds one pager page and one tab per device type listed in a `MediaEntity`. `getItem` turns the
 * type's string into a numeric code via `DeviceTypeEntity.getDeviceTypes` and returns the matching
 * media fragment, fed from the entity. `getPageTab` inflates a tab view showing the type's name
 * for `PagerSlidingTabStrip`. Every position indexes `getTypes()`, so `getCount()` must not exceed
 * that list's size.
 */
package cn.lanberen.rcuclient.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanberen.lib.view.PagerSlidingTabStrip;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.entities.DeviceTypeEntity;
import cn.lanberen.rcuclient.entities.MediaEntity;
import cn.lanberen.rcuclient.fragment.EmptyFragment;
import cn.lanberen.rcuclient.fragment.MediaAmplifierFragment;
import cn.lanberen.rcuclient.fragment.MediaHDPlayerFragment;
import cn.lanberen.rcuclient.fragment.MediaProjectorFragment;
import cn.lanberen.rcuclient.fragment.MediaSongMachineFragment;
import cn.lanberen.rcuclient.fragment.MediaSwitchFragment;

public class MediaFragmentPagerAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.TabProvider {
	/**
	 * 列表Media数据信息
	 */
	private MediaEntity mMediaEntity;
	/**
	 * Created once in the constructor and reused for every tab view.
	 */
	private LayoutInflater mLayoutInflater;

	public MediaFragmentPagerAdapter(FragmentManager fm, Context context, MediaEntity data) {
		// The one-argument constructor leaves the entity null; `getCount`, `getItem` and the tab
		// methods all need the three-argument form.
		this(fm);
		mMediaEntity = data;
		mLayoutInflater = LayoutInflater.from(context);
	}

	public MediaFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		DeviceTypeEntity deviceTypeEntity = mMediaEntity.getTypes().get(position);
		String type = deviceTypeEntity.getType();
		int deviceTypes = DeviceTypeEntity.getDeviceTypes(type);
		// 7 投影仪, 6 点歌机, 5 功放, 8 高清播放器, 9 切换器
		if (deviceTypes == 7) {
			return MediaProjectorFragment.getInstance(mMediaEntity.getProjector());
		} else if (deviceTypes == 6) {
			return MediaSongMachineFragment.getInstance(mMediaEntity.getSongMachine());
		} else if (deviceTypes == 5) {
			// Amplifier tabs carry their own index, so a type entry with index 1 opens the second
			// amplifier in the list.
			return MediaAmplifierFragment.getInstance(mMediaEntity.getAmplifiers().get(deviceTypeEntity.getIndex()));
		} else if (deviceTypes == 8) {
			// The HD player and switcher pages receive the whole entity rather than one device.
			return MediaHDPlayerFragment.getInstance(mMediaEntity);
		} else if (deviceTypes == 9) {
			return MediaSwitchFragment.getInstance(mMediaEntity);
		}
		// Any code not matched above yields a blank `EmptyFragment` page.
		return new EmptyFragment();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mMediaEntity.getTypes().get(position).getName();
	}

	@Override
	public int getCount() {
		// Taken from the entity's own count rather than the types list size; the two must agree.
		return mMediaEntity.getCount();
	}

	@Override
	public View getPageTab(int position) {
		// Inflated without a parent; the tab strip attaches the view itself.
		View view = mLayoutInflater.inflate(R.layout.item_media_device_type, null);
		TextView textView = (TextView) view.findViewById(R.id.text_view);
		textView.setText(mMediaEntity.getTypes().get(position).getName());
		return view;
	}
}
