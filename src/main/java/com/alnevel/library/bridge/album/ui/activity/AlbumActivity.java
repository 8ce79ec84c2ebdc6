/*
 * Shows the device's pictures in a grid styled by AlbumOptions, lets the user tick up to a limit
 * and hands the ticked ones to AlbumManager's ResultHandler. onCreate builds the toolbar, the grid
 * and a disabled select button, then either queries MediaStore at once or first asks for
 * permission to read storage, whose answer comes back through onRequestPermissionsResult. The
 * images list feeds the adapter. Taps run toggle, which edits selected, enables the button once
 * something is ticked and redraws every row. Thumbnails come from AlbumManager's ImageLoader.
 */
package com.alnevel.library.bridge.album.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alnevel.library.bridge.R;
import com.alnevel.library.bridge.album.AlbumManager;
import com.alnevel.library.bridge.album.AlbumOptions;
import com.alnevel.library.bridge.album.callback.ResultHandler;
import com.alnevel.library.bridge.album.entity.AlbumImage;

import java.util.ArrayList;

/**
 * 相册界面：设备图片网格，点选至多 maxCount 张，"选择" 把结果交给 ResultHandler 后关闭。
 */
public class AlbumActivity extends AppCompatActivity {

    /**
     * Request code matched in onRequestPermissionsResult, so only this activity's storage request
     * starts the load.
     */
    private static final int REQUEST_READ_STORAGE = 1;

    private AlbumOptions config;
    /**
     * Grid rows in MediaStore order, newest first; the adapter reads positions straight from it.
     */
    private final ArrayList<AlbumImage> images = new ArrayList<>();
    /**
     * Ticked images in tap order, holding the same instances as images; this is the list that is
     * copied to the handler.
     */
    private final ArrayList<AlbumImage> selected = new ArrayList<>();
    private ImageAdapter adapter;
    private TextView selectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = AlbumManager.getInstance().getConfig();
        // With no options set on the manager, a default AlbumOptions styles the screen, so the
        // later config reads need no null checks.
        if (config == null) {
            config = new AlbumOptions();
        }
        setContentView(R.layout.album_activity);
        // Window.setStatusBarColor only exists from API 21, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, config.getStatusBarColor()));
        }

        Toolbar toolbar = findViewById(R.id.album_toolbar);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, config.getToolbarBackgroundColor()));
        toolbar.setTitle(config.getAlbumNameResId());
        toolbar.setTitleTextColor(ContextCompat.getColor(this, config.getToolbarTextColor()));
        toolbar.setNavigationIcon(config.getBackIcon());
        // The back arrow closes the screen without calling the ResultHandler.
        toolbar.setNavigationOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.album_recycler);
        recyclerView.setBackgroundColor(ContextCompat.getColor(this, config.getContentBackground()));
        recyclerView.setLayoutManager(new GridLayoutManager(this, config.getColumnCount()));
        adapter = new ImageAdapter();
        recyclerView.setAdapter(adapter);

        findViewById(R.id.album_bottom).setBackgroundColor(ContextCompat.getColor(this, config.getBottomBackgroundColor()));
        selectView = findViewById(R.id.album_select);
        selectView.setText(config.getSelectResId());
        selectView.setTextColor(ContextCompat.getColor(this, config.getSelectTextColor()));
        selectView.setOnClickListener(v -> onSelect());
        // Stays disabled until toggle adds a first image, so an empty result cannot be sent.
        selectView.setEnabled(false);

        // Loads at once when permission is already granted; otherwise the grid stays empty until
        // the answer arrives.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_READ_STORAGE) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as denied: a toast
        // shows, the grid stays empty and the select button stays off.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            Toast.makeText(this, R.string.permissions_denied, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 读取 MediaStore 里的图片，最新的在前；不显示 gif 时去掉 image/gif。
     */
    private void loadImages() {
        // A null selection returns every image; otherwise rows whose MIME type equals image/gif
        // are dropped, with the type bound as a query argument.
        String selection = config.isShowGif() ? null : MediaStore.Images.Media.MIME_TYPE + "!=?";
        String[] selectionArgs = config.isShowGif() ? null : new String[]{"image/gif"};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor == null) {
            return;
        }
        try {
            // The finally block closes the cursor even when the column lookup throws.
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                // Rows without a DATA path are skipped, so every AlbumImage has a path to load.
                if (path != null) {
                    images.add(new AlbumImage(path));
                }
            }
        } finally {
            cursor.close();
        }
        // One full refresh after the whole cursor has been read.
        adapter.notifyDataSetChanged();
    }

    private int maxCount() {
        // Single mode caps the pick at one, whatever maxCount says.
        return config.isSingle() ? 1 : config.getMaxCount();
    }

    private void toggle(AlbumImage image) {
        // remove compares with equals, which AlbumEntity does not override, so it matches the very
        // instance bound to the tapped row; a hit unticks it.
        if (!selected.remove(image)) {
            if (maxCount() == 1) {
                //单选时换成新点的图片
                selected.clear();
            } else if (selected.size() >= maxCount()) {
                // With a limit of 3 and 3 ticked, a fourth tap shows the toast and returns before
                // the add, leaving the selection and the button unchanged.
                Toast.makeText(this, getString(R.string.album_max_count, maxCount()), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(image);
        }
        // Re-evaluated after both adds and removals, so unticking the last image disables the
        // button again.
        selectView.setEnabled(!selected.isEmpty());
        // Redraws every row, so each checkbox reflects selected, including a row that single mode
        // just cleared.
        adapter.notifyDataSetChanged();
    }

    private void onSelect() {
        ResultHandler resultHandler = AlbumManager.getInstance().getResultHandler();
        if (resultHandler != null) {
            // A copy is handed over, so the handler's list is detached from selected.
            resultHandler.onResult(new ArrayList<>(selected));
        }
        // Finishes whether or not a handler is registered.
        finish();
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageHolder> {

        @NonNull
        @Override
        public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item_image, parent, false);
            // Half the spacing on each side of every cell makes two neighbours add up to the full
            // gap; the int cast truncates, e.g. 5 gives 2 per side.
            int padding = (int) (config.getSpacing() / 2);
            view.setPadding(padding, padding, padding, padding);
            // Cell height is the screen width divided by the column count, e.g. 1080 px over 4
            // columns gives 270 px, so cells are about square.
            view.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels / config.getColumnCount();
            return new ImageHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
            AlbumImage image = images.get(position);
            // The thumbnail size from the options is passed through; the loader decides how to
            // scale to it.
            AlbumManager.getInstance().getImageLoader()
                    .displayThumbnail(holder.imageView, image.getPath(), config.getThumbnailSize());
            // Set on every bind because a recycled holder keeps the previous row's check state.
            holder.checkBox.setChecked(selected.contains(image));
            // The lambda captures this row's image, so a recycled holder gets a fresh listener on
            // each bind.
            holder.itemView.setOnClickListener(v -> toggle(image));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    private class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final AppCompatCheckBox checkBox;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.album_item_image);
            checkBox = itemView.findViewById(R.id.album_item_check);
            // The checkbox drawable comes from the options.
            checkBox.setButtonDrawable(config.getCheckIcon());
        }
    }
}
