// Stand-in for the arcade emulator core's Java face, com.dranonor.mame4droid.Emulator (the native MAME
// core, which is not rebuilt here). Written from this project's callers only: it emulates nothing and
// draws nothing, but keeps the core's state the screens rely on: the running game, its cheats (read
// from the installed cheat file, switched by codes 62/63, the level-select one with its level), its
// sound setting, and save states written to and read from
// <documents>/dranonor/sta/<save name>.sta with a .bmp preview beside each.
package com.dranonor.mame4droid;

import android.util.Log;
import android.util.Xml;

import com.blankj.utilcode.util.PathUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class Emulator {
    private static final String TAG = "Emulator";

    public static boolean isEmulating;
    /** The game's sound on or off; this stand-in makes no sound but keeps the setting. */
    public static boolean isSoundOn = true;

    private static String romName;
    private static String saveName;
    /** The cheats on, by key, with their values (0 for a plain switch). */
    private static final Map<Integer, Integer> cheatsOn = new TreeMap<>();

    /** Starts emulating the game of this ROM name (called on the emulator thread). */
    static synchronized void emulate(String rom) {
        if (!rom.equals(romName)) cheatsOn.clear();
        romName = rom;
        isEmulating = true;
    }

    /**
     * Sends a value to the core: 2 the quit key (1 pressed: the game ends), 17 save the state named by
     * setSaveName, 18 load it, 62/63 turn the cheat with key value on/off.
     */
    public static synchronized void setValue(int code, int value) {
        switch (code) {
            case 2:
                if (value == 1) {
                    isEmulating = false;
                    romName = null;
                }
                break;
            case 17:
                if (value == 1) save();
                break;
            case 18:
                if (value == 1) load();
                break;
            case 62:
                cheatsOn.put(value, 0);
                break;
            case 63:
                cheatsOn.remove(value);
                break;
            default:
                break;
        }
    }

    /** Turns the cheat with this key on with this value, such as the level-select cheat with its level. */
    public static synchronized void setCheatValue(int key, int value) {
        cheatsOn.put(key, value);
    }

    /** The state name for the next save or load, relative to the sta folder, without extension. */
    public static synchronized void setSaveName(String name) {
        saveName = name;
    }

    /** Goes on after a save; this stand-in never pauses to write one, so there is nothing to do. */
    public static void resume() {
    }

    /**
     * 10: the running game's cheats as "key=englishName=chineseName=levelSelect=switchStatus=value"
     * records joined by "|", from cheat/<rom>/<rom>.xml, where levelSelect is the cheat's select
     * attribute ("1" for the level-select cheat, else "0"); "" when there is none.
     */
    public static synchronized String getValueStr(int code) {
        if (code != 10 || romName == null) return "";
        File file = new File(dranonor() + "cheat/" + romName + "/" + romName + ".xml");
        if (!file.isFile()) return "";
        StringBuilder out = new StringBuilder();
        try (InputStream in = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int index = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"cheat".equals(parser.getName())) continue;
                index++;
                String key = attr(parser, "key", String.valueOf(index));
                String desc = attr(parser, "desc", "");
                String name = attr(parser, "name", desc);
                if (out.length() > 0) out.append('|');
                Integer value = cheatsOn.get(Integer.valueOf(key));
                out.append(key).append('=').append(desc).append('=').append(name).append('=')
                        .append(attr(parser, "select", "0")).append('=').append(value != null ? "1" : "0")
                        .append('=').append(value != null ? value : 0);
            }
        } catch (Exception e) {
            Log.w(TAG, "cheat file " + file, e);
        }
        return out.toString();
    }

    public static synchronized boolean isInMAME() {
        return isEmulating && romName != null;
    }

    /** The core's own menu; this stand-in has none. */
    public static boolean isInMenu() {
        return false;
    }

    private static String attr(XmlPullParser parser, String name, String fallback) {
        String value = parser.getAttributeValue(null, name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String dranonor() {
        return PathUtils.getExternalAppDocumentsPath() + "/dranonor/";
    }

    private static File stateFile(String extension) {
        return new File(dranonor() + "sta/" + saveName + extension);
    }

    /** The state holds the game and its cheats that are on (key:value); the preview is a small BMP of the screen. */
    private static void save() {
        if (romName == null || saveName == null) return;
        File sta = stateFile(".sta");
        File parent = sta.getParentFile();
        if (parent != null) parent.mkdirs();
        StringBuilder cheats = new StringBuilder();
        for (Map.Entry<Integer, Integer> c : cheatsOn.entrySet()) {
            cheats.append(cheats.length() > 0 ? "," : "").append(c.getKey()).append(':').append(c.getValue());
        }
        String state = "rom=" + romName + "\ncheats=" + cheats + "\n";
        try (FileOutputStream out = new FileOutputStream(sta)) {
            out.write(state.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "save " + sta, e);
            return;
        }
        try (FileOutputStream out = new FileOutputStream(stateFile(".bmp"))) {
            out.write(preview(16, 12, romName.hashCode()));
        } catch (IOException e) {
            Log.w(TAG, "preview of " + sta, e);
        }
    }

    /** Reads the named state: its cheats replace the ones on. A missing state changes nothing. */
    private static void load() {
        if (saveName == null) return;
        File sta = stateFile(".sta");
        if (!sta.isFile()) {
            Log.w(TAG, "no state " + sta);
            return;
        }
        try (InputStream in = new FileInputStream(sta)) {
            byte[] bytes = new byte[(int) sta.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            cheatsOn.clear();
            for (String line : new String(bytes, 0, read, StandardCharsets.UTF_8).split("\n")) {
                if (!line.startsWith("cheats=")) continue;
                for (String cheat : line.substring(7).split(",")) {
                    String[] kv = cheat.trim().split(":");
                    if (!kv[0].isEmpty()) cheatsOn.put(Integer.valueOf(kv[0]), kv.length > 1 ? Integer.valueOf(kv[1]) : 0);
                }
            }
        } catch (IOException | NumberFormatException e) {
            Log.w(TAG, "load " + sta, e);
        }
    }

    /** A 24-bit BMP of one colour. */
    private static byte[] preview(int width, int height, int rgb) {
        int row = (width * 3 + 3) & ~3;
        int size = 54 + row * height;
        byte[] b = new byte[size];
        b[0] = 'B';
        b[1] = 'M';
        le(b, 2, size);
        le(b, 10, 54);
        le(b, 14, 40);
        le(b, 18, width);
        le(b, 22, height);
        b[26] = 1;
        b[28] = 24;
        le(b, 34, row * height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = 54 + y * row + x * 3;
                b[p] = (byte) rgb;
                b[p + 1] = (byte) (rgb >> 8);
                b[p + 2] = (byte) (rgb >> 16);
            }
        }
        return b;
    }

    private static void le(byte[] b, int at, int value) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (value >> (8 * i));
    }
}
