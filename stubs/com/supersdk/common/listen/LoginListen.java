// Stand-in for the game SDK's LoginListen (a sign-in and billing service, not rebuilt).
package com.supersdk.common.listen;

public interface LoginListen {
    void defeat(String msg);

    void login_defeat(String msg);

    void login_success(String msg);
}
