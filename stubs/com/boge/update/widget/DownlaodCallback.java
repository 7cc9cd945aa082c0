// Stand-in for the update library's com.boge.update.widget.DownlaodCallback (the library is served by no
// registry; the name is spelled as the callers spell it). Written from this project's callers.
package com.boge.update.widget;

public interface DownlaodCallback {
    int BACKGROUND = 1;
    int CANCEL = 2;
    int DONE = 3;
    int FAIL = 4;

    /**
     * code 1: the dialog went away and the download goes on in the background; 2: the user declined;
     * 3: the APK is downloaded (message: its path); 4: the download failed (message: why).
     */
    void callback(int code, String message);
}
