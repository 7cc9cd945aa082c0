/*
 * Host stand-in (Robolectric): the X5 web core's set-up. A desktop JVM has no X5 core to load, and the
 * SDK's own download thread would wait on the main thread while holding a lock the main thread needs, so
 * initX5Environment answers as a device without the core does: the core init finishes and the X5 view
 * is not available (the system WebView is used). Registered in robolectric.properties; app code is unchanged.
 */
package host;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(QbSdk.class)
public class ShadowQbSdk {
    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
