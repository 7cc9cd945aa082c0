package com.dranonor.mame4droid;

import com.dranonor.common.utils.FilePathUtils;

/**
 * Save and load through the emulator, by the same names FilePathUtils gives their files.
 */
public class GameControlUtils {
    /**
     * Saves (code 17) or loads (code 18) a state of romname: mode 1 the fast save (name unused),
     * mode 2 the regular save called name.
     */
    public static void savePress(String romname, String name, int mode, int code) {
        Emulator.setSaveName(mode == 1 ? FilePathUtils.fastSaveName(romname) : romname + "/" + name);
        Emulator.setValue(code, 1);
        Emulator.resume();
    }
}
