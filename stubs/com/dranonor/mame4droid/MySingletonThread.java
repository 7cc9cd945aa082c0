// Stand-in for the emulator core's thread, com.dranonor.mame4droid.MySingletonThread (it drives the
// native MAME core, which is not rebuilt here). Written from this project's callers: one thread per
// process that runs the game's frames while its running flag is set, until it is stopped.
package com.dranonor.mame4droid;

public class MySingletonThread {
    private static MySingletonThread instance;

    private Thread thread;
    private volatile boolean running;

    public static synchronized MySingletonThread getInstance() {
        if (instance == null) instance = new MySingletonThread();
        return instance;
    }

    /** Starts emulating the ROM and its frame thread, unless that thread already runs. */
    public synchronized void startThread(String romName) {
        running = true;
        if (thread != null && thread.isAlive()) return;
        Emulator.emulate(romName);
        final Thread loop = new Thread(() -> {
            while (thread == Thread.currentThread() && Emulator.isEmulating) {
                try {
                    // one frame at 60 Hz; a paused game (running false) idles the same way
                    Thread.sleep(16);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "emulator");
        thread = loop;
        loop.setDaemon(true);
        loop.start();
    }

    /** Ends the frame thread. */
    public synchronized void stopThread() {
        Thread t = thread;
        thread = null;
        if (t != null) t.interrupt();
    }

    /** false pauses the game's frames, true lets them run. */
    public void setThreadRunning(boolean running) {
        this.running = running;
    }
}
