// Stand-in for the game SDK's LogoutListen (a sign-in and billing service, not rebuilt).
package com.supersdk.common.listen;

public interface LogoutListen {
    void defeat(String msg);

    void logout_success(String msg);

    void logout_defeat(String msg);
}
