/*
 * Implements the router service by leaving init empty and, in stopThread, stopping the shared
 * MySingletonThread instance and resetting emulator flags.
 */
package com.dranonor.mame4droid;

import android.content.Context;

import com.dranonor.common.model.routeservice.IAppRouterService;

public class AppRouterService implements IAppRouterService {
    @Override
    public void init(Context context) {
    }

    @Override
    public void stopThread() {
        // Stops the thread first, then clears isEmulating and the running flag, and finally calls
        // setValue(2, 1).
        MySingletonThread instance = MySingletonThread.getInstance();
        instance.stopThread();
        Emulator.isEmulating = false;
        instance.setThreadRunning(false);
        Emulator.setValue(2, 1);
    }
}
