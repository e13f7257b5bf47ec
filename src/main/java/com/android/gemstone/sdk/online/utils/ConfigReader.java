package com.android.gemstone.sdk.online.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class ConfigReader {

    public static String getString(Context context,String key){
        // Reads from channel.properties in assets.
        return getString(context,"channel.properties",key);
    }

    public static String getString(Context context,String fileName,String key){
        // Returns the trimmed value, or "" when the file cannot be opened or the key is missing or
        // empty.
        String returnKey = "";
        Properties p = new Properties();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            p.load(reader);
            reader.close();
            String key2 = p.getProperty(key);
            if(StringUtil.isNotEmpty(key2)){
                returnKey = key2.trim();
            }
        } catch (IOException e) {//文件未发现时打印
            e.printStackTrace();
        }
        return returnKey;
    }

}
