/*
 * Draws overlays onto a mutable copy of the bitmap Glide delivers, writes it as Image_temp.jpg in
 * the app's external files folder and offers share targets through a FileProvider URI. The steps
 * run in order on one canvas: the centred design stamp with a rounded backing behind each line, a
 * bottom strip with contact text at the left and the price label at the right, then the user id at
 * the top right. Any exception while saving or sharing goes to onLoadFailed, which shows the same
 * error alert as a failed Glide load.
 */
package app.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Glide target that stamps the loaded design with its code and type, a contact strip, the price
 * label and the owner id. It saves the result as a JPEG and offers share options.
 */
public final class WatermarkShareTarget extends CustomTarget<Bitmap>
{
    public final String designType;
    public final String designCode;
    /**
     * Drawn as given at the bottom right, with no formatting applied.
     */
    public final String priceLabel;
    public final DesignViewActivity activity;

    public WatermarkShareTarget(DesignViewActivity activity, String designCode, String designType, String priceLabel)
    {
        this.activity = activity;
        this.designCode = designCode;
        this.designType = designType;
        this.priceLabel = priceLabel;
    }

    /**
     * Nothing to release, since the drawn copy is local to onResourceReady and no field holds a
     * bitmap.
     */
    @Override
    public final void onLoadCleared(Drawable placeHolderDrawable)
    {
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
    {
        Bitmap loaded = (Bitmap) resource;
        // A code of 57 and type Rose give "DN-57\nRose", which is drawn as two centred lines.
        String stamp = "DN-" + designCode + "\n" + designType;
        String userId = activity.userId;

        Resources resources = activity.getResources();
        // Text sizes follow screen density. At density 2 the stamp text is 12 × 2 = 24 px and the
        // bottom texts are 20 px.
        float scale = resources.getDisplayMetrics().density;

        // Canvas needs a mutable bitmap, and drawing on a copy leaves Glide's bitmap untouched.
        Bitmap stamped = loaded.copy(loaded.getConfig(), true);
        Canvas canvas = new Canvas(stamped);
        Paint stampPaint = new Paint(1);
        stampPaint.setColor(-16777216);
        stampPaint.setTextAlign(Paint.Align.CENTER);
        int shadowColor = -16776961;
        stampPaint.setTextSize((int) (12 * scale));
        stampPaint.setShadowLayer(1f, 1f, 1f, shadowColor);

        Rect textRect = new Rect();
        // Counts the lines that split yields. "DN-57\nRose" gives 2. An empty type gives
        // "DN-57\n", and split drops the trailing empty piece, so 1.
        int numLines = 0;
        for(String line: stamp.split("\n")){
            numLines ++;
        }
        // Bounds are measured on the whole stamp, and their height is used as a per-line height.
        stampPaint.getTextBounds(stamp, 0, stamp.length(), textRect);

        int x = stamped.getWidth() / 2;    //Get X coordinates of the text that is to be placed
        // For a 1000 px tall image, a 30 px bound and 2 lines, y = (1000 − 60) / 2 = 470, which is
        // the baseline of the first line.
        int y = (stamped.getHeight() - (textRect.height() * numLines)) / 2;    // Get Y coordinates of design code (to be placed at center)

        Paint rectPaint = new Paint();
        rectPaint.setColor(Color.parseColor("#A6FFFFFF"));
        rectPaint.setStyle(Paint.Style.FILL);

        for (String line: stamp.split("\n")) {
            float lineX = x;
            float lineY = y;
            Paint.FontMetrics fontMetrics = stampPaint.getFontMetrics();
            // Half the line width plus 10 px padding. A 100 px line gives 60, so the backing runs
            // from x − 60 to x + 60.
            float textWidth = stampPaint.measureText(line) / 2 + 10f;
            int rectLeft = (int)(lineX - textWidth);
            // fontMetrics.top is negative, so the backing starts above the baseline (moved down 10
            // px) and ends at the baseline plus the descent.
            int rectTop = (int) (fontMetrics.top + lineY) + 10;
            int rectRight = (int)(lineX + textWidth);
            int rectBottom = (int) (fontMetrics.bottom + lineY);
            RectF pill = new RectF(rectLeft,rectTop,rectRight,rectBottom);

            canvas.drawRoundRect(pill, 16, 16, rectPaint);  //semitransparent rect behind the line

            canvas.drawText(line, lineX, lineY, stampPaint);

            // ascent is negative, so descent − ascent is the full line height and moves the next
            // baseline down by one line.
            y += (int)(stampPaint.descent() - stampPaint.ascent());
        }





        Paint contactPaint = new Paint(1);
        contactPaint.setColor(-16777216);
        contactPaint.setTextAlign(Paint.Align.LEFT);
        int contactShadowColor = -16776961;
        contactPaint.setTextSize((int) (10 * scale));
        contactPaint.setShadowLayer(1f, 1f, 1f, contactShadowColor);

        int left = 0;
        // The strip is a fixed 50 px tall whatever the image size or density.
        int top = (int)stamped.getHeight()-50;
        int right = (int)stamped.getWidth();
        int bottom = (int)stamped.getHeight();

        canvas.drawRect(left,top, right, bottom, rectPaint);  //semitransparent bottom strip

        String contactNumber = "Sample Studio - Mo. 0123456789";
        // The fixed contact text sits 10 px in from the left with its baseline 10 px above the
        // bottom, inside the strip.
        canvas.drawText(contactNumber, 10, stamped.getHeight()-10, contactPaint);



        Paint pricePaint = new Paint(1);
        pricePaint.setColor(-16777216);
        pricePaint.setTextAlign(Paint.Align.RIGHT);
        int priceShadowColor = -16776961;
        pricePaint.setTextSize((int) (10 * scale));
        pricePaint.setShadowLayer(1f, 1f, 1f, priceShadowColor);

        // Right-aligned, so the label ends 10 px from the right edge on the same baseline as the
        // contact text.
        canvas.drawText(priceLabel, stamped.getWidth()-10, stamped.getHeight()-10, pricePaint);



        Paint userIdPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        userIdPaint.setColor(Color.parseColor("#8cb4cd"));
        userIdPaint.setShadowLayer(1.5f, -1f, 1f, Color.BLACK);
        userIdPaint.setTextAlign(Paint.Align.RIGHT);
        userIdPaint.setTextSize((int) (14 * scale));
        // Only the last setShadowLayer call takes effect, so the user id has a white shadow 1 px
        // below it.
        userIdPaint.setShadowLayer(1, 0f, 1f, Color.WHITE);
        // Baseline 55 px from the top, ending 10 px from the right edge.
        canvas.drawText(userId, stamped.getWidth()-10, 55, userIdPaint);



        try
        {
            File folder = new File(activity.getExternalFilesDir(null), resources.getString(R.string.foldername));

            if (!folder.exists())
            {
                // If creation fails, the stream below throws and the catch shows the failure
                // alert.
                folder.mkdirs();
            }

            // The fixed name means each share overwrites the previous image.
            File file = new File(folder, "Image_temp.jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // Quality 100 keeps the JPEG as close to the drawn bitmap as the format allows.
            stamped.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            // The authority is the package name. The folder must be covered by the FileProvider
            // path config, or this throws and the catch below shows the failure alert.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName(), file);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            String title = activity.getResources().getString(R.string.shareVia);
            builder.setTitle(title);

            //Creation of a String Array of options
            String[] types = {"Telegram", "WhatsApp", "Close"};

            // setItems reports the tapped position, 0 to 2 in this array's order, to the listener.
            builder.setItems(types, new ShareOptionListener(0, activity, uri));

            builder.create().show();

        } catch (Exception e)
        {
            e.printStackTrace();
            // Passes null and reuses the alert that Glide's own failure shows.
            onLoadFailed(null);
        }
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable)
    {
        // The alert is attached to the activity, and its confirm button cancels it through
        // DismissSweetClickListener.
        new SweetAlertDialog(activity, 3)
                .setTitleText("Oops...")
                .setContentText("Something went wrong. Please try again.")
                .setConfirmClickListener(new DismissSweetClickListener())
                .show();
    }
}
