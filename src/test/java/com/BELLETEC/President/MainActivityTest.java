/*
 * Checks MainActivity's calls from Unity by launching it under Robolectric and reading what
 * reached Unity back from the log. UnitySendMessage logs each message under UnityPlayer.TAG as
 * game object, method and message joined by spaces, so every expected string reads "Platform
 * <method> <text>". Helpers set the active network and push a signal strength into the activity's
 * telephony manager, and each test then calls one bridge method and compares the newest logged
 * line. Login state and the paid flag live in the instance SuperHelper.geApi() returns, so the
 * order of calls within a test decides each answer.
 */
package com.BELLETEC.President;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.supersdk.presenter.SuperHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.SignalStrengthBuilder;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Locale;

/** Tests of MainActivity's bridge calls, each through the activity as Robolectric launches it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Robolectric builds this from the manifest, so its class shows which application the app
     * declares.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() runs create, start, postCreate, resume and visible, so the activity is already
     * listening and showing its player.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The last message that reached Unity, as the stand-in logs it. */
    private static String lastToUnity() {
        // Null means nothing has been logged under the tag in this test yet, which the
        // paused-lifecycle check relies on.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /**
     * Builds a connected, available network of the given type with subtype 0 and makes it the
     * context's active network.
     */
    private static void network(Context context, int type, String typeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so it is set by reflection to make getTypeName() return
        // the given label.
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    /**
     * Setting the strength on the shadow delivers it to any listener registered on that manager,
     * so a message appears only while the activity listens.
     */
    private static void signal(MainActivity activity, int asu) {
        CellSignalStrengthGsmBuilder gsm = CellSignalStrengthGsmBuilder.newBuilder();
        // For ASU 99 no RSSI is set, so the cell keeps the builder's default value.
        if (asu != 99) {
            // Inverse of the GSM rule ASU = (RSSI + 113) / 2: ASU 20 gives -73 dBm and ASU 12
            // gives -89 dBm.
            gsm.setRssi(2 * asu - 113);
        }
        shadowOf(activity.mTelephonyManager).setSignalStrength(
                SignalStrengthBuilder.newBuilder().setCellSignalStrengths(List.of(gsm.build())).build());
    }

    @Test
    public void startRequestsThePermissionsAndShowsTheUnityPlayer() {
        assertTrue(app instanceof GameApplication);
        MainActivity activity = launch();
        // assertArrayEquals compares in order, so the request must list write storage, phone state
        // and audio in exactly this order.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void startWithWritePermissionGrantedRequestsNothing() {
        // Only write storage is granted, so the test expects that permission alone to decide
        // whether any request is made.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void lifecycleStopsSignalListeningOnPauseAndStartsItOnResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        network(activity, ConnectivityManager.TYPE_WIFI, "WIFI");
        // After pause the listener is expected to be gone, so the signal below must log nothing at
        // all.
        controller.pause();
        signal(activity, 20);
        assertNull(lastToUnity());
        controller.resume();
        signal(activity, 20);
        // ASU 20 is above the top boundary of 12 in the signal-mapping test, so it gives level 3.
        assertEquals("Platform OnSignalStrengthListener 3", lastToUnity());
        Bundle state = new Bundle();
        // Runs the rest of the lifecycle, saving state on the way, and only requires that no step
        // throws and the activity ends destroyed.
        controller.pause().saveInstanceState(state).stop().restart().resume().pause().stop().destroy();
        assertTrue(activity.isDestroyed());
        // Rebuilds from the saved bundle to check that creating from a saved state does not throw.
        Robolectric.buildActivity(MainActivity.class).setup(state);
    }

    @Test
    public void loginAnswersUnityWithTheSdkMessage() {
        launch().LoginSDK();
        assertEquals("Platform OnLoginSDKSuccess stand-in account", lastToUnity());
    }

    @Test
    public void logoutFailsBeforeLoginAndSucceedsAfterIt() {
        MainActivity activity = launch();
        // Without a prior login the SDK answers with its defeat callback, which must reach Unity
        // as OnLogoutSDKFail.
        activity.LogoutSDK();
        assertEquals("Platform OnLogoutSDKFail not logged in", lastToUnity());
        activity.LoginSDK();
        activity.LogoutSDK();
        assertEquals("Platform OnLogoutSDKSuccess logged out", lastToUnity());
    }

    @Test
    public void logoutFromTheSdkAccountWindowReachesUnity() {
        launch().LoginSDK();
        // This logout goes through the listener the activity registered with
        // register_logoutListen, not through LogoutSDK. The second call finds the account already
        // logged out.
        SuperHelper.geApi().accountWindowLogout();
        assertEquals("Platform OnLogoutSDKSuccess logged out", lastToUnity());
        SuperHelper.geApi().accountWindowLogout();
        assertEquals("Platform OnLogoutSDKFail not logged in", lastToUnity());
    }

    @Test
    public void roleReportFailsBeforeLoginAndCarriesEveryValueAfterIt() {
        MainActivity activity = launch();
        activity.RoleInfoSDK("t", "sname", "scode", "pid", "pname", "9", "desc", "120", "exp", "vip2", "party");
        assertEquals("Platform OnRoleinfoSDKFail not logged in", lastToUnity());
        activity.LoginSDK();
        // Arguments do not follow message order: the sixth ("9") is the role level, the seventh
        // ("desc") the description and the eighth ("120") the money.
        activity.RoleInfoSDK("t", "sname", "scode", "pid", "pname", "9", "desc", "120", "exp", "vip2", "party");
        String message = lastToUnity();
        // Only the prefix and suffix are checked, so the role_time value between them can be
        // anything.
        assertTrue(message, message.startsWith("Platform OnRoleinfoSDKSuccess role_type=t service_name=sname"
                + " service_id=scode role_id=pid role_name=pname role_level=9 money=120 vip=vip2 role_time="));
        assertTrue(message, message.endsWith(" describe=desc experience=exp partyName=party"));
    }

    @Test
    public void payIsUnpaidUnlessTheTestSetsItPaid() {
        MainActivity activity = launch();
        // count 2 and money 6.5f appear as "count=2" and "money=6.5". game_order_sn and pay_time
        // are not checked, so their values may differ from call to call.
        activity.PaySDK(2, "gid", "gname", 6.5f, "{}", "pid", "pname", "9", "sid", "sname");
        String message = lastToUnity();
        assertTrue(message, message.startsWith("Platform OnPaySDKFail unpaid count=2 game_order_sn="));
        assertTrue(message, message.contains(" good_id=gid good_name=gname money=6.5 pay_time="));
        assertTrue(message, message.endsWith(" remark={} role_id=pid role_name=pname role_level=9"
                + " service_id=sid service_name=sname"));
        // The flag stays set on the shared SDK instance, so the next identical order succeeds.
        SuperHelper.geApi().setPaid(true);
        activity.PaySDK(2, "gid", "gname", 6.5f, "{}", "pid", "pname", "9", "sid", "sname");
        assertTrue(lastToUnity().startsWith("Platform OnPaySDKSuccess count=2"));
    }

    @Test
    public void endGameCancelLeavesTheActivityRunning() {
        MainActivity activity = launch();
        activity.EndGameSDK();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button calls the listener's cancel(). Idling the main looper runs anything
        // that click posted before the finishing check.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signalStrengthMapsAsuToLevels() {
        MainActivity activity = launch();
        network(activity, ConnectivityManager.TYPE_WIFI, "WIFI");
        // Pairs of ASU and expected level: 2 to 7 give 1, 8 to 11 give 2, 12 gives 3, and 99 with
        // no RSSI set gives 1.
        int[][] asuToLevel = {{99, 1}, {2, 1}, {7, 1}, {8, 2}, {11, 2}, {12, 3}};
        for (int[] pair : asuToLevel) {
            signal(activity, pair[0]);
            assertEquals("ASU " + pair[0], "Platform OnSignalStrengthListener " + pair[1], lastToUnity());
        }
        // An LTE cell with RSRP -80 dBm instead of a GSM one must still map to level 3.
        shadowOf(activity.mTelephonyManager).setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(List.of(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-80).build())).build());
        assertEquals("LTE", "Platform OnSignalStrengthListener 3", lastToUnity());
    }

    @Test
    public void deviceFactsFallBackToAndroidIdWithoutADeviceId() {
        // The grant comes before launch so the activity starts with phone-state access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MainActivity activity = launch();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setDeviceId("device-1");
        assertEquals("device-1", activity.getImei());
        // With no device ID the activity is expected to return the secure ANDROID_ID setting.
        shadowOf(telephony).setDeviceId(null);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
        assertEquals("android-1", activity.getImei());
        shadowOf(telephony).setDeviceId("device-1");
        // The device ID is set again, but with the permission off Robolectric's getDeviceId throws
        // a SecurityException, so the result must still be the ANDROID_ID.
        shadowOf(telephony).setReadPhoneStatePermission(false);
        assertEquals("android-1", activity.getImei());
        assertEquals(Build.VERSION.RELEASE, activity.getSystemVersion());
        assertEquals(Build.MODEL, activity.getSystemModel());
        assertEquals(Locale.getDefault().getLanguage(), activity.getSystemLanguage());
    }

    @Test
    public void networkTypeTellsWifiLteOtherMobileAndNone() {
        network(app, ConnectivityManager.TYPE_WIFI, "WIFI");
        // Codes: 0 for Wi-Fi, 1 for mobile of type 13 (TelephonyManager.NETWORK_TYPE_LTE), 2 for
        // other mobile such as type 3, 3 for no active network.
        assertEquals(0, MainActivity.getNetWorkType(app));
        network(app, ConnectivityManager.TYPE_MOBILE, "MOBILE");
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(13);
        assertEquals(1, MainActivity.getNetWorkType(app));
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkType(3);
        assertEquals(2, MainActivity.getNetWorkType(app));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(3, MainActivity.getNetWorkType(app));
    }

    @Test
    public void clipboardHoldsTheRoomNumber() {
        MainActivity activity = launch();
        // An empty clipboard reads as an empty string, not null.
        assertEquals("", activity.wxReadPaste());
        activity.wxCopyRoom("802514");
        assertEquals("802514", activity.wxReadPaste());
    }

    @Test
    public void handedFileIsReadOnceAndDeleted() throws Exception {
        MainActivity activity = launch();
        // The file sits at the root of the app's external files folder, and getFileCode takes a
        // name relative to it.
        File file = new File(app.getExternalFilesDir(""), "code.txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("ab\ncd\n");
        }
        // Line breaks are dropped, so "ab\ncd\n" reads as "abcd".
        assertEquals("abcd", activity.getFileCode("code.txt"));
        assertFalse(file.exists());
        // A second read finds no file and returns an empty string.
        assertEquals("", activity.getFileCode("code.txt"));
    }

    @Test
    public void pictureBytesAreAPngThatDecodesToTheSameSize() {
        MainActivity activity = launch();
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        // Passing true means the bitmap is recycled once it has been compressed.
        byte[] bytes = MainActivity.bmpToByteArray(bitmap, true);
        assertTrue(bitmap.isRecycled());
        // Bytes 1 to 3 of the PNG signature are the ASCII letters "PNG".
        assertEquals("PNG", new String(bytes, 1, 3));
        Bitmap back = activity.Bytes2Bimap(bytes);
        assertEquals(3, back.getWidth());
        assertEquals(2, back.getHeight());
        // Bytes that do not decode give null rather than an exception.
        assertNull(activity.Bytes2Bimap(new byte[0]));
    }
}
