// Stand-in for the game SDK's entry point (a sign-in and billing service, not rebuilt): a plain account
// that logs in and out, a role report that needs a login, a billing stand-in that answers unpaid unless a
// test's own call set it paid, and a plain exit dialog.
package com.supersdk.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;

public class SuperHelper {
    private static SuperHelper api;
    private Activity activity;
    private LogoutListen logoutListen;
    private boolean loggedIn;
    private boolean paid;

    /** Called by SuperApplication: each process starts the SDK anew. */
    public static void init() {
        api = new SuperHelper();
    }

    public static SuperHelper geApi() {
        if (api == null) {
            init();
        }
        return api;
    }

    public void activity_creat(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    public void activity_save_instance_state(Bundle outState) {
    }

    public void activity_restore_instance_state(Bundle savedInstanceState) {
    }

    public void activity_start() {
    }

    public void activity_pause() {
    }

    public void activity_restart() {
    }

    public void activity_destroy() {
    }

    public void activity_resume() {
    }

    public void activity_stop() {
    }

    public void register_logoutListen(LogoutListen logoutListen) {
        this.logoutListen = logoutListen;
    }

    public void login(LoginListen listen) {
        loggedIn = true;
        listen.login_success("stand-in account");
    }

    public void logout(LogoutListen listen) {
        if (loggedIn) {
            loggedIn = false;
            listen.logout_success("logged out");
        } else {
            listen.logout_defeat("not logged in");
        }
    }

    /** The SDK's own account window logs out through the listener given to register_logoutListen. */
    public void accountWindowLogout() {
        logout(logoutListen);
    }

    public void setData(GameInfor gameInfor, GameInforListen listen) {
        if (loggedIn) {
            listen.game_info_success(gameInfor.toString());
        } else {
            listen.game_info_defeat("not logged in");
        }
    }

    /** Billing stand-in: only a test's own call sets it paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void pay(SupersdkPay pay, PayListen listen) {
        if (paid) {
            listen.pay_success(pay.toString());
        } else {
            listen.pay_defeat("unpaid " + pay);
        }
    }

    public void EndGame(final LogoutGameListen listen) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listen.confirm())
                .setNegativeButton("Cancel", (dialog, which) -> listen.cancel())
                .show();
    }
}
