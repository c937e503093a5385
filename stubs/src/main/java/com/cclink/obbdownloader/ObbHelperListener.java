// Stand-in for obbdownloader (com.cclink.obbdownloader), not served by any registry: the answer to a download or unzip.
package com.cclink.obbdownloader;

public interface ObbHelperListener {
    void onSuccess();

    void onFailed();
}
