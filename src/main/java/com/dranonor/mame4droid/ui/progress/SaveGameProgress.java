package com.dranonor.mame4droid.ui.progress;

/**
 * One save slot: saveName -1 is the fast save, otherwise the number of saves when it was listed;
 * saveTime is its file name without extension.
 */
public class SaveGameProgress {
    private int saveName;
    String saveTime;
    String fileName;

    public SaveGameProgress(int saveName, String saveTime, String fileName) {
        this.saveName = saveName;
        this.saveTime = saveTime;
        this.fileName = fileName;
    }

    public int getSaveName() {
        return saveName;
    }
}
