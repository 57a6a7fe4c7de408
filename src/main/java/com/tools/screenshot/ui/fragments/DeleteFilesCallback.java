/*
 * When run, calls startFindImages on the ImagesFragment it holds, so that fragment searches for
 * its images again.
 */
package com.tools.screenshot.ui.fragments;

class DeleteFilesCallback implements Runnable {
    final ImagesFragment fragment;

    DeleteFilesCallback(ImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startFindImages();
    }
}
