/*
 * Thin wrappers over android.util.Log that write every message under one shared tag. Each level,
 * from verbose to error, takes a message with an optional throwable, and warn can also take a
 * throwable on its own.
 */
package at.tripwire.android.utils;

import android.util.Log;

public class Logger {


    /**
     * All entries use this single tag, so filtering logcat by it shows every message logged
     * through this class.
     */
    private static final String TAG = "instant-solutions";


    public static void verbose(String message){
        Log.v(TAG, message);
    }

    public static void verbose(String message, Throwable exception){
        Log.v(TAG, message, exception);
    }

    public static void debug(String message){
        Log.d(TAG, message);
    }

    public static void debug(String message, Throwable exception){
        Log.d(TAG, message, exception);
    }

    public static void info(String message){
        Log.i(TAG, message);
    }

    public static void info(String message, Throwable exception){
        Log.i(TAG, message, exception);
    }

    public static void warn(String message){
        Log.w(TAG, message);
    }

    public static void warn(String message, Throwable exception){
        Log.w(TAG, message, exception);
    }

    /**
     * This is the only instance method: callers need a Logger object to use it. It logs the
     * throwable alone, with no message.
     */
    public void warn(Throwable exception){
        Log.w(TAG, exception);
    }

    public static void error(String message){
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable exception){
        Log.e(TAG, message, exception);
    }



}
