// Stand-in for the game SDK's PayListen (a sign-in and billing service, not rebuilt).
package com.supersdk.common.listen;

public interface PayListen {
    void pay_success(String msg);

    void defeat(String msg);

    void pay_defeat(String msg);
}
