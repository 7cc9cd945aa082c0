/*
 * Renames support-library classes to their androidx names inside compiled classes, in place. main
 * walks each directory argument for .class files, and rewrite copies a file's header and constant
 * pool entry by entry. Each UTF-8 entry goes through map, the rest of the file is copied
 * unchanged, and the file is written back only when an entry changed.
 */
import java.io.*; import java.nio.file.*; import java.util.*; import java.util.regex.*; import java.util.stream.*;
public class Jetify {
  static final String[][] MAP = {
    {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
    {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
    {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
    {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
    {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
    {"android/support/annotation/", "androidx/annotation/"}};
  /**
   * Each full class name must be followed by ;, $, <, . or the end, so Fragment does not match
   * inside FragmentActivity and the next alternative takes it; a source ending in / is a package
   * prefix. Example: Landroid/support/v4/app/Fragment; becomes Landroidx/fragment/app/Fragment;.
   */
  static final Pattern P = Pattern.compile(Arrays.stream(MAP)
      .map(m -> Pattern.quote(m[0]) + (m[0].endsWith("/") ? "" : "(?=[;$<.]|$)")).collect(Collectors.joining("|")));
  static String map(String s) { Matcher m = P.matcher(s); StringBuilder sb = new StringBuilder();
    while (m.find()) { String hit = m.group();
      m.appendReplacement(sb, Matcher.quoteReplacement(Arrays.stream(MAP).filter(x -> x[0].equals(hit)).findFirst().get()[1])); }
    m.appendTail(sb); return sb.toString(); }
  public static void main(String[] args) throws IOException { int changed = 0;
    for (String dir : args) { if (!Files.isDirectory(Paths.get(dir))) continue; List<Path> files;
      try (Stream<Path> s = Files.walk(Paths.get(dir))) { files = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList()); }
      for (Path f : files) if (rewrite(f)) changed++; }
    System.out.println("jetify: rewrote " + changed + " class files"); }
  static boolean rewrite(Path f) throws IOException {
    byte[] in = Files.readAllBytes(f);
    DataInputStream din = new DataInputStream(new ByteArrayInputStream(in));
    ByteArrayOutputStream bout = new ByteArrayOutputStream(in.length + 64); DataOutputStream out = new DataOutputStream(bout);
    out.writeInt(din.readInt()); out.writeShort(din.readUnsignedShort()); out.writeShort(din.readUnsignedShort());
    int n = din.readUnsignedShort(); out.writeShort(n); boolean changed = false;
    // Pool indices run from 1 to n-1; any tag not listed stops the rewrite with an IOException
    // before the file is written.
    for (int i = 1; i < n; i++) { int tag = din.readUnsignedByte(); out.writeByte(tag);
      switch (tag) {
        case 1: { String s = din.readUTF(); String t = map(s); if (!t.equals(s)) changed = true; out.writeUTF(t); break; }
        case 3: case 4: out.writeInt(din.readInt()); break;
        // A long or double fills two pool slots, so the index skips one.
        case 5: case 6: out.writeLong(din.readLong()); i++; break;
        case 7: case 8: case 16: case 19: case 20: out.writeShort(din.readUnsignedShort()); break;
        case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(din.readInt()); break;
        case 15: out.writeByte(din.readUnsignedByte()); out.writeShort(din.readUnsignedShort()); break;
        default: throw new IOException(f + ": unknown constant pool tag " + tag); } }
    if (!changed) return false;
    // The bytes after the pool are copied without parsing, since only pool entries are renamed.
    din.transferTo(out); out.flush(); Files.write(f, bout.toByteArray()); return true; }
}
