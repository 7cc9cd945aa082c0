/*
 * Host stand-in (Robolectric): the APK's dex listing that ARouter scans for its route tables. There is no
 * dex under Robolectric, so this shadow of ClassUtils.getFileNameByPackageName lists the package's classes
 * from the class path instead. Registered in robolectric.properties; app code is unchanged.
 */
package host;
import android.content.Context;
import java.io.File; import java.io.IOException; import java.net.JarURLConnection; import java.net.URISyntaxException;
import java.net.URL; import java.util.Enumeration; import java.util.HashSet; import java.util.Set;
import java.util.jar.JarEntry; import java.util.jar.JarFile;
import org.robolectric.annotation.Implementation; import org.robolectric.annotation.Implements;

@Implements(com.alibaba.android.arouter.utils.ClassUtils.class)
public class ShadowARouterClassUtils {
  @Implementation
  public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
    Set<String> names = new HashSet<>();
    String path = packageName.replace('.', '/');
    Enumeration<URL> urls = ShadowARouterClassUtils.class.getClassLoader().getResources(path);
    while (urls.hasMoreElements()) {
      URL url = urls.nextElement();
      if ("file".equals(url.getProtocol())) {
        File[] files; try { files = new File(url.toURI()).listFiles(); } catch (URISyntaxException e) { throw new IOException(e); }
        if (files == null) continue;
        for (File f : files) { String n = f.getName();
          if (n.endsWith(".class")) names.add(packageName + "." + n.substring(0, n.length() - 6)); }
      } else if ("jar".equals(url.getProtocol())) {
        try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
          for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) { String n = e.nextElement().getName();
            if (n.startsWith(path + "/") && n.endsWith(".class") && n.indexOf('/', path.length() + 1) < 0)
              names.add(n.substring(0, n.length() - 6).replace('/', '.')); } }
      }
    }
    return names;
  }
}
