// Stand-in for the game SDK's GameInforListen (a sign-in and billing service, not rebuilt).
package com.supersdk.common.listen;

public interface GameInforListen {
    void game_info_defeat(String msg);

    void defeat(String msg);

    void game_info_success(String msg);
}
