/*
 * A button that starts ScreenshotService when it is not running and stops it otherwise. Its label
 * comes from the running flag at construction and later from handleEvent.
 */
package com.tools.screenshot.ui.widgets;

import ab.androidcommons.ui.events.ServiceEvent;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.tools.screenshot.service.ScreenshotService;
import com.tools.screenshot_pro.R;

public class ServiceToggleButton extends AppCompatButton implements View.OnClickListener {

    public ServiceToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        show(isRunning(context));
    }

    /**
     * The Context argument is unused; the answer comes from ScreenshotService's static state.
     */
    public static boolean isRunning(Context context) {
        return ScreenshotService.isRunning();
    }

    public void handleEvent(ServiceEvent event) {
        show(event.running);
    }

    private void show(boolean running) {
        setText(running ? R.string.stop_service : R.string.start_service);
    }

    @Override
    public void onClick(View view) {
        // The label is not changed here; it updates only when handleEvent delivers the new state.
        final Intent intent = new Intent(getContext(), ScreenshotService.class);
        if (isRunning(getContext())) {
            getContext().stopService(intent);
        } else {
            getContext().startService(intent);
        }
    }
}
