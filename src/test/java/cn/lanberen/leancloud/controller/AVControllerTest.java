package cn.lanberen.leancloud.controller;

import cn.lanberen.leancloud.CloudTestBase;
import cn.lanberen.leancloud.entities.AVBaseInfo;
import cn.lanberen.leancloud.utils.LeanCloudUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FunctionCallback;
import com.avos.avoscloud.LogInCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Sign-up with an SMS code and log-in, as RegisterActivity and LoginNewActivity call them.
 */
public class AVControllerTest extends CloudTestBase {

    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "pass1234";

    @Test
    public void registerWithSmsCodeThenLogIn() throws Exception {
        requestCode();
        AVBaseInfo<AVUser> registered = register(smsCode(PHONE));
        assertTrue(registered.isSuccess());

        AVUser user = logIn(PASSWORD);
        assertNull(mError);
        assertEquals(PHONE, user.getMobilePhoneNumber());
        // A successful log-in must also make this user the current one.
        assertEquals(user.getObjectId(), AVUser.getCurrentUser().getObjectId());
    }

    @Test
    public void wrongCodeOrPasswordIsShownAsTheError() throws Exception {
        requestCode();
        String code = smsCode(PHONE);
        // The code must have at least six characters. The wrong code keeps the first five and
        // swaps the sixth between '0' and '1', so it always differs: "482913" gives "482910", and
        // "482900" gives "482901".
        String wrong = code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
        AVBaseInfo<AVUser> refused = register(wrong);
        assertFalse(refused.isSuccess());
        // showToast is given the refused answer together with the error, and the latest toast must
        // carry the SMS-code error text.
        LeanCloudUtils.showToast(RuntimeEnvironment.getApplication(), refused, mError);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // A refused attempt must not use up the real code, because registering with it afterwards
        // still succeeds.
        assertTrue(register(code).isSuccess());
        // On a failed log-in the callback gets a null user, so logIn returns null and the reason
        // is left in mError.
        assertNull(logIn(PASSWORD + "x"));
        assertEquals(AVException.PASSWORD_MISMATCH, mError.getCode());
        LeanCloudUtils.showToast(RuntimeEnvironment.getApplication(), mError, true);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // A failed log-in must leave no user signed in.
        assertNull(AVUser.getCurrentUser());
    }

    private void requestCode() throws Exception {
        AVController.requestSMSCode(PHONE, "cn.lanberen.music", new FunctionCallback<AVBaseInfo>() {
            @Override
            public void done(AVBaseInfo info, AVException e) {
                AVControllerTest.this.done(info, e);
            }
        });
        // await() casts the result to the caller's type, here the raw AVBaseInfo that the callback
        // received.
        AVBaseInfo sent = await();
        assertTrue(sent.isSuccess());
    }

    private AVBaseInfo<AVUser> register(String code) throws Exception {
        AVController.userRegister(code, PHONE, PASSWORD, new FunctionCallback<AVBaseInfo<AVUser>>() {
            @Override
            public void done(AVBaseInfo<AVUser> info, AVException e) {
                AVControllerTest.this.done(info, e);
            }
        });
        return await();
    }

    private AVUser logIn(String password) throws Exception {
        AVController.login(PHONE, password, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser user, AVException e) {
                AVControllerTest.this.done(user, e);
            }
        });
        // Returns the user, or null when log-in fails, with the error in mError.
        return await();
    }
}
