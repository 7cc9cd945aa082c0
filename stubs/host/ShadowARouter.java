/*
 * Host stand-in (Robolectric): a process per start. On a device each start of the app is a new process, so
 * ARouter is set up with that start's Application. Under Robolectric one JVM creates an Application per
 * test while ARouter's statics stay, so after the real (once-only) init this points ARouter at the new
 * Application, which starts the activities it routes to. Registered in robolectric.properties.
 */
package host;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(ARouter.class)
public class ShadowARouter {
    @Implementation
    protected static void init(Application application) {
        reflector(ARouterReflector.class).init(application);
        for (String holder : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(ShadowARouter.class.getClassLoader(), holder),
                    "mContext", application);
        }
    }

    @ForType(ARouter.class)
    interface ARouterReflector {
        @Static
        @Direct
        void init(Application application);
    }
}
