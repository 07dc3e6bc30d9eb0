/*
 * Hosts a Unity game and links it to the supersdk SDK and to device services. onCreate builds the
 * UnityPlayer view and takes the shared SuperHelper, and each lifecycle override then forwards to
 * the helper's matching activity_ method. Login, logout, role-report, payment and exit requests go
 * to SuperHelper with a listener. Each result comes back later as a UnitySendMessage to the
 * Platform object, such as OnLoginSDKSuccess or OnPaySDKFail. Other public methods return device
 * facts such as ID, OS version, model, language, network type and clipboard text. A
 * signal-strength listener, on from onCreate or onResume until onPause, reports a level from 1 to
 * 3 to Unity.
 */
package com.BELLETEC.President;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;
import com.supersdk.presenter.SuperHelper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Properties;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Log tag used by the role-report and payment callbacks; the other callbacks log under their
     * own tags.
     */
    public static final String TAG = "Unity";
    public String matAppkey = "YOUR_MAT_APPKEY";
    private static final int THUMB_SIZE = 150;
    private TextView tv_userInfo;
    private EditText edit_pay;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together under request code 1, and only when write access to external storage is
     * missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO};
    private SuperHelper superHelper;
    /**
     * Codes returned by getNetWorkType; a connection whose type name is neither WIFI nor MOBILE
     * gives -1 instead.
     */
    private static final int NETWORKTYPE_WIFI = 0;
    private static final int NETWORKTYPE_4G = 1;
    private static final int NETWORKTYPE_2G = 2;
    private static final int NETWORKTYPE_NONE = 3;
    /**
     * Checks only the write-storage permission; the request it may start is asynchronous, so the
     * caller goes on before the user answers.
     */
    public static void verifyStoragePermissions(MainActivity activity) {
        Log.e("jxy","verifyStoragePermissions");
        // Check if we have write permission
        int permission = ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Log.e("jxy","check verifyStoragePermissions");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            Log.e("jxy","request verifyStoragePermissions");
            // If write access is missing, all three permissions in PERMISSIONS_STORAGE are
            // requested at once, so phone-state and audio access are asked for only in that case.
            ActivityCompat.requestPermissions(activity,PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the permission request is made while the Unity view is
        // still being built.
        verifyStoragePermissions(this);
        super.onCreate(savedInstanceState);
        // mUnityPlayer is the field inherited from UnityPlayerActivity; the new player becomes the
        // whole content view and takes focus so it receives input.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        superHelper = SuperHelper.geApi();
        // The SDK helper gets this activity and the saved state here; every later lifecycle
        // override calls the matching activity_ method on it.
        superHelper.activity_creat(this,savedInstanceState);

        // Registered once for the activity's life; both failure callbacks send OnLogoutSDKFail, so
        // Unity sees one failure message whichever failure path the SDK reports.
        superHelper.register_logoutListen(new LogoutListen() {
            @Override
            public void defeat(String msg) {
             UnityPlayer.UnitySendMessage("Platform","OnLogoutSDKFail",msg);
                Log.e("zkf",msg);
            }

            @Override
            public void logout_success(String msg) {
                Log.e("zkf", msg);
                UnityPlayer.UnitySendMessage("Platform", "OnLogoutSDKSuccess", msg);
            }


            @Override
            public void logout_defeat(String msg) {
                UnityPlayer.UnitySendMessage("Platform","OnLogoutSDKFail",msg);
                Log.e("zkf", msg);
            }
        });

        mTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        mListener = new PhoneStatListener();
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The outgoing bundle is passed to the SDK helper, matching the restore call in
        // onRestoreInstanceState.
        superHelper.activity_save_instance_state(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        superHelper.activity_restore_instance_state(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        superHelper.activity_start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        superHelper.activity_pause();
        mUnityPlayer.pause();
        // Removing the listener stops signal messages to Unity while the game is paused; onResume
        // switches them back on.
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        superHelper.activity_restart();
    }

    @Override
    protected void onDestroy() {
        // The Unity player is shut down first, then the superclass and the SDK helper are
        // destroyed.
        mUnityPlayer.quit();
        super.onDestroy();
        superHelper.activity_destroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        superHelper.activity_resume();
        mUnityPlayer.resume();
        // Re-registers the same listener object that onPause removed.
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    @Override
    protected void onStop() {
        super.onStop();
        superHelper.activity_stop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public String getImei() {
        TelephonyManager tm = (TelephonyManager) this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String device_id = "";
        // getDeviceId is read up to three times and needs READ_PHONE_STATE; when it gives null or
        // an empty string, or access is refused, the ANDROID_ID setting is returned instead.
        try {
            if(tm!=null&& tm.getDeviceId()!=null&& !tm.getDeviceId().isEmpty()){
                device_id = tm.getDeviceId();
            }
            else{
                device_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
            }
        } catch (SecurityException e) {
            device_id = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
        }
        // Nothing is cached, so each call queries the system again.
        return device_id;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getSystemModel() {
        return Build.MODEL;
    }

    public void MatTrackCutomKVEvent(String strEventID, String key,String var){
        Properties p = new Properties();
        p.setProperty(key, var);
    }

    public void MatTrackCutomEvent(String strEventID, String label) {

    }

    public void regToWx() {
    }

    public void wxLogin() {

    }

    public void wxShare(String title, String description, String jpgPath, int is_timeline) {
    }

    public void wxShareTexture(byte[] imgBits, int is_timeline) {

    }

    public Bitmap Bytes2Bimap(byte[] b) {
        // Returns null for an empty array; otherwise BitmapFactory decodes the bytes, which also
        // gives null when they are not a supported image.
        if (b.length != 0) {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        } else {
            return null;
        }
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored; recycling happens only after
        // compress has read the pixels, and a caller passing true must not use bmp afterwards.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // toByteArray returns its own copy, and closing a ByteArrayOutputStream has no effect, so
        // the result stays valid after close.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void wxCopyRoom(String roomNo) {
        ClipboardManager myClipboard = (ClipboardManager) this.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板
        // Uses the text-only ClipboardManager API; the room number replaces whatever text the
        // clipboard held.
        myClipboard.setText(roomNo);//分享代码
    }

    public String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String wxReadPaste() {
        String paste = "";
        ClipboardManager clipboardManager = (ClipboardManager) this.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // When the clipboard holds no text, the empty string is returned rather than null.
        if (clipboardManager.getText() != null) {
            paste = clipboardManager.getText().toString();
        }
        return paste;
    }
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * Reads a file named str from the app's external files directory and joins its lines; for
     * example lines "ab" and "cd" give "abcd", because readLine drops line breaks and none are
     * added back.
     */
    public String getFileCode(String str) throws IOException {
        File mFile = new File(this.getApplicationContext().getExternalFilesDir(""), str);
        if (mFile.exists()) {
            InputStream instream = new FileInputStream(mFile);
            // The reader uses the platform's default charset.
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line = "";
            StringBuffer sb = new StringBuffer();
            //分行读取
            while ((line = buffreader.readLine()) != null) {
                sb.append(line);
            }
            instream.close();//关闭输入流
            // The file is deleted after reading, so its content is returned only once; a second
            // call finds no file and returns the empty string.
            mFile.delete();
            return sb.toString();
        }
        return "";
    }

    /**
     * Only LTE counts as fast; every other mobile type, including 3G, is reported as 2G.
     */
    private static boolean isFastMobileNetwork(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_LTE:// 4G
                return true;
        }
        return false;
    }

    /**
     * @return 2/3/4g网络类型
     */
    public static int getNetWorkType(Context context) {
        // Stays -1 when the active connection is neither WIFI nor MOBILE, for example an Ethernet
        // link.
        int mNetWorkType = -1;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        // No active network, or one that is not yet connected, gives NETWORKTYPE_NONE (3).
        if (networkInfo == null ||!networkInfo.isConnected()) {
            return NETWORKTYPE_NONE;
        }

        String type = networkInfo.getTypeName();

        // Type names are compared ignoring case, so "WIFI" and "wifi" match alike.
        if (type.equalsIgnoreCase("WIFI")) {
            mNetWorkType = NETWORKTYPE_WIFI;
        } else if (type.equalsIgnoreCase("MOBILE")) {
            // For example, a connected HSPA link ends up as NETWORKTYPE_2G (2).
            mNetWorkType = isFastMobileNetwork(context) ? NETWORKTYPE_4G : NETWORKTYPE_2G;
        }

        return mNetWorkType;
    }
    public void LoginSDK() {
        // Each call passes a new listener; the result reaches Unity only through the messages
        // below, never as a return value.
        SuperHelper.geApi().login(new LoginListen() {
            @Override
            public void defeat(String msg) {
                UnityPlayer.UnitySendMessage("Platform", "OnLoginSDKFail", msg);
                Log.e("zkf", msg);
            }

            @Override
            public void login_defeat(String msg) {
                // Both failure callbacks send the same OnLoginSDKFail message with the SDK's text,
                // so Unity cannot tell them apart.
                UnityPlayer.UnitySendMessage("Platform", "OnLoginSDKFail", msg);
                Log.e("zkf", msg);
            }

            @Override
            public void login_success(String msg) {
                UnityPlayer.UnitySendMessage("Platform", "OnLoginSDKSuccess", msg);
                Log.e("zkf", msg);
            }



        });
    }

    public void LogoutSDK() {
        // Sends the same messages as the listener registered in onCreate, so Unity handles both
        // logout routes with one pair of methods.
        SuperHelper.geApi().logout(new LogoutListen() {
            @Override
            public void defeat(String msg) {
                UnityPlayer.UnitySendMessage("Platform", "OnLogoutSDKFail", msg);
                Log.e("zkf", msg);
            }

            @Override
            public void logout_success(String msg) {
                Log.e("zkf", msg);
                UnityPlayer.UnitySendMessage("Platform", "OnLogoutSDKSuccess", msg);
            }


            @Override
            public void logout_defeat(String msg) {
                UnityPlayer.UnitySendMessage("Platform", "OnLogoutSDKFail", msg);
                Log.e("zkf", msg);
            }
        });
    }

    public void RoleInfoSDK(String type, String log_service_name, String server_code_online,
                            String player_id, String player_name, String level, String describe,
                            String balance, String experience, String viplevel,
                            String partyName) {
        // Values are passed to GameInfor as received, except role time, which is the current clock
        // in milliseconds as a decimal string.
        GameInfor gi = new GameInfor();
        gi.setRole_type(type);
        gi.setService_name(log_service_name);
        gi.setService_id(server_code_online);
        gi.setRole_id(player_id);
        gi.setRole_name(player_name);
        gi.setRole_level(level);
        gi.setMoney(balance);
        gi.setVip(viplevel);
        gi.setRole_time(System.currentTimeMillis() + "");
        gi.setDescribe(describe);
        gi.setExperience(experience);
        gi.setPartyName(partyName);
        // game_info_defeat and defeat both map to OnRoleinfoSDKFail; only game_info_success sends
        // OnRoleinfoSDKSuccess.
        SuperHelper.geApi().setData(gi, new GameInforListen() {

            @Override
            public void game_info_defeat(String msg) {
                UnityPlayer.UnitySendMessage("Platform", "OnRoleinfoSDKFail", msg);
                Log.e(TAG, "角色上报失败" + msg);
            }

            @Override
            public void defeat(String msg) {
                UnityPlayer.UnitySendMessage("Platform", "OnRoleinfoSDKFail", msg);
                Log.e(TAG, "角色上报失败" + msg);
            }

            @Override
            public void game_info_success(String msg) {
                UnityPlayer.UnitySendMessage("Platform", "OnRoleinfoSDKSuccess", msg);
                Log.e(TAG, "角色上报成功" + msg);
            }
        });
    }

    public void PaySDK(int Count, String goodId, String goodName, float payPrice, String jsonTemp,String Player_id, String Player_name, String PlayerLevel, String ServerId, String ServerName) {
        SupersdkPay sp = new SupersdkPay();
        sp.setCount(Count);
        // Order number and pay time both come from the clock in milliseconds as decimal strings,
        // read by separate calls, so they can differ by a millisecond.
        sp.setGame_order_sn(System.currentTimeMillis() + "");
        sp.setGood_id(goodId);
        sp.setGood_name(goodName);
        sp.setMoney(payPrice);
        sp.setPay_time(System.currentTimeMillis() + "");
        // The caller's jsonTemp text is passed through as the order remark.
        sp.setRemark(jsonTemp);
        sp.setRole_id(Player_id);
        sp.setRole_name(Player_name);
        sp.setRole_level(PlayerLevel);
        sp.setService_id(ServerId);
        sp.setService_name(ServerName);
        // pay_defeat and defeat both send OnPaySDKFail; Unity learns of success only from
        // OnPaySDKSuccess.
        SuperHelper.geApi().pay(sp, new PayListen() {
            @Override
            public void pay_success(String msg) {
                UnityPlayer.UnitySendMessage("Platform", "OnPaySDKSuccess", msg);
                Log.e(TAG, "支付上报成功" + msg);
            }

            @Override
            public void defeat(String msg) {
                UnityPlayer.UnitySendMessage("Platform", "OnPaySDKFail", msg);
                Log.e(TAG, "支付上报失败" + msg);
            }

            @Override
            public void pay_defeat(String msg) {
                UnityPlayer.UnitySendMessage("Platform", "OnPaySDKFail", msg);
                Log.e(TAG, "支付上报失败" + msg);
            }
        });
    }

    /**
     * Hands the exit choice to the SDK through EndGame; confirm ends the game, while cancel only
     * prints a line and leaves it running.
     */
    public void EndGameSDK() {
        /**
         * 游戏退出界面调用
         */
        SuperHelper.geApi().EndGame(new LogoutGameListen() {
            @Override
            public void confirm() {
                System.out.println("我是游戏退出方法");
                // finish closes the activity, then System.exit(0) ends the whole process.
                finish();
                System.exit(0);
            }

            @Override
            public void cancel() {
                System.out.println("我是游戏取消方法");
            }
        });
    }
    /**
     * Created in onCreate and used again by onPause and onResume, which switch signal updates off
     * and on.
     */
    public PhoneStatListener mListener;
    public TelephonyManager mTelephonyManager;

    /**
     * 监听电话信号强度
     */
    private class PhoneStatListener extends PhoneStateListener {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            // GSM ASU from 0 to 31, with 99 meaning unknown, as on LTE and other non-GSM networks;
            // then the platform's level (0 to 4) gives the strength.
            int signal = signalStrength.getGsmSignalStrength();
            // The starting 1 is replaced in every branch below.
            int level = 1;
            getNetWorkType(MainActivity.this);
            // Maps ASU to a level from 1 to 3: values up to 7 give 1, 8 to 11 give 2, and 12 or more
            // give 3. For example, ASU 10 gives 2. For 99, platform levels 3 and 4 give 2 and 3.
            if(signal==99)
                level = Math.max(1, signalStrength.getLevel() - 1);
            else if(signal<=2)
                level = 1;
            else if(signal>=12)
                level = 3;
            else if(signal<8)
                level = 1;
            else
                level = 2;
        // UnitySendMessage takes a string, so level 2 goes out as "2".
        UnityPlayer.UnitySendMessage("Platform", "OnSignalStrengthListener", level+"");
        }
    }
}
