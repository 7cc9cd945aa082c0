// Stand-in for AndroidAutoSize's me.jessyan.autosize.internal.CustomAdapt (the library is served by no
// registry). Written from this project's callers: an activity implementing it is adapted to its own
// design size instead of the global one.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    /** true: getSizeInDp() is the design width; false: the design height. */
    boolean isBaseOnWidth();

    float getSizeInDp();
}
