/*
 * Reads an InputStream to its end as one string and closes the reader and the stream whether or
 * not the read succeeds. It returns null when reading fails.
 */
package com.android.gemstone.sdk.online.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamParser {
    public static String parseStringFromInputStream(InputStream is) {
        // No charset is given, so the platform default decodes the bytes.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        try {
            StringBuilder sb = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // Line breaks are dropped, so "a\nb" comes back as "ab".
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
                if (null != is) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only when readLine threw, because a completed read returns from inside the try.
        return null;
    }
}
