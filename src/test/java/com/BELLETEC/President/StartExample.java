package com.BELLETEC.President;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Starts the app: Robolectric launches MainActivity with GameApplication as Android does, then this plays
 * Unity's part and prints what each call returns and each message that reaches Unity. The test command does
 * not run it; start it with: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    /**
     * The number of log items already printed, so each show prints only the new ones.
     */
    private int shown;

    private void show(String call, Object returned) {
        System.out.println(call + (returned == null ? "" : " returned " + returned));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        for (; shown < logs.size(); shown++) {
            System.out.println("    to Unity: " + logs.get(shown).msg);
        }
    }

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        show("MainActivity started", null);
        activity.LoginSDK();
        show("LoginSDK()", null);
        activity.RoleInfoSDK("1", "Server 1", "s1", "1001", "Hero", "12", "first role", "500", "3400", "2",
                "Guild");
        show("RoleInfoSDK(...)", null);
        // Nothing sets the billing paid here, so this prints the unpaid failure.
        activity.PaySDK(1, "gold60", "60 gold", 6f, "{}", "1001", "Hero", "12", "s1", "Server 1");
        show("PaySDK(...)", null);
        show("getSystemModel()", activity.getSystemModel());
        activity.wxCopyRoom("802514");
        show("wxCopyRoom(\"802514\")", null);
        show("wxReadPaste()", activity.wxReadPaste());
    }
}
