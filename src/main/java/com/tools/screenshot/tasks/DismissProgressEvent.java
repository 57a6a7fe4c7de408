package com.tools.screenshot.tasks;

public class DismissProgressEvent {
}
