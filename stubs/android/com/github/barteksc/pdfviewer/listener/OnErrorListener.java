// Stand-in for android-pdf-viewer (not served by Maven Central): only the members this app calls.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
