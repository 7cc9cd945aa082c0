/*
 * Host stand-in (Robolectric): MMKV's native layer. The AAR's libmmkv.so files are Android builds that a
 * desktop JVM can't load, so this shadow keeps each MMKV store in memory for the life of the test.
 * Registered in robolectric.properties; app code is unchanged.
 */
package host;
import java.util.HashMap; import java.util.Map;
import org.robolectric.annotation.Implementation; import org.robolectric.annotation.Implements; import org.robolectric.annotation.Resetter;

/**
 * Keeps each MMKV store as a map in memory, keyed by its id, with a handle counting up from 1 in
 * the order ids are first opened. The Resetter empties all stores between tests.
 */
@Implements(com.tencent.mmkv.MMKV.class)
public class ShadowMMKV {
  private static final Map<String, Long> HANDLES = new HashMap<>();
  private static final Map<Long, Map<String, Object>> STORES = new HashMap<>();
  @Resetter public static synchronized void reset() { HANDLES.clear(); STORES.clear(); }
  private static synchronized long handle(String id) {
    return HANDLES.computeIfAbsent(id, k -> { long h = HANDLES.size() + 1L; STORES.put(h, new HashMap<>()); return h; }); }
  private static synchronized Map<String, Object> store(long h) { return STORES.get(h); }
  /**
   * The mode, cryptKey, rootPath and capacity are ignored here, so a store is held unencrypted and
   * found by its id alone; MMKV encrypts a store opened with a crypt key.
   */
  @Implementation protected static long getMMKVWithID(String id, int mode, String cryptKey, String rootPath, long capacity) { return handle(id); }
  @Implementation protected static long getMMKVWithIDAndSize(String id, int size, int mode, String cryptKey) { return handle(id); }
  @Implementation protected static long getDefaultMMKV(int mode, String cryptKey) { return handle("mmkv.default"); }
  /** The process-mode check is native too; there is one process here. */
  @Implementation protected static boolean checkProcessMode(long h) { return true; }
  private boolean put(long h, String k, Object v) { store(h).put(k, v); return true; }
  @SuppressWarnings("unchecked") private <T> T get(long h, String k, T d) { Object v = store(h).get(k); return v == null ? d : (T) v; }
  @Implementation protected boolean encodeBool(long h, String k, boolean v) { return put(h, k, v); }
  @Implementation protected boolean decodeBool(long h, String k, boolean d) { return get(h, k, d); }
  @Implementation protected boolean encodeInt(long h, String k, int v) { return put(h, k, v); }
  @Implementation protected int decodeInt(long h, String k, int d) { return get(h, k, d); }
  @Implementation protected boolean encodeLong(long h, String k, long v) { return put(h, k, v); }
  @Implementation protected long decodeLong(long h, String k, long d) { return get(h, k, d); }
  @Implementation protected boolean encodeFloat(long h, String k, float v) { return put(h, k, v); }
  @Implementation protected float decodeFloat(long h, String k, float d) { return get(h, k, d); }
  @Implementation protected boolean encodeDouble(long h, String k, double v) { return put(h, k, v); }
  @Implementation protected double decodeDouble(long h, String k, double d) { return get(h, k, d); }
  @Implementation protected boolean encodeString(long h, String k, String v) { if (v == null) { store(h).remove(k); return true; } return put(h, k, v); }
  @Implementation protected String decodeString(long h, String k, String d) { return get(h, k, d); }
  @Implementation protected boolean encodeSet(long h, String k, String[] v) { return put(h, k, v == null ? null : v.clone()); }
  @Implementation protected String[] decodeStringSet(long h, String k) { return get(h, k, null); }
  @Implementation protected boolean encodeBytes(long h, String k, byte[] v) { return put(h, k, v == null ? null : v.clone()); }
  @Implementation protected byte[] decodeBytes(long h, String k) { return get(h, k, null); }
  @Implementation protected boolean containsKey(long h, String k) { return store(h).containsKey(k); }
  @Implementation protected void removeValueForKey(long h, String k) { store(h).remove(k); }
  /**
   * filterExpire is ignored, since no value ever expires in this shadow.
   */
  @Implementation protected String[] allKeys(long h, boolean filterExpire) { return store(h).keySet().toArray(new String[0]); }
  @Implementation protected long count(long h, boolean filterExpire) { return store(h).size(); }
}
