package com.belrilor.android.gamedata.sdk.constant;

/**
 * What a role report is about: a new role or a level-up.
 */
public enum GemTypeCode {
    CREATEROLE,
    LEVELUP
}
