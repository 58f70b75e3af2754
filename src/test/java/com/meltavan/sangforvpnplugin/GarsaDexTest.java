/*
 * Tests the module's password sign-in and session status under Robolectric, in the host's order:
 * the proxy's onCreate with the Application, a page Activity, then module calls whose answers go
 * into one list. Answers to a complete request are read after the main looper is idled, while a
 * request with an empty field is answered at once. getAuthStatus reports the session state as a
 * string, and a session ended by the gateway shows a long toast only while a created Activity
 * remains.
 */
package com.meltavan.sangforvpnplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GarsaDexTest {
    private GarsaDexModule module;
    /**
     * Collects every callback payload in arrival order; signIn clears it first, so a count covers
     * a single call.
     */
    private final List<Object> answers = new ArrayList<>();

    private ActivityController<Activity> page;

    @Before
    public void startApp() {
        new GarsaDexProxy().onCreate(RuntimeEnvironment.getApplication());
        page = Robolectric.buildActivity(Activity.class).setup();
        module = new GarsaDexModule();
    }

    /**
     * logout runs after every test, also when the test never signed in or already logged out, and
     * the looper is idled so any work it posts runs before the next test.
     */
    @After
    public void closeApp() {
        module.logout();
        page.destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper after the call so any answer posted there has arrived, then requires
     * exactly one.
     */
    private JSONObject signIn(String url, String user, String password) {
        JSONObject data = new JSONObject();
        data.put("vpnUrl", url);
        data.put("vpnUsername", user);
        data.put("vpnPassword", password);
        answers.clear();
        module.startPasswordAuth(data, answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answers.size());
        return (JSONObject) answers.get(0);
    }

    @Test
    public void signInAnswersEachOutcome() {
        JSONObject ok = signIn("https://vpn.example.com", "zhangsan", "Vpn@2024");
        assertEquals("1", ok.getString("authCode"));
        assertEquals("VPN登录成功", ok.getString("authMessage"));

        JSONObject wrong = signIn("https://vpn.example.com", "zhangsan", "nope");
        assertEquals("0", wrong.getString("authCode"));
        assertEquals("用户名或密码错误", wrong.getString("authMessage"));

        // An address without a scheme gets its own message; the code is not checked for this case.
        JSONObject badUrl = signIn("vpn.example.com", "zhangsan", "Vpn@2024");
        assertEquals("服务器地址无效", badUrl.getString("authMessage"));

        JSONObject sms = signIn("https://vpn.example.com", "lisi", "Vpn@2024");
        assertEquals("0", sms.getString("authCode"));
        assertEquals("暂不支持此种认证类型, 管理员请关掉此认证2", sms.getString("authMessage"));
    }

    @Test
    public void emptyFieldAnswersAtOnceWithoutSignIn() {
        JSONObject data = new JSONObject();
        data.put("vpnUrl", "https://vpn.example.com");
        data.put("vpnUsername", "zhangsan");
        data.put("vpnPassword", "");
        // No idle before these asserts: the missing field is answered inside startPasswordAuth
        // itself, and the idle afterwards shows that no sign-in started anyway.
        module.startPasswordAuth(data, answers::add);
        assertEquals(1, answers.size());
        assertEquals("0", ((JSONObject) answers.get(0)).getString("authCode"));
        assertEquals("缺少登录参数", ((JSONObject) answers.get(0)).getString("authMessage"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AUTH_STATUS_NONE", module.getAuthStatus());
    }

    @Test
    public void statusFollowsSignInAndLogoutWithoutToast() {
        assertEquals("AUTH_STATUS_NONE", module.getAuthStatus());
        signIn("https://vpn.example.com", "zhangsan", "Vpn@2024");
        assertEquals("AUTH_STATUS_AUTH_OK", module.getAuthStatus());
        module.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AUTH_STATUS_NONE", module.getAuthStatus());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void gatewayEndingTheSessionShowsLongToastUntilLastActivityIsGone() {
        signIn("https://vpn.example.com", "wangwu", "Vpn@2024");
        // Idling 31 simulated seconds runs every main-looper task due in that time, by which point
        // the gateway has ended this user's session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("AUTH_STATUS_NONE", module.getAuthStatus());
        assertEquals("VPN注销, 原因:session过期", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        ShadowToast.reset();
        page.destroy();
        // The replacement page is built but never set up, so no Activity is created, and the same
        // session end must then show no toast.
        page = Robolectric.buildActivity(Activity.class);
        signIn("https://vpn.example.com", "wangwu", "Vpn@2024");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertNull(ShadowToast.getLatestToast());
    }
}
