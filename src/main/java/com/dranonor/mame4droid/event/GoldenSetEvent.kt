package com.dranonor.mame4droid.event

/** Cheat settings changed; GoldenFingerActivity listens for it. */
class GoldenSetEvent
