/*
 * Reads one key from a properties file in the app's assets; the file is channel.properties unless
 * another name is given. Each call opens and parses the file again. The result is the trimmed
 * value, or "" when the file cannot be opened or the property is missing or empty.
 */
package com.android.gemstone.sdk.online.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

public class ConfigReader {

    public static String getString(Context context,String key){
        return getString(context,"channel.properties",key);
    }

    public static String getString(Context context,String fileName,String key){
        String value = "";
        Properties properties = new Properties();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName)));
            properties.load(reader);
            reader.close();
            String property = properties.getProperty(key);
            if(StringUtil.isNotEmpty(property)){
                value = property.trim();
            }
        } catch (IOException e) {//文件未发现时打印
            e.printStackTrace();
        }
        return value;
    }

}
