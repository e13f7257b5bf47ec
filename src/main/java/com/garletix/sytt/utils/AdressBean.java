/*
 * Gson target for the game-URL reply. Gson fills the fields from matching JSON names, so no
 * setters are needed.
 */
package com.garletix.sytt.utils;

/**
 * The game-URL server's answer, read with Gson: {"code":200,"data":{"url":"...","version":"..."}}.
 */
public class AdressBean {

    /**
     * Stays 0 when the reply has no code field.
     */
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String url;
        private String version;

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }
    }
}
