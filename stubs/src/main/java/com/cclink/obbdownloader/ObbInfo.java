// Stand-in for obbdownloader (com.cclink.obbdownloader), not served by any registry: what the app tells about its main expansion file.
package com.cclink.obbdownloader;

public interface ObbInfo {
    int getMainObbVersion();

    long getMainObbFileSize();

    String getPublicKey();
}
