package com.mibevio.hftc.component.imim;

/**
 * Chat settings. No screen changes them yet.
 */
public class HXSetting {

    /** Voice messages play on the speaker, not the earpiece. */
    public static boolean isSpeaker() {
        // Always true, so every voice message plays on the speaker.
        return true;
    }
}
