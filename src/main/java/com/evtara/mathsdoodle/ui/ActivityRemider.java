package com.evtara.mathsdoodle.ui;

/**
 * Holds the request code of the level-complete notification's intent.
 */
public class ActivityRemider {

    /**
     * One fixed request code is shared by every level-complete notification intent.
     */
    public static final int NOTIFICATION_ID = 1001;

}
