package com.alnevel.library.bridge.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alnevel.library.net.entity.marking.OriginalPaperEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class BitmapUtil {

    /**
     * Writes the bitmap as a JPEG to the disk cache folder "original_paper" under
     * {@code name + ".jpg"} (name may start with "/").
     *
     * @return the written file
     */
    public static File save(Bitmap bitmap, String name, Activity activity) {
        // The folder is created if it is missing. An existing file with the same name is
        // overwritten.
        File file = new File(FileUtil.getDiskCacheDir(activity, "original_paper"), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A failed write is only logged. The file is still returned and may be missing or
            // partial.
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Draws each position box of the page (in image pixels) as a red frame on a copy of the page.
     */
    public static Bitmap watermark(Bitmap source, List<OriginalPaperEntity.PositionBean.ContentBean> contents) {
        // Drawing on a mutable ARGB_8888 copy leaves the source untouched and works even when the
        // source is immutable.
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        // The stroke scales with the page: 1200 px wide gives 4 px, and anything under 600 px
        // stays at 2 px.
        paint.setStrokeWidth(Math.max(2f, bitmap.getWidth() / 300f));
        for (OriginalPaperEntity.PositionBean.ContentBean content : contents) {
            // Coordinates are used as given, with no scaling to the bitmap size.
            float left = (float) content.getX();
            float top = (float) content.getY();
            canvas.drawRect(left, top, left + (float) content.getWidth(), top + (float) content.getHeight(), paint);
        }
        return bitmap;
    }
}
