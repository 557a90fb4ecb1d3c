/*
 * Drives the message screens through ScreenTestBase's helpers: each test signs up a user bound to
 * mGateway, or writes a file into the app's picture directory, then starts an activity, taps its
 * views and checks the result. Saved state is usually checked by starting the same screen again
 * and reading what it loaded, so a change kept only in the first screen's views would fail. Push
 * settings are read through pushSetting from the adapter's first item. The paging test points
 * LocalCloud.PROP_MESSAGES at a generated file and clears the property in a finally block so the
 * file does not reach later tests.
 */
package cn.lanberen.rcuclient;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.lib.utils.FileUtils;
import cn.lanberen.rcuclient.base.BindingHolder;
import cn.lanberen.rcuclient.databinding.ItemNewMessageSetBinding;
import cn.lanberen.rcuclient.activities.MessageDetailActivity;
import cn.lanberen.rcuclient.activities.MessageListActivity;
import cn.lanberen.rcuclient.camera.adapter.MessageAdapter;
import cn.lanberen.rcuclient.camera.fragment.MessageFragment;
import cn.lanberen.rcuclient.entities.MessageEntity;
import cn.lanberen.rcuclient.entities.PushSettingEntity;
import cn.lanberen.rcuclient.entities.RcuDeviceEntity;
import cn.lanberen.rcuclient.message.NewMessageActivity;
import cn.lanberen.rcuclient.message.NewMessageSettingActivity;
import cn.lanberen.rcuclient.message.adapter.NewMessageSetAdapter;

import com.avos.avoscloud.LocalCloud;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message screens: push settings of the bound gateway (stubs/cloud-messages.json holds its
 * messages), a message's detail and its delete, and the local gallery.
 */
public class MessageScreensTest extends ScreenTestBase {

    /**
     * Records the lock-push flag as first loaded and toggles it through its row, then reads it
     * from a fresh settings screen, so the assertion sees the stored value rather than the first
     * screen's adapter.
     */
    @Test
    public void pushSettingIsSavedAndReadBack() throws Exception {
        signUpWithGateway("13800000009", "pass1234", mGateway);
        Activity settings = start(NewMessageSettingActivity.class);
        boolean lockMessages = pushSetting(settings).isLockIsPush();
        click(settings, R.id.lly_lockIsPush);
        assertEquals(!lockMessages, pushSetting(start(NewMessageSettingActivity.class)).isLockIsPush());
    }

    /** The quiet-hours popup opens on the stored hours, so confirming it keeps them. */
    @Test
    public void quietHoursPopupKeepsStoredHours() throws Exception {
        signUpWithGateway("13800000009", "pass1234", mGateway);
        Activity settings = start(NewMessageSettingActivity.class);
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition returns null until the list has laid out that row; the
        // row's binding gives direct access to the no-disturb and time rows.
        ItemNewMessageSetBinding row = (ItemNewMessageSetBinding)
                ((BindingHolder) list.findViewHolderForAdapterPosition(0)).getBinding();
        // Clicks the no-disturb row and then the time row, settling after each; confirming the
        // popup without changes must leave 22:00 to 08:00 stored, checked on a new screen.
        row.llyNoDisturb.performClick();
        settle();
        row.llyTimeSet.performClick();
        settle();
        shadowOf(mApp).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        settle();
        PushSettingEntity saved = pushSetting(start(NewMessageSettingActivity.class));
        assertEquals("22:00", saved.getBeginTime());
        assertEquals("08:00", saved.getEndTime());
    }

    /** 我的消息: a category's row opens the message list of that category. */
    @Test
    public void categoryRowOpensItsMessages() throws Exception {
        signUpWithGateway("13800000009", "pass1234", mGateway);
        Activity categories = start(NewMessageActivity.class);
        tap(categories, "设备消息");
        // getIntExtra falls back to 0 here, so a missing message_type extra fails the check
        // instead of passing; 2 is the value expected from the 设备消息 row.
        assertEquals(2, shadowOf(categories).getNextStartedActivity().getIntExtra("message_type", 0));
    }

    @Test
    public void messageDetailIsShownAndDeleted() throws Exception {
        signUpWithGateway("13800000009", "pass1234", mGateway);
        // Only the id is set, so the detail screen has to load the text itself, which the next
        // assertion checks.
        MessageEntity message = new MessageEntity();
        message.setId("msg-0005");
        Intent intent = new Intent(mApp, MessageDetailActivity.class).putExtra("message_entity", message);
        Activity detail = start(MessageDetailActivity.class, intent);
        assertTrue(texts(detail).contains("网关 RCU0001 已连接到网络"));
        // text_view1 starts the delete and btn_confirm confirms it; RESULT_OK is handed back to
        // the caller, and reopening the same intent must then show 消息不存在.
        click(detail, R.id.text_view1);
        tapDialog(R.id.btn_confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(texts(start(MessageDetailActivity.class, intent)).contains("消息不存在"));
    }

    @Test
    public void galleryListsAPictureAndDeletesIt() throws Exception {
        // Marks external storage as mounted before the picture directory is looked up and the
        // gallery screen starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File picture = new File(FileUtils.getDirectory("Capture_Picture"), "gts_E10000001_1.jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8});
        // The expected label is formatted from this timestamp with the pattern yyyy-MM-dd HH:mm in
        // the default time zone, so the check does not depend on when or where the test runs.
        long taken = 1716426000000L;
        // setLastModified returns false when the file system rejects the time; asserting on it
        // means a wrong label cannot be traced back to the file setup.
        assertTrue(picture.setLastModified(taken));
        Activity gallery = start(MessageListActivity.class);
        tap(gallery, R.id.tv_photos);
        TextView time = (TextView) find(gallery.getWindow().getDecorView(), R.id.tv_create_time);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(taken)), time.getText().toString());
        click(gallery, R.id.iv_editor);
        // The picture's cell (the row the grid reports taps of) is chosen.
        ((View) time.getParent()).performClick();
        // tv_delete followed by the dialog's lib_btn_right confirms the delete, and the assertion
        // checks that the file is gone from disk, not just from the list.
        tap(gallery, R.id.tv_delete);
        tapDialog(R.id.lib_btn_right);
        assertFalse(picture.exists());
    }

    /** 动态 with two pages loaded, one message deleted in its detail: no row shows twice. */
    @Test
    public void deleteAfterTwoPagesRepeatsNoRow() throws Exception {
        RcuDeviceEntity rcu = signUpWithGateway("13800000019", "pass1234", mGateway);
        JsonArray messages = new JsonArray();
        // Builds twenty-five messages, msg-p1 to msg-p25, each one minute later than the one
        // before, so Event 25 is the newest and a bottom refresh has further rows to load.
        for (int i = 1; i <= 25; i++) {
            JsonObject message = new JsonObject();
            message.addProperty("id", "msg-p" + i);
            message.addProperty("kind", 2);
            message.addProperty("msgType", 3);
            message.addProperty("title", "Event " + i);
            message.addProperty("content", "Event " + i);
            // For i = 1 this gives 1716422700000 + 60000; for i = 25 it gives 1716422700000 +
            // 1500000.
            message.addProperty("createdAt", 1716422700000L + i * 60000L);
            // Every message carries the signed-up gateway's device number, which ties it to the
            // bound gateway.
            message.addProperty("deviceNum", rcu.getDeviceNum());
            messages.add(message);
        }
        JsonObject data = new JsonObject();
        data.add("messages", messages);
        File file = mStore.newFile("messages.json");
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        // The property points the message source at this file until the finally block clears it,
        // even when an assertion fails.
        System.setProperty(LocalCloud.PROP_MESSAGES, file.getPath());
        try {
            FragmentActivity list = (FragmentActivity) start(MessageListActivity.class);
            // The activity's first fragment is taken as the container; the loop keeps the last
            // MessageFragment among its children, and page stays null if there is none.
            Fragment dynamics = list.getSupportFragmentManager().getFragments().get(0);
            MessageFragment page = null;
            for (Fragment child : dynamics.getChildFragmentManager().getFragments()) {
                if (child instanceof MessageFragment) {
                    page = (MessageFragment) child;
                }
            }
            // Calling onRefresh with BOTTOM asks the page for its next rows directly, as a pull-up
            // would, without a swipe gesture.
            page.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
            settle();
            // Event 25 is opened and deleted in its detail screen, and deliver then hands the
            // detail's result back to the list before the rows are read.
            tap(list, "Event 25");
            Activity detail = follow(list);
            click(detail, R.id.text_view1);
            tapDialog(R.id.btn_confirm);
            deliver(list, detail);
            List<MessageEntity> rows = ((MessageAdapter) ((RecyclerView) page.getView()
                    .findViewById(R.id.recycler_view)).getAdapter()).getData();
            // HashSet.add returns false for an id it has already seen, so any duplicated row fails
            // the test with its id in the message.
            Set<String> ids = new HashSet<>();
            for (MessageEntity row : rows) {
                assertTrue(row.getId() + " shown twice", ids.add(row.getId()));
            }
        } finally {
            System.clearProperty(LocalCloud.PROP_MESSAGES);
        }
    }

    /**
     * Reads the setting from the adapter's first item, which reflects what the screen loaded
     * rather than the state of its switches.
     */
    private static PushSettingEntity pushSetting(Activity settings) {
        RecyclerView list = (RecyclerView) settings.findViewById(R.id.recycler_view);
        return ((NewMessageSetAdapter) list.getAdapter()).getItem(0).getPushSetting();
    }
}
