package com.tools.screenshot.tasks;

public class RootCheckEvent {
    public final boolean rooted;

    public RootCheckEvent(boolean rooted) {
        this.rooted = rooted;
    }
}
