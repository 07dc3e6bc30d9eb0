/*
 * Application class that takes all its behaviour from SuperApplication unchanged.
 */
package com.BELLETEC.President;

import com.supersdk.application.SuperApplication;

public class GameApplication extends SuperApplication {

}
