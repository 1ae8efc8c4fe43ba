// Stand-in for a Play Games player, made from a Google account: the display name is the account
// name before '@', the id is derived from the whole name.
package com.google.android.gms.games;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class Player {
    private final String account;

    Player(String account) {
        this.account = account;
    }

    public String getDisplayName() {
        int at = account.indexOf('@');
        return at > 0 ? account.substring(0, at) : account;
    }

    public String getPlayerId() {
        return UUID.nameUUIDFromBytes(account.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
