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
 * Glide target that stamps the loaded design with its code and name, a contact strip, the design
 * number and the owner id. It saves the result as a JPEG and offers share options.
 */
public final class WatermarkShareTarget extends CustomTarget<Bitmap>
{
    public final String designName;
    public final String designCode;
    public final String designNumber;
    public final DesignViewActivity activity;

    public WatermarkShareTarget(DesignViewActivity activity, String designCode, String designName, String designNumber)
    {
        this.activity = activity;
        this.designCode = designCode;
        this.designName = designName;
        this.designNumber = designNumber;
    }

    @Override
    public final void onLoadCleared(Drawable placeHolderDrawable)
    {
    }

    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
    {
        Bitmap mBitmap = (Bitmap) resource;
        // A code of 57 and name Rose give "DN-57\nRose", which is drawn as two centred lines.
        String tmpText = "DN-" + designCode + "\n" + designName;
        String userId = activity.userId;

        Resources resources = activity.getResources();
        // Text sizes scale with screen density: 12 at density 2.0 gives 24 px.
        float scale = resources.getDisplayMetrics().density;

        // Drawing needs a mutable bitmap, so the stamping happens on a mutable copy.
        Bitmap mbm = mBitmap.copy(mBitmap.getConfig(), true);
        Canvas canvas = new Canvas(mbm);
        Paint paint = new Paint(1);
        paint.setColor(-16777216);
        paint.setTextAlign(Paint.Align.CENTER);
        int shadowColor = -16776961;
        paint.setTextSize((int) (12 * scale));
        paint.setShadowLayer(1f, 1f, 1f, shadowColor);

        Rect textRect = new Rect();
        int numLines = 0;
        for(String line: tmpText.split("\n")){
            numLines ++;
        }
        // The block height is the measured text height times the line count and is used to centre
        // the text vertically. For an 800 px image, 30 px text and 2 lines, y = (800 - 60) / 2 =
        // 370.
        paint.getTextBounds(tmpText, 0, tmpText.length(), textRect);

        int x = mbm.getWidth() / 2;    //Get X coordinates of the text that is to be placed
        int y = (mbm.getHeight() - (textRect.height() * numLines)) / 2;    // Get Y coordinates of design code (to be placed at center)

        Paint rectPaint = new Paint();
        rectPaint.setColor(Color.parseColor("#A6FFFFFF"));
        rectPaint.setStyle(Paint.Style.FILL);

        for (String line: tmpText.split("\n")) {
            float x1 = x;
            float y1 = y;
            Paint textPaint = paint;
            Paint paintRect = rectPaint;
            Canvas gc = canvas;
            Paint.FontMetrics tp = textPaint.getFontMetrics();
            // The box is half the line width plus 10 px on each side. A 200 px line gives a box
            // 220 px wide centred on x.
            float textWidth = textPaint.measureText(line) / 2 + 10f;
            int rectLeft = (int)(x1 - textWidth);
            // The font top is negative, so the box starts above the baseline, trimmed by 10 px. It
            // ends at the font bottom below the baseline.
            int rectTop = (int) (tp.top + y1) + 10;
            int rectRight = (int)(x1 + textWidth);
            int rectBottom = (int) (tp.bottom + y1);
            RectF r = new RectF(rectLeft,rectTop,rectRight,rectBottom);

            gc.drawRoundRect(r, 16, 16, paintRect);  //semitransparent rect behind the line

            gc.drawText(line, x1, y1, textPaint);

            // The next baseline moves down by one line height, descent minus ascent.
            y += (int)(paint.descent() - paint.ascent());
        }





        Paint paint2 = new Paint(1);
        paint2.setColor(-16777216);
        paint2.setTextAlign(Paint.Align.LEFT);
        int shadowColor2 = -16776961;
        paint2.setTextSize((int) (10 * scale));
        paint2.setShadowLayer(1f, 1f, 1f, shadowColor2);

        int left = 0;
        // The strip covers the last 50 px of the image. The texts on it sit 10 px above the bottom
        // edge and 10 px in from the sides.
        int top = (int)mbm.getHeight()-50;
        int right = (int)mbm.getWidth();
        int bottom = (int)mbm.getHeight();

        canvas.drawRect(left,top, right, bottom, rectPaint);  //semitransparent bottom strip

        String contactNumber = "Sample Studio - Mo. 0123456789";
        canvas.drawText(contactNumber, 10, mbm.getHeight()-10, paint2);



        Paint paint3 = new Paint(1);
        paint3.setColor(-16777216);
        paint3.setTextAlign(Paint.Align.RIGHT);
        int shadowColor3 = -16776961;
        paint3.setTextSize((int) (10 * scale));
        paint3.setShadowLayer(1f, 1f, 1f, shadowColor3);

        canvas.drawText(designNumber, mbm.getWidth()-10, mbm.getHeight()-10, paint3);



        Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint4.setColor(Color.parseColor("#8cb4cd"));
        paint4.setShadowLayer(1.5f, -1f, 1f, Color.BLACK);
        paint4.setTextAlign(Paint.Align.RIGHT);
        paint4.setTextSize((int) (14 * scale));
        paint4.setShadowLayer(1, 0f, 1f, Color.WHITE);
        canvas.drawText(userId, mbm.getWidth()-10, 55, paint4);



        try
        {
            File file = new File(activity.getExternalFilesDir(null), resources.getString(R.string.foldername));

            if (!file.exists())
            {
                file.mkdirs();
            }

            // Fixed file name, so every share overwrites the previous temporary image.
            File f = new File(file, "Image_temp.jpg");
            FileOutputStream out = new FileOutputStream(f);
            mbm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // The authority is the package name. The folder must be covered by the FileProvider
            // path config, or this throws and the catch below shows the failure alert.
            Uri bmpUri = FileProvider.getUriForFile(activity, activity.getPackageName(), f);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            String title = activity.getResources().getString(R.string.shareVia);
            builder.setTitle(title);

            //Creation of a String Array of options
            String[] types = {"Telegram", "WhatsApp", "Close"};

            builder.setItems(types, new ShareOptionListener(0, activity, bmpUri));

            builder.create().show();

        } catch (Exception ex)
        {
            ex.printStackTrace();
            onLoadFailed(null);
        }
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable)
    {
        // A failed load shows an alert whose confirm button only dismisses it.
        new SweetAlertDialog(activity, 3)
                .setTitleText("Oops...")
                .setContentText("Something went wrong. Please try again.")
                .setConfirmClickListener(new DismissSweetClickListener())
                .show();
    }
}
