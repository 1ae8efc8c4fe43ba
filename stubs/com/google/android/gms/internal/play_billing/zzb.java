// Stand-in for the billing library's helpers: the response code and debug message of a result
// Bundle, and logging.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public class zzb {
    public static int zzb(Bundle response, String tag) {
        return response.getInt("RESPONSE_CODE", 0);
    }

    public static String zzf(Bundle response, String tag) {
        return response.getString("DEBUG_MESSAGE", "");
    }

    public static void zzi(String tag, String message) {
        Log.i(tag, message);
    }

    public static void zzj(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzk(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
