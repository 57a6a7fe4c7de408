/*
 * The dialog's item index selects SortOrder.values()[which], so the items must be listed in
 * declaration order: index 2 means SIZE_ASC.
 */
package com.tools.screenshot.ui.fragments;

import android.content.DialogInterface;

import com.tools.screenshot.ui.dialogs.SortOrder;

class SortSelectedListener implements DialogInterface.OnClickListener {
    final ImagesFragment fragment;

    SortSelectedListener(ImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.sortFiles(SortOrder.values()[which]);
    }
}
