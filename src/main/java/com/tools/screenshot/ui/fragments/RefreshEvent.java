/*
 * Has no fields; an instance carries nothing but its type.
 */
package com.tools.screenshot.ui.fragments;

public class RefreshEvent {
}
