package cn.lanberen.rcuclient;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.rcuclient.activities.DeviceDetailActivity;
import cn.lanberen.rcuclient.databinding.ActivityDeviceDetailBinding;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertTrue;

/** 我的 -> 主控设备管理 -> a gateway (DeviceDetailActivity). */
public class DeviceDetailTest extends ScreenTestBase {

    /** A cloud gateway takes a new name through 保存, and the cloud keeps it. */
    @Test
    public void cloudGatewayIsRenamed() throws Exception {
        // The binding returned here is the entity the detail screen is opened with.
        RcuDeviceEntity gateway = signUpWithGateway("13900007342", "lake-7342", mGateway);
        Activity detail = start(DeviceDetailActivity.class, new Intent(mApp, DeviceDetailActivity.class)
                .putExtra("rcu_device_entity", gateway).putExtra("is_current", true));
        // The data binding is read from the first child of the content view, which is the layout
        // root the activity set.
        ActivityDeviceDetailBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        type(binding.etName, "湖边小屋");
        click(detail, R.id.text_view1);
        // The file is read as UTF-8 so that the non-ASCII name matches, and the check expects the
        // spacing of pretty-printed JSON around the subName key.
        String cloud = new String(Files.readAllBytes(new File(mStore.getRoot(), "cloud.json").toPath()), "UTF-8");
        assertTrue(cloud.contains("\"subName\": \"湖边小屋\""));
    }
}
