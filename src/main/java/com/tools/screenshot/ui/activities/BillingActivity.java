package com.tools.screenshot.ui.activities;

import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.utils.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.Billing;
import com.tools.screenshot_pro.R;

public class BillingActivity extends BaseActivity {

    public static void start(Activity activity, boolean removeAds, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BillingActivity.class), requestCode);
    }

    @Override
    protected String getScreenName() {
        return "Billing";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new Billing().purchase("remove_ads")) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
            ToastUtils.showError(this, getString(R.string.purchase_failed));
        }
        finish();
    }
}
