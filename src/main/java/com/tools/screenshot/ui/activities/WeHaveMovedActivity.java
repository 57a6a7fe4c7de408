/*
 * Notice screen that shows an open-in-new icon, the app name joined with the Lollipop label, and a
 * download button. A click on the button opens the store listing through DownloadClickListener.
 */
package com.tools.screenshot.ui.activities;

import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.utils.FontUtils;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot_pro.R;

/**
 * TargetApi only silences lint warnings about newer APIs; it does not stop the activity from
 * running on older versions.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class WeHaveMovedActivity extends BaseActivity
{
    @Override
    protected String getScreenName()
    {
        return "We have moved";
    }

    private void setupViews()
    {
        ImageView imageView = (ImageView) findViewById(R.id.iv_moved);
        // A white icon, 56 dp in size, drawn from the Material icon font.
        Drawable drawable = new IconDrawable(this, MaterialIcons.md_open_in_new)
                .colorRes(R.color.white)
                .sizeDp(56);
        imageView.setImageDrawable(drawable);

        String appName = getString(R.string.app_name);
        String lollipop = getString(R.string.lollipop);
        // With app name A and label L, the text reads "A L+".
        String newAppName = String.format("%s %s+", appName, lollipop);
        TextView textView = (TextView) findViewById(R.id.tv_new_app_name);
        textView.setText(newAppName);

        Button btn = (Button) findViewById(R.id.btn_download);
        Typeface typeface = FontUtils.getButtonTypeface(this);
        // Uses the shared button typeface so this button matches the app's other buttons.
        btn.setTypeface(typeface);
        btn.setOnClickListener(new DownloadClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_have_moved);
        setupViews();
    }
}
