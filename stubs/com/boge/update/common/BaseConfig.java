// Stand-in for the update library's com.boge.update.common.BaseConfig (the library is served by no
// registry). Written from this project's callers: the update text of the update being offered, for
// custom dialogs to show.
package com.boge.update.common;

public final class BaseConfig {
    /** Set from VersionModel.getContent() when UpdateWrapper starts. */
    public static String UPDATE_CONTENT = "";

    private BaseConfig() {
    }
}
