package com.tools.screenshot.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.tools.screenshot_pro.R;

public class SortDialog {
    private final AlertDialog dialog;

    public SortDialog(Activity activity, DialogInterface.OnClickListener listener) {
        final SortOrder[] orders = SortOrder.values();
        final String[] labels = new String[orders.length];
        for (int i = 0; i < orders.length; i++) {
            labels[i] = orders[i].label(activity);
        }
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.sort).setItems(labels, listener).create();
    }

    public void show() {
        dialog.show();
    }
}
