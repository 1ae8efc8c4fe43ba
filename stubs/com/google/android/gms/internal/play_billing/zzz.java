// Stand-in for the billing library's list helper.
package com.google.android.gms.internal.play_billing;

import java.util.List;

public class zzz {
    /** The first element, or the default for an empty list. */
    public static <T> T zza(List<T> list, T defaultValue) {
        return list.isEmpty() ? defaultValue : list.get(0);
    }
}
