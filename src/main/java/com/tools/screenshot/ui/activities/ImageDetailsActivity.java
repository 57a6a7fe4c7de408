package com.tools.screenshot.ui.activities;

import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.utils.ThemeUtils;
import ab.androidcommons.utils.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.tasks.FindImagesTask;
import com.tools.screenshot.ui.widgets.DrawingView;
import com.tools.screenshot.ui.widgets.NativeAdView;
import com.tools.screenshot.util.BitmapSaver;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageDetailsActivity extends BaseActivity {
    private static final Logger logger = new Logger(ImageDetailsActivity.class.getSimpleName());
    static final float[][] FILTERS = {
            {.299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, .299f, .587f, .114f, 0, 0, 0, 0, 0, 1, 0},
            {.393f, .769f, .189f, 0, 0, .349f, .686f, .168f, 0, 0, .272f, .534f, .131f, 0, 0, 0, 0, 0, 1, 0},
            {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};

    private ViewPager pager;
    private ImagePagerAdapter adapter;
    private List<File> files;
    private int mode;

    public static void start(Context context, int mode, String path, int flags) {
        context.startActivity(new Intent(context, ImageDetailsActivity.class)
                .putExtra("EXTRA_MODE", mode)
                .putExtra("EXTRA_FILE_NAME", path)
                .addFlags(flags));
    }

    @Override
    protected String getScreenName() {
        return "Image Details";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(ThemeUtils.getPrimaryColor(this));
        setSupportActionBar(toolbar);
        mode = getIntent().getIntExtra("EXTRA_MODE", 1);
        final String path = getIntent().getStringExtra("EXTRA_FILE_NAME");
        files = FindImagesTask.findImages(this, mode, new File(path).getParent());
        adapter = new ImagePagerAdapter(this, getSupportFragmentManager(), files);
        pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(files.indexOf(new File(path)));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                supportInvalidateOptionsMenu();
            }
        });
        findViewById(R.id.btn_edit).setOnClickListener(new EditOptionsClickListener(this));
        final NativeAdView adView = (NativeAdView) findViewById(R.id.native_ad);
        adView.setPlacementId("YOUR_PLACEMENT_ID");
        adView.setAdListener(new ImageAdListener(this));
    }

    File currentFile() {
        return files.get(pager.getCurrentItem());
    }

    boolean isFavorite() {
        return ImagesActivity.getFavorites(this).contains(currentFile().getAbsolutePath());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_details, menu);
        menu.findItem(R.id.action_favorite).setIcon(new IconDrawable(this,
                isFavorite() ? MaterialIcons.md_favorite : MaterialIcons.md_favorite_border)
                .colorRes(R.color.white).actionBarSize());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_favorite) {
            return super.onOptionsItemSelected(item);
        }
        ImagesActivity.setFavorite(this, currentFile().getAbsolutePath(), !isFavorite());
        supportInvalidateOptionsMenu();
        return true;
    }

    void showEditOptions() {
        new AlertDialog.Builder(this).setItems(R.array.edit_options, new EditOptionDialogListener(this)).show();
    }

    void applyFilters() {
        new AlertDialog.Builder(this).setTitle(R.string.apply_filters).setItems(R.array.filters, new FilterClickListener(this)).show();
    }

    void applyFilter(int filter) {
        final Bitmap source = BitmapFactory.decodeFile(currentFile().getAbsolutePath());
        final Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        final Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(FILTERS[filter]));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        saveEdit(result);
    }

    void drawOnImage() {
        final DrawingView drawingView = new DrawingView(this, BitmapFactory.decodeFile(currentFile().getAbsolutePath()));
        new AlertDialog.Builder(this)
                .setView(drawingView)
                .setPositiveButton(R.string.save, new DrawSaveClickListener(this, drawingView))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    void saveEdit(Bitmap bitmap) {
        final File file = currentFile();
        final Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            BitmapSaver.save(this, bitmap, file, format);
            runOnUiThread(new ImageUpdateTask(this, file.getAbsolutePath()));
        } catch (IOException e) {
            logger.logError(this, e, true, "failed to save %s", file);
            ToastUtils.showError(this, getString(R.string.failed_to_save_image));
        }
    }

    void openInOtherApps() {
        final Intent intent = new Intent(Intent.ACTION_EDIT)
                .setDataAndType(Uri.fromFile(currentFile()), "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.other_apps)));
    }

    void reloadImage(String path) {
        files = FindImagesTask.findImages(this, mode, new File(path).getParent());
        adapter.setFiles(files);
        pager.setCurrentItem(files.indexOf(new File(path)));
    }

    void onAdFailed() {
        findViewById(R.id.native_ad).setVisibility(View.GONE);
    }
}
