package com.belrilor.android.gamedata.sdk.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamParser {
	
	public static String parseStream(InputStream inputStream) {
		return parseStream(inputStream , "UTF-8");
	}
	
	public static String parseStream(InputStream inputStream , String charset) {
		StringBuffer sb = new StringBuffer();
		
		try {
			BufferedReader b = new BufferedReader(new InputStreamReader(inputStream , charset));
			String line;
			
			while((line = b.readLine()) != null) {
				sb.append(line);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		String responseStr = sb.toString();
		
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return responseStr;
	}

}
