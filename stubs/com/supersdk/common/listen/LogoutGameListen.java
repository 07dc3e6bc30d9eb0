// Stand-in for the game SDK's LogoutGameListen (a sign-in and billing service, not rebuilt).
package com.supersdk.common.listen;

public interface LogoutGameListen {
    void confirm();

    void cancel();
}
