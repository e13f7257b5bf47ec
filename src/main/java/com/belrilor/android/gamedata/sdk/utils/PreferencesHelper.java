/*
 * Process-wide singleton that keeps a session id plus app start and exit timestamps in one private
 * SharedPreferences file, named from a fixed prefix plus the package name. getInstance must first
 * be called with a non-null Context, and the instance keeps only the application context, in a
 * static field. Each setter opens the file, writes one key and commits synchronously. Each getter
 * reads the key back and returns a default when it is absent.
 */
package com.belrilor.android.gamedata.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
	private static final String PREFERENCESNAME = "xlw";

	private static Context context;
	private static String packageName;
	public final int WIFI_SEND_POLICY = 0;
	public final int LAUNCH_SEND_POLICY = 1;
	public final int DELAY_SEND_POLICY = 2;
	private static volatile PreferencesHelper instance;
	private PreferencesHelper(Context context) {
		PreferencesHelper.context = context.getApplicationContext();
		packageName = PreferencesHelper.context.getPackageName();
		
	}
	/**
	 * Returns null if no instance exists yet and context is null. Once an instance is
	 * created, it is returned for any argument, including null.
	 */
	public static PreferencesHelper getInstance(Context context)
	{
		 // Double-checked locking: the outer test skips the lock once the instance exists, and the
		 // inner test stops two threads that both saw null from creating two instances.
		 if(instance == null && context != null){
	            synchronized (PreferencesHelper.class) {
	                if(instance == null && context != null){
	                	instance = new PreferencesHelper(context);

	                }
	            }
	        }
	        return instance;
	}
	
	
	public void setSessionID(String sessionId) {
		SharedPreferences.Editor editor = this.context
				.getSharedPreferences(PREFERENCESNAME+packageName,
						Context.MODE_PRIVATE).edit();
		editor.putString("session_id", sessionId);
		editor.commit();
	}

	public String getSessionID() {
		return this.context
				.getSharedPreferences(PREFERENCESNAME+packageName,
						Context.MODE_PRIVATE).getString("session_id", null);
	}
    
	/**
	 * Stores the current wall-clock time in milliseconds. getAppExitDate returns 0 until this
	 * method or clearEndDate has run.
	 */
	public void setAppExitDate() {
		SharedPreferences.Editor editor = this.context
				.getSharedPreferences(PREFERENCESNAME+packageName,
						Context.MODE_PRIVATE).edit();
		editor.putLong("app_exit_date", System.currentTimeMillis());
		editor.commit();
	}
	
	public long getAppExitDate() {
		return this.context
				.getSharedPreferences(PREFERENCESNAME+packageName,
						Context.MODE_PRIVATE).getLong("app_exit_date", 0);
	}
	
	 
	public void setAppStartDate() {
		SharedPreferences.Editor editor = this.context
				.getSharedPreferences(PREFERENCESNAME+packageName,
						Context.MODE_PRIVATE).edit();
		editor.putLong("app_start_date", System.currentTimeMillis());
		editor.commit();
	}
	
	public long getAppStartDate() {
		return this.context
				.getSharedPreferences(PREFERENCESNAME+packageName,
						Context.MODE_PRIVATE).getLong("app_start_date", 0);
	}
	public void clearEndDate(){
		SharedPreferences.Editor editor = this.context
				.getSharedPreferences(PREFERENCESNAME+packageName,
						Context.MODE_PRIVATE).edit();
		// -1 marks a cleared exit time, which a reader can tell apart from 0, the value returned
		// when the key was never written.
		editor.putLong("app_exit_date", -1);
		editor.commit();
	}
}
