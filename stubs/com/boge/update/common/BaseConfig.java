// Stand-in for the update library's com.boge.update.common.BaseConfig (the library is served by no
// registry). Written from this project's callers: the update being offered (its text and version), for
// custom dialogs to show and download.
package com.boge.update.common;

import com.boge.update.entity.VersionModel;

public final class BaseConfig {
    /** Set from VersionModel.getContent() when UpdateWrapper starts. */
    public static String UPDATE_CONTENT = "";

    /** The offered version, set with UPDATE_CONTENT; downloaded by a dialog given no model of its own. */
    public static VersionModel UPDATE_MODEL;

    private BaseConfig() {
    }
}
