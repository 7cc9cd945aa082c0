// Stand-in for the update library's com.boge.update.common.RadiusEnum (the library is served by no
// registry). Written from this project's callers: the corner radius of the update dialog.
package com.boge.update.common;

public enum RadiusEnum {
    UPDATE_RADIUS_10(10);

    public final int dp;

    RadiusEnum(int dp) {
        this.dp = dp;
    }
}
