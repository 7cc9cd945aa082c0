/*
 * Host stand-in (Robolectric): a process per start. On a device each start of the app is a new process, so
 * ARouter is set up with that start's Application, and utilcode's file provider (in the manifest) sets up
 * utilcode with it. Under Robolectric one JVM creates an Application per test while the libraries' statics
 * stay, and no provider starts, so after the real (once-only) init this points ARouter at the new
 * Application, which starts the activities it routes to, and sets utilcode up with it as its provider
 * does, its preferences read anew. Registered in robolectric.properties.
 */
package host;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.Map;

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
        Utils.init(application);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(SPUtils.class, "SP_UTILS_MAP")).clear();
    }

    @ForType(ARouter.class)
    interface ARouterReflector {
        @Static
        @Direct
        void init(Application application);
    }
}
