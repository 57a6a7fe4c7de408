/*
 * Six sort choices, each pairing a name, size or last-modified key and a direction with a string
 * resource; label resolves that resource against the given Context.
 */
package com.tools.screenshot.ui.dialogs;

import android.content.Context;

import com.tools.screenshot_pro.R;

public enum SortOrder {
    NAME_ASC(R.string.sort_name_asc),
    NAME_DESC(R.string.sort_name_desc),
    SIZE_ASC(R.string.sort_size_asc),
    SIZE_DESC(R.string.sort_size_desc),
    LAST_MODIFIED_ASC(R.string.sort_last_modified_asc),
    LAST_MODIFIED_DESC(R.string.sort_last_modified_desc);

    private final int labelRes;

    SortOrder(int labelRes) {
        this.labelRes = labelRes;
    }

    public String label(Context context) {
        return context.getString(labelRes);
    }
}
