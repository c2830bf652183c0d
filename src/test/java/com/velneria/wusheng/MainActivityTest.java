/*
 * Checks MainActivity's behaviour through Host by reading back what was logged. The QuickSDK tag
 * records every SDK call, and the EgretNative tag records engine calls and messages sent to the
 * game. The "MainActivity" tag records the activity's own errors. The SDK singletons keep state,
 * such as User's signed-in account, for as long as the test class runs. A test that signs in must
 * therefore log out to leave later tests unaffected. Expected lists compare whole sequences, so
 * any extra SDK log line in those steps fails them.
 */
package com.velneria.wusheng;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quicksdk.QuickSDK;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The lowest version the engine's check accepts.
     */
    private static final int GLES_2 = 0x20000;
    /**
     * JSON role fields shared by REPORT and by PAY's userInfo.
     */
    private static final String ROLE = "\"ZoneID\":1,\"ZoneName\":\"S1\",\"RoleName\":\"Li\",\"RoleID\":7,"
            + "\"RoleLevel\":3,\"VIP\":2,\"Gold\":50,\"CreateRoleTime\":1700000000";
    private static final String REPORT = "{\"arg\":{" + ROLE + "}}";
    /**
     * How a role logged from these fields reads: "role " plus GameRoleInfo's toString.
     */
    private static final String ROLE_GOT = "role server 1 S1, role 7 Li, level 3, vip 2, balance 50, created 1700000000";
    private static final String PAY = "{\"arg\":{\"orderID\":\"o1\",\"productID\":\"1001\",\"amount\":6,"
            + "\"params\":\"x\",\"userInfo\":{" + ROLE + ",\"ProductName\":\"Gems\"}}}";

    /**
     * The message texts logged under tag, in the order they were logged.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static List<String> sdk() {
        return logs(QuickSDK.TAG);
    }

    /** What the game received on call_native. */
    private static List<String> game() {
        // callExternalInterface logs "name message", so this keeps only the messages sent under
        // call_native.
        return logs(EgretNativeAndroid.TAG).stream().filter(m -> m.startsWith("call_native"))
                .collect(Collectors.toList());
    }

    private static String last(List<String> list) {
        // Throws on an empty list.
        return list.get(list.size() - 1);
    }

    /**
     * Opens the sign-in dialog through the game's call_login, then enters the account and confirms
     * it.
     */
    private static void signIn(Host host, String account) {
        host.game("call_login", "{}");
        host.type(account);
        host.ok();
    }

    /**
     * Expects the splash image as the engine root's first child and that root as the first child
     * of the content view. The SDK must see exactly these calls in this order, the landscape
     * setting before init.
     */
    @Test
    public void startShowsTheSplashOverTheEngineAndStartsTheSdk() {
        Host host = new Host(GLES_2);
        FrameLayout root = host.activity.nativeAndroid.getRootFrameLayout();
        ImageView splash = (ImageView) root.getChildAt(0);
        assertEquals(R.drawable.splash_img_0, shadowOf(splash.getDrawable()).getCreatedFromResId());
        assertSame(root, ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(logs(EgretNativeAndroid.TAG).contains("initialize https://game-api.example/index.php/YYY/Login/"));
        assertEquals(asList("setIsLandScape false", "init YOUR_PRODUCT_CODE", "onCreate", "onStart", "onResume"), sdk());
    }

    @Test
    public void withoutOpenGlEs2TheEngineIsNotShown() {
        // 0 fails the version check: a toast is shown and the engine's root is never attached to
        // any parent.
        Host host = new Host(0);
        assertEquals("This device does not support OpenGL ES 2.0.", ShadowToast.getTextOfLatestToast());
        assertNull(host.activity.nativeAndroid.getRootFrameLayout().getParent());
    }

    @Test
    public void gameReadyRemovesTheSplash() {
        Host host = new Host(GLES_2);
        host.game("call_init_complete", "{}");
        // No children left means the splash was removed and nothing replaced it.
        assertEquals(0, host.activity.nativeAndroid.getRootFrameLayout().getChildCount());
    }

    @Test
    public void loginSendsTheAccountToTheGame() {
        signIn(new Host(GLES_2), "alice");
        // Token and uid change from run to run, so they are matched by pattern, not by value.
        assertEquals(1, game().size());
        assertTrue(game().get(0), game().get(0).matches("call_native \\{\"fun\":\"call_login\",\"args\":\\{\"ret\":0,"
                + "\"user\":\\{\"account\":\"alice\",\"token\":\"[^\"]+\",\"uid\":\"[^\"]+\"}}}"));
    }

    @Test
    public void cancelledOrEmptyLoginReopensLoginAndSendsNothing() {
        Host host = new Host(GLES_2);
        // Cancel answers onCancel and an empty account answers onFailed. After each, a new dialog
        // must be showing, not the old one left open, and the game hears nothing.
        host.game("call_login", "{}");
        AlertDialog first = Host.dialog();
        host.cancel();
        AlertDialog second = Host.dialog();
        assertNotNull(second);
        assertNotSame(first, second);
        host.ok();
        assertNotNull(Host.dialog());
        assertNotSame(second, Host.dialog());
        assertTrue(game().isEmpty());
    }

    /**
     * The new instance must have been launched with the same Intent object the old one held, and
     * the SDK must have been destroyed exactly once.
     */
    private static void assertRestarted(Host host, MainActivity old) {
        assertTrue(old.isFinishing());
        assertNotSame(old, host.activity);
        assertSame(old.getIntent(), host.activity.getIntent());
        assertEquals(1, sdk().stream().filter("onDestroy"::equals).count());
    }

    @Test
    public void logoutRestartsTheActivity() {
        Host host = new Host(GLES_2);
        MainActivity old = host.activity;
        host.game("call_logout", "{}");
        assertRestarted(host, old);
    }

    @Test
    public void switchingAccountRestartsTheActivity() {
        Host host = new Host(GLES_2);
        signIn(host, "alice");
        MainActivity old = host.activity;
        // A second sign-in under another name takes User's switch-account path, not the login one.
        signIn(host, "bob");
        assertRestarted(host, old);
        host.game("call_logout", "{}"); // later tests start with nobody signed in
    }

    @Test
    public void payHandsTheOrderAndRoleToTheSdk() {
        new Host(GLES_2).game("call_pay", PAY);
        // substring(5) drops "role " so the role part lines up with Payment's "pay <order>,
        // <role>" line. The unpaid answer must not reach the game.
        assertEquals("pay order o1, goods 10011 Gems, count 1, amount 6, extras x, " + ROLE_GOT.substring(5), last(sdk()));
        assertTrue(game().isEmpty());
    }

    @Test
    public void badPayFieldsReachNoSdk() {
        Host host = new Host(GLES_2);
        // A string amount and a missing order id must each log the payment error message and never
        // reach Payment.
        host.game("call_pay", PAY.replace("\"amount\":6", "\"amount\":\"six\""));
        host.game("call_pay", PAY.replace("\"orderID\":\"o1\",", ""));
        assertEquals(2, logs("MainActivity").stream().filter("支付调用报错了"::equals).count());
        assertFalse(sdk().stream().anyMatch(m -> m.startsWith("pay")));
    }

    @Test
    public void roleReportsReachTheSdkWithNewRoleOnlyOnCreate() {
        Host host = new Host(GLES_2);
        host.game("call_report_create_role", REPORT);
        host.game("call_report_login_role", REPORT);
        host.game("call_report_level_up", REPORT);
        // Only the create report marks the role as new; login and level-up send false.
        assertEquals(asList(ROLE_GOT + ", newRole true", ROLE_GOT + ", newRole false", ROLE_GOT + ", newRole false"),
                sdk().stream().filter(m -> m.startsWith("role")).collect(Collectors.toList()));
    }

    @Test
    public void incompleteOrIgnoredRoleReportsSubmitNothing() {
        Host host = new Host(GLES_2);
        int sdkLines = sdk().size();
        // The report without VIP must log the submit exception and reach no SDK. The enter-zone
        // and logout-role reports must log nothing under MainActivity, so that exception stays the
        // last line.
        host.game("call_report_level_up", REPORT.replace("\"VIP\":2,", ""));
        host.game("call_report_enter_zone", REPORT);
        host.game("call_report_logout_role", REPORT);
        assertEquals(sdkLines, sdk().size());
        assertEquals("submit role info Exception", last(logs("MainActivity")));
    }

    @Test
    public void backConfirmedExitsTheGame() {
        Host host = new Host(GLES_2);
        MainActivity activity = host.activity;
        // Back opens the SDK's exit dialog, since isSDKShowExitDialog is true. Confirming it must
        // exit the engine and finish the activity with nothing relaunched, which leaves
        // host.activity null.
        host.back();
        host.ok();
        assertTrue(activity.isFinishing());
        assertNull(host.activity);
        assertTrue(logs(EgretNativeAndroid.TAG).contains("exitGame"));
    }

    @Test
    public void backCancelledKeepsTheGameAndOtherKeysGoToActivity() {
        Host host = new Host(GLES_2);
        host.back();
        host.cancel();
        assertFalse(host.activity.isFinishing());
        assertNull(Host.dialog());
        // Keys other than back are not consumed: onKeyDown returns false for volume up.
        assertFalse(host.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void lifecycleReachesTheEngineAndTheSdk() {
        Host host = new Host(GLES_2);
        int before = sdk().size();
        // Each step's SDK call must be logged in lifecycle order, with the activity result's
        // codes.
        host.controller.pause().stop().restart().resume().newIntent(new Intent());
        host.activity.onActivityResult(1, 2, null);
        host.controller.pause().stop().destroy();
        assertEquals(asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent",
                "onActivityResult 1 2", "onPause", "onStop", "onDestroy"), sdk().subList(before, sdk().size()));
        // Skips the two engine lines logged during launch; only pause and resume reach the engine,
        // and destroy adds nothing before the second pause.
        assertEquals(asList("pause", "resume", "pause"), logs(EgretNativeAndroid.TAG).subList(2, 5));
    }
}
