package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;

class TranslateCancelListener implements DialogInterface.OnClickListener {
    final HomeActivity activity;

    TranslateCancelListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
