package cn.lanberen.rcuclient;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import cn.lanberen.ScreenTestBase;
import cn.lanberen.rcuclient.activities.MessageListActivity;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message list (MessageListActivity with DynamicsFragment): back in its edit modes. */
public class MessageEditTest extends ScreenTestBase {

    /** 编辑, check two, 删除, 确定: the two are gone and the list stays open, out of edit mode. */
    @Test
    public void deleteLeavesEditModeOnTheList() throws Exception {
        Activity list = messages();
        click(list, R.id.iv_editor);
        tap(list, "窗帘已关闭");
        tap(list, "场景已执行");
        tap(list, "删除");
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) list).getSupportFragmentManager()
                .findFragmentByTag("showDeleteDialog");
        confirm.getView().findViewById(R.id.lib_btn_right).performClick();
        settle();
        assertFalse(list.isFinishing());
        assertTrue(list.findViewById(R.id.iv_editor).isShown());
        List<String> shown = texts(list);
        assertTrue(shown.contains("门锁报警"));
        assertFalse(shown.contains("窗帘已关闭") || shown.contains("场景已执行"));
    }

    /** The system back key in the gallery's edit mode leaves edit mode, not the screen. */
    @Test
    public void backKeyLeavesGalleryEditMode() throws Exception {
        Activity list = messages();
        click(list, R.id.tv_photos);
        click(list, R.id.iv_editor);
        list.onBackPressed();
        settle();
        assertFalse(list.isFinishing());
        assertTrue(list.findViewById(R.id.iv_editor).isShown());
    }

    private Activity messages() throws Exception {
        signUpWithGateway("13900005108", "msg-5108", mGateway);
        return start(MessageListActivity.class);
    }
}
