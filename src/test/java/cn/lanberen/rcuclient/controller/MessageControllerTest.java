/*
 * Signs up an account bound to a freshly started gateway, then exercises MessageController against
 * it. One test pages through the messages, filters the alerts, marks the alarms read and deletes
 * one. The other test saves a push setting and reads it back. Each helper wraps one asynchronous
 * call: its callback passes the answer and exception to the base class's done, and await returns
 * the answer. This lets each step assert on the result of the step before it.
 */
package cn.lanberen.rcuclient.controller;

import cn.lanberen.leancloud.CloudTestBase;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.lib.entities.PageEntity;
import cn.lanberen.rcuclient.entities.BaseListEntity;
import cn.lanberen.rcuclient.entities.MessageEntity;
import cn.lanberen.rcuclient.entities.MessageItemEntity;
import cn.lanberen.rcuclient.entities.MessageSettingEntity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.FunctionCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.gateway.GatewayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Messages of the bound gateway (stubs/cloud-messages.json: five for RCU0001) and push settings,
 * through MessageController as the message screens call it.
 */
public class MessageControllerTest extends CloudTestBase {

    /** msgType of MessageFragment: all, alert. */
    private static final int ALL_DYNAMIC = 1;
    private static final int ALERT_MESSAGE = 2;
    /** Message kind (MessageItemEntity id) of the alarms. */
    private static final int KIND_ALARM = 1;

    private GatewayServer mGateway;

    @Before
    public void setUp() throws Exception {
        mGateway = startGateway();
        // Ties the new account to this gateway, so message and push queries have a bound gateway
        // to answer for.
        signUpWithGateway("13800000003", "pass1234", mGateway);
    }

    @After
    public void tearDown() {
        mGateway.stop();
    }

    @Test
    public void messagesListedByPageAndTypeReadAndDeleted() throws Exception {
        PageEntity page = new PageEntity();
        List<MessageEntity> all = messages(page, ALL_DYNAMIC);
        // All five messages fit on the first page and come back in descending id order, so
        // msg-0005 is first.
        assertEquals(5, all.size());
        assertEquals("msg-0005", all.get(0).getId());
        // Moving to the next page must give an empty list, because the first page already held all
        // five messages.
        page.increment();
        assertTrue(messages(page, ALL_DYNAMIC).isEmpty());
        // A fresh PageEntity starts again from the first page. Only msg-0002 and msg-0001 are
        // alerts, again listed highest id first.
        assertEquals(Arrays.asList("msg-0002", "msg-0001"), ids(messages(new PageEntity(), ALERT_MESSAGE)));

        // Two alarms are unread. Marking the alarm kind as read clears all of them with one call,
        // so the count drops from 2 to 0.
        assertEquals(2, unread(KIND_ALARM));
        MessageController.setInformationIsRead(KIND_ALARM, new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo info, AVException e) {
                MessageControllerTest.this.done(info, e);
            }
        });
        assertTrue(((AVBaseInfo) await()).isSuccess());
        assertEquals(0, unread(KIND_ALARM));

        MessageController.deleteMessages(Arrays.asList("msg-0001"), new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo info, AVException e) {
                MessageControllerTest.this.done(info, e);
            }
        });
        assertTrue(((AVBaseInfo) await()).isSuccess());
        // After msg-0001 is deleted, only msg-0002 remains among the alerts.
        assertEquals(Arrays.asList("msg-0002"), ids(messages(new PageEntity(), ALERT_MESSAGE)));
    }

    @Test
    public void pushSettingsSavedAndReadBack() throws Exception {
        // The first push setting belongs to the gateway bound at sign-up.
        MessageSettingEntity setting = pushSettings().get(0);
        assertEquals(mGateway.getState().getSn(), setting.getDeviceNum());
        setting.getPushSetting().setNoDisturb(true);
        setting.getPushSetting().setBeginTime("23:30");
        MessageController.setRcuPushInfo(setting, new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo info, AVException e) {
                MessageControllerTest.this.done(info, e);
            }
        });
        assertTrue(((AVBaseInfo) await()).isSuccess());

        // The values are read back with a new request rather than from the local object, so they
        // must come from the saved state.
        MessageSettingEntity saved = pushSettings().get(0);
        assertTrue(saved.getPushSetting().isNoDisturb());
        assertEquals("23:30", saved.getPushSetting().getBeginTime());
    }

    private List<MessageEntity> messages(PageEntity page, int msgType) throws Exception {
        // Fetches one page of messages of the given type and returns the items of the wrapped
        // list.
        MessageController.getMessageList(page, msgType, 0, null,
                new FunctionCallback<AVBaseInfo<BaseListEntity<MessageEntity>>>() {
                    @Override
                    public void done(AVBaseInfo<BaseListEntity<MessageEntity>> info, AVException e) {
                        MessageControllerTest.this.done(info, e);
                    }
                });
        AVBaseInfo<BaseListEntity<MessageEntity>> info = await();
        return info.getResult().getItems();
    }

    private List<String> ids(List<MessageEntity> messages) {
        List<String> ids = new ArrayList<>();
        for (MessageEntity message : messages) {
            ids.add(message.getId());
        }
        return ids;
    }

    /**
     * Finds the unread count for one message kind by matching the MessageItemEntity id. A kind
     * missing from the answer fails the test instead of counting as zero.
     */
    private int unread(int kind) throws Exception {
        MessageController.getRcuMessageInfo(new FunctionCallback<AVBaseInfo<List<MessageItemEntity>>>() {
            @Override
            public void done(AVBaseInfo<List<MessageItemEntity>> info, AVException e) {
                MessageControllerTest.this.done(info, e);
            }
        });
        AVBaseInfo<List<MessageItemEntity>> info = await();
        for (MessageItemEntity item : info.getResult()) {
            if (item.getId() == kind) {
                return item.getUnReadNum();
            }
        }
        throw new AssertionError("no messages of kind " + kind);
    }

    /**
     * Returns the list of push settings from the answer unchanged.
     */
    private List<MessageSettingEntity> pushSettings() throws Exception {
        MessageController.getRcuPushInfo(new FunctionCallback<AVBaseInfo<List<MessageSettingEntity>>>() {
            @Override
            public void done(AVBaseInfo<List<MessageSettingEntity>> info, AVException e) {
                MessageControllerTest.this.done(info, e);
            }
        });
        AVBaseInfo<List<MessageSettingEntity>> info = await();
        return info.getResult();
    }
}
