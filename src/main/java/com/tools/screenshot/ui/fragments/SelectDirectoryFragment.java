/*
 * A folder browser that saves its choice. It opens at the current save directory and lists
 * subfolders under a leading .. entry; taps descend or climb, and the select button stores the
 * folder and returns it to the host activity. directory always holds the folder whose listing is
 * on screen.
 */
package com.tools.screenshot.ui.fragments;

import ab.androidcommons.prefs.Preferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tools.screenshot.util.ScreenshotManager;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectDirectoryFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private File directory;
    private TextView pathText;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_directory, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pathText = (TextView) view.findViewById(R.id.tv_path);
        adapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1);
        final ListView list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        view.findViewById(R.id.btn_select).setOnClickListener(this);
        // Starts from the configured save folder, which getSaveDirectory first tries to create.
        show(ScreenshotManager.getSaveDirectory(view.getContext()));
    }

    private void show(File dir) {
        directory = dir;
        pathText.setText(dir.getAbsolutePath());
        final List<String> names = new ArrayList<>();
        // listFiles gives null for an unreadable or missing folder; the list then shows only the
        // .. entry, or nothing at the root.
        final File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    names.add(child.getName());
                }
            }
        }
        Collections.sort(names);
        if (dir.getParentFile() != null) {
            // Inserted after sorting so it stays first; the filesystem root has no parent and gets
            // no .. entry. Example: children Camera, a.png and Screenshots give .., Camera,
            // Screenshots.
            names.add(0, "..");
        }
        adapter.clear();
        adapter.addAll(names);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final String name = adapter.getItem(position);
        // .. is listed only when a parent exists, so getParentFile is non-null here.
        show("..".equals(name) ? directory.getParentFile() : new File(directory, name));
    }

    @Override
    public void onClick(View view) {
        final Activity activity = getActivity();
        // Saves under PREF_IMAGE_LOC, the key ScreenshotManager.getSaveLocation reads, and also
        // hands the path back as EXTRA_DIR_NAME in the result.
        Preferences.putString(activity, "PREF_IMAGE_LOC", directory.getAbsolutePath());
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_DIR_NAME", directory.getAbsolutePath()));
        activity.finish();
    }
}
