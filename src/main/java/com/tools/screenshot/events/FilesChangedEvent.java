package com.tools.screenshot.events;

import java.io.File;
import java.util.List;

public class FilesChangedEvent {
    public final List<File> files;

    public FilesChangedEvent(List<File> files) {
        this.files = files;
    }
}
