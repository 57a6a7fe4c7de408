package com.tools.screenshot.ui.adapters;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tools.screenshot.tasks.FindImagesTask;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.activities.ImagesActivity;
import com.tools.screenshot.ui.fragments.ImagePreviewFragment;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ViewHolder> {
    final FragmentActivity activity;
    final List<File> files;
    final Set<File> selected = new LinkedHashSet<>();
    private View emptyView;

    public ImagesAdapter(FragmentActivity activity, List<File> files) {
        this.activity = activity;
        this.files = files;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final ImageView imageView;

        ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            final File file = files.get(getAdapterPosition());
            if (hasSelection()) {
                toggle(file);
            } else {
                ImageDetailsActivity.start(activity, activity instanceof ImagesActivity ? FindImagesTask.MODE_FAVORITES : 1,
                        file.getAbsolutePath(), 0);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            toggle(files.get(getAdapterPosition()));
            return true;
        }
    }

    void toggle(File file) {
        if (!selected.remove(file)) {
            selected.add(file);
        }
        selectionChanged();
    }

    private void selectionChanged() {
        notifyDataSetChanged();
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final File file = files.get(position);
        holder.imageView.setImageBitmap(ImagePreviewFragment.decodeScaled(file.getAbsolutePath(), 256));
        holder.imageView.setAlpha(selected.contains(file) ? 0.4f : 1f);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyView.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void clearSelection() {
        selected.clear();
        selectionChanged();
    }

    public void selectAll() {
        selected.addAll(files);
        selectionChanged();
    }

    public boolean isAllSelected() {
        return !files.isEmpty() && selected.size() == files.size();
    }

    public boolean hasSelection() {
        return !selected.isEmpty();
    }

    public Collection<File> getSelectedFiles() {
        return getSelectedFileList();
    }

    public List<File> getSelectedFileList() {
        return new ArrayList<>(selected);
    }
}
