// Stand-in for the survey-rewards SDK's singleton: it keeps the settings that the app gives it and
// the registered rewards callbacks. No survey screen opens here.
package p1;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class a_2 {
    private static final a_2 instance = new a_2();

    public Handler m;
    /** The user id. */
    public String g;
    /** The client id and secret. */
    public String c;
    public String d;
    public boolean e;
    public boolean l;
    public SharedPreferences i;
    /** The device id. */
    public String h;
    /** The registered rewards callbacks. */
    public final Set<q1.a_2> f = new CopyOnWriteArraySet<>();

    public static a_2 g() {
        return instance;
    }

    /** Starts the surveys. */
    public void i(Context context, q1.b_2 callback) {
        if (TextUtils.isEmpty(g) || TextUtils.isEmpty(c)) {
            callback.onFail("The SDK is not initialized: no user id or client id.");
        } else {
            callback.onSuccess();
        }
    }
}
