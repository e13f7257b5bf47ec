package com.belrilor.android.gamedata.sdk.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamParser {
	
	public static String parseStream(InputStream inputStream) throws IOException {
		return parseStream(inputStream , "UTF-8");
	}
	
	/**
	 * A read that fails midway is thrown on, after the stream is closed, so a cut-off body is not
	 * taken for the whole answer.
	 */
	public static String parseStream(InputStream inputStream , String charset) throws IOException {
		StringBuffer sb = new StringBuffer();
		
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream , charset));
			String line;
			
			while((line = reader.readLine()) != null) {
				sb.append(line);
			}
			
		} catch (IOException e) {
			inputStream.close();
			throw e;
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
