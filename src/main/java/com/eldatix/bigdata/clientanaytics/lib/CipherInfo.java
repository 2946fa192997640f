/*
 * Mutable pair of strings, a cipher text and a companion value xra, set in the constructor and
 * changeable through plain getters and setters.
 */
package com.eldatix.bigdata.clientanaytics.lib;

public class CipherInfo {
    public String cipherText;
    public String xra;

    public CipherInfo(String cipherText, String xra) {
        this.cipherText = cipherText;
        this.xra = xra;
    }

    public String getCipherText() {
        return cipherText;
    }

    public String getXra() {
        return xra;
    }

    public void setCipherText(String cipherText) {
        this.cipherText = cipherText;
    }

    public void setXra(String xra) {
        this.xra = xra;
    }
}
