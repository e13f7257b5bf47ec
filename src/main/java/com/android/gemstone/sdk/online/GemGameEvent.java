/*
 * Role moments a game passes, with its role, to updateExtendData.
 */
package com.android.gemstone.sdk.online;

/**
 * 角色扩展数据的事件类型
 */
public enum GemGameEvent {
    ENTER_SERVER,
    ROLE_CREATE,
    LEVEL_UP,
    EXIT_SERVER
}
