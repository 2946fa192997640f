package com.eldatix.bigdata.clientanaytics.lib;

/**
 * Encrypts the encoded report before it is posted; null means the plain encoded text is sent.
 */
public interface OnHttpHiddenListener {
    /**
     * params is the encoded report. Return null to post it unencrypted.
     */
    CipherInfo encrypt(String params);
}
