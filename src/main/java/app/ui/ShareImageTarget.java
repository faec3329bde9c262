/*
 * Draws a design's number and type onto a copy of a loaded bitmap, adds a translucent bottom strip
 * with a fixed contact line, footerText and the host's userId, saves the result as a JPEG in the
 * app's external files folder, and then shows a dialog that hands a FileProvider URI for that file
 * to ShareOptionListener. Glide calls onResourceReady with the decoded bitmap, or onLoadFailed
 * when loading fails; onLoadCleared does nothing. Each callback switches on kind to cast host to
 * one of five screen types, which supplies the Context, resources and userId. The five branches of
 * onResourceReady repeat the same drawing and saving steps. They differ in how the Context and
 * files folder are reached and in the selector passed to ShareOptionListener.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.FileProvider;

import app.cart.DesignDetailFragment;
import app.cart.HomeFeedFragment;
import app.cart.DesignListFragment;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.FavouriteActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;

import androidx.appcompat.app.AlertDialog;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Stamps the design number and type onto a loaded image, saves it as a temporary JPEG
 * and offers to share it. The host screen depends on {@code kind}.
 */
public final class ShareImageTarget extends CustomTarget<Bitmap> {

    /**
     * Selects the host type and every branch below: 0 FavouriteActivity, 1
     * SearchDesignViewActivity, 2 DesignDetailFragment, 3 DesignListFragment, anything else
     * HomeFeedFragment. The host must be an instance of the matching type, or the casts throw
     * ClassCastException.
     */
    public final int kind;
    /**
     * The screen that started the load. Each use casts it to the type chosen by kind to get its
     * Context, resources, userId and package name, and it becomes the dialog's owner.
     */
    public final Object host;
    /**
     * Appended after "DN-" on the first stamp line, so a designNo of "105" is drawn as "DN-105".
     */
    public final String designNo;
    /**
     * Becomes the second stamp line. Any line breaks inside it add further centred lines.
     */
    public final String designType;
    /**
     * Drawn right-aligned in the bottom strip, on the same baseline as the contact line at the
     * left.
     */
    public final String footerText;

    /**
     * No argument is checked here. A null designNo or designType prints as "null" in the stamp,
     * and a mismatched kind and host fail only later, inside a callback.
     */
    public ShareImageTarget(Object host, String designNo, String designType, String footerText, int kind) {
        this.kind = kind;
        this.host = host;
        this.designNo = designNo;
        this.designType = designType;
        this.footerText = footerText;
    }

    /**
     * Shows a short toast (duration 0 is Toast.LENGTH_SHORT) on the host's Context. Each catch in
     * onResourceReady also calls it with null, so a failed save, URI or dialog looks to the user
     * the same as a failed download.
     */
    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        switch (kind) {
            case 0:
                // An activity is itself a Context, so the cast host is passed straight to the
                // toast.
                android.widget.Toast.makeText((FavouriteActivity) host, "Something went wrong. Please try again.", 0).show();
                return;
            case 1:
                android.widget.Toast.makeText((SearchDesignViewActivity) host, "Something went wrong. Please try again.", 0).show();
                return;
            case 2:
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when Glide reports the failure.
                android.widget.Toast.makeText(((DesignDetailFragment) host).requireContext(), "Something went wrong. Please try again.", 0).show();
                return;
            case 3:
                android.widget.Toast.makeText(((DesignListFragment) host).requireContext(), "Something went wrong. Please try again.", 0).show();
                return;
            // Any kind outside 0..3, including 4, lands here and is treated as
            // HomeFeedFragment.
            default:
                android.widget.Toast.makeText(((HomeFeedFragment) host).requireContext(), "Something went wrong. Please try again.", 0).show();
        }
    }

    private final void showPlaceholder(Drawable placeholder) {
    }

    private final void clearPlaceholder(Drawable placeholder) {
    }

    private final void hidePlaceholder(Drawable placeholder) {
    }

    private final void showLoadError(Drawable errorDrawable) {
    }

    private final void hideLoadError(Drawable errorDrawable) {
    }

    /**
     * Returns without acting for every kind, so clearing this target changes nothing on screen.
     * The loaded bitmap is only read in onResourceReady, where it is copied before any drawing.
     */
    @Override
    public final void onLoadCleared(Drawable placeholder) {
        switch (kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                return;
            default:
                return;
        }
    }

    /**
     * The work runs in a fixed order: copy the bitmap, draw the centred stamp, draw the bottom
     * strip and its two texts, draw the user id at the top right, write the JPEG, build the
     * content URI, then show the share dialog. Only the last three steps and the file write sit
     * inside the try.
     */
    @Override
    public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        switch (kind) {
            case 0: {
                Bitmap loaded = (Bitmap) resource;
                // For example, designNo "105" and designType "Saree" give "DN-105\nSaree", which
                // is drawn as two centred lines.
                String stamp = "DN-" + this.designNo + "\n" + this.designType;
                FavouriteActivity favouriteActivity = (FavouriteActivity) this.host;
                // Read from the activity's field at the moment the image arrives and drawn in the
                // top-right corner further down.
                String userId = favouriteActivity.userId;
                // Scales the text sizes below. At density 2.0 the stamp is 24 px, the footer texts
                // 20 px and the user id 28 px.
                float density = favouriteActivity.getResources().getDisplayMetrics().density;
                // Canvas can only draw into a mutable bitmap. The copy keeps the loader's bitmap
                // unchanged and takes the same pixel config.
                Bitmap stamped = loaded.copy(loaded.getConfig(), true);
                Canvas canvas = new Canvas(stamped);
                // Anti-aliased and opaque black (0xFF000000). Its shadow set below is opaque blue
                // (0xFF0000FF), offset 1 px right and down.
                Paint stampPaint = ShareImageTarget.newPaint(1, -16777216);
                stampPaint.setTextAlign(Paint.Align.CENTER);
                stampPaint.setTextSize((int) (12.0f * density));
                stampPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                Rect bounds = new Rect();
                // Counts the lines of the stamp. With the "DN-<no>\n<type>" format this is 2,
                // unless designType itself contains line breaks.
                int lineCount = 0;
                // split drops trailing empty strings. An empty designType therefore gives
                // "DN-105\n", one element and lineCount 1, and the loop below draws only the
                // number line.
                for (String line : stamp.split("\n")) {
                    lineCount++;
                }
                // Measures the whole stamp as a single run of glyphs, so bounds.height() is
                // roughly one line's height. Multiplying it by lineCount estimates the height of
                // the block.
                stampPaint.getTextBounds(stamp, 0, stamp.length(), bounds);
                int centreX = stamped.getWidth() / 2;
                // Baseline of the first line, chosen so that the estimated block is centred
                // vertically. With a 1000 px tall image, bounds height 30 and 2 lines, it is (1000
                // - 60) / 2 = 470.
                int baseline = ((stamped.getHeight() - (bounds.height() * lineCount)) / 2) + 0;
                Paint fillPaint = new Paint();
                // White at alpha 0xA6 (166 of 255, about 65 percent opaque). The same paint fills
                // both the line bubbles and the bottom strip.
                fillPaint.setColor(Color.parseColor("#A6FFFFFF"));
                fillPaint.setStyle(Paint.Style.FILL);
                // For each line, a rounded bubble is drawn first and the text over it. The
                // baseline then moves down by one line height.
                for (String line : stamp.split("\n")) {
                    float lineX = centreX;
                    float lineY = baseline;
                    Paint.FontMetrics fontMetrics = stampPaint.getFontMetrics();
                    // Half the bubble width is half the text width plus 10 px of padding. An 80 px
                    // line gives 50, so the bubble spans centreX - 50 to centreX + 50.
                    float halfWidth = (stampPaint.measureText(line) / 2.0f) + 10.0f;
                    // fontMetrics.top is negative, so the bubble's top is above the baseline and
                    // is pushed down 10 px. Its bottom is fontMetrics.bottom below the baseline.
                    // The coordinates are cut to whole pixels and the corners have a 16 px radius.
                    canvas.drawRoundRect(new RectF((int) (lineX - halfWidth), ((int) (fontMetrics.top + lineY)) + 10, (int) (lineX + halfWidth), (int) (fontMetrics.bottom + lineY)), 16.0f, 16.0f, fillPaint);
                    canvas.drawText(line, lineX, lineY, stampPaint);
                    // ascent is negative, so descent - ascent is the full line height. With ascent
                    // -22 and descent 6 it adds 28, moving a first baseline of 470 to 498.
                    baseline += (int) (stampPaint.descent() - stampPaint.ascent());
                }
                Paint contactPaint = ShareImageTarget.newPaint(1, -16777216);
                contactPaint.setTextAlign(Paint.Align.LEFT);
                // Cast to int before becoming a float, so density 2.625 gives 26.25, which becomes
                // 26 px.
                float footerTextSize = (int) (10.0f * density);
                contactPaint.setTextSize(footerTextSize);
                contactPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                // The 50 px strip uses raw pixels that are not scaled by density. It is drawn
                // after the stamp, so on a very short image it covers the bubbles.
                canvas.drawRect(0.0f, stamped.getHeight() - 50, stamped.getWidth(), stamped.getHeight(), fillPaint);
                // A fixed contact line at x = 10, with its baseline 10 px above the bottom edge,
                // inside the strip.
                canvas.drawText("Acme Studio - Mo. 5550123456", 10.0f, stamped.getHeight() - 10, contactPaint);
                Paint footerPaint = ShareImageTarget.newPaint(1, -16777216);
                footerPaint.setTextAlign(Paint.Align.RIGHT);
                footerPaint.setTextSize(footerTextSize);
                footerPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                // Right-aligned, so its end sits 10 px from the right edge whatever its length.
                canvas.drawText(this.footerText, stamped.getWidth() - 10, stamped.getHeight() - 10, footerPaint);
                // Flag 1 is Paint.ANTI_ALIAS_FLAG. The colour is then set from a hex string
                // instead of through newPaint.
                Paint userIdPaint = new Paint(1);
                userIdPaint.setColor(Color.parseColor("#8cb4cd"));
                userIdPaint.setShadowLayer(1.5f, -1.0f, 1.0f, -16777216);
                userIdPaint.setTextAlign(Paint.Align.RIGHT);
                userIdPaint.setTextSize((int) (density * 14.0f));
                // A Paint holds one shadow layer, so this call replaces the dark shadow set above.
                // The id is drawn with a white shadow offset 1 px downward.
                userIdPaint.setShadowLayer(1.0f, 0.0f, 1.0f, -1);
                // Right-aligned at 10 px from the right edge, with its baseline fixed at y = 55 in
                // raw pixels.
                canvas.drawText(userId, stamped.getWidth() - 10, 55.0f, userIdPaint);
                // Only the save and share steps are caught. An exception thrown while drawing
                // above leaves onResourceReady without a toast.
                try {
                    FavouriteActivity activity = (FavouriteActivity) this.host;
                    // The folder sits under the app-specific external files directory and is named
                    // by the app_name string resource. It is created on first use.
                    File folder = new File(activity.getExternalFilesDir(null), activity.getResources().getString(R.string.app_name));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    // The name is fixed, so each share overwrites the file written by the one
                    // before, for every host type.
                    File file = new File(folder, "Image_temp.jpg");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG quality. JPEG keeps no alpha, so any
                    // transparency in the bitmap is lost.
                    stamped.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // The authority is the package name, so a FileProvider must be declared with
                    // exactly that authority, and the folder above must be covered by its paths.
                    // Otherwise this throws IllegalArgumentException, which the catch below
                    // reports with the failed-load toast.
                    Uri uri = FileProvider.getUriForFile((Context) this.host, ((FavouriteActivity) this.host).getPackageName(), file);
                    // The dialog is owned by the host activity and titled from the app_name1
                    // string resource.
                    AlertDialog.Builder builder = new AlertDialog.Builder((Context) this.host);
                    String title = ((FavouriteActivity) this.host).getResources().getString(R.string.app_name1);
                    builder.setTitle(title);
                    // Three items: two messaging choices and Close. ShareOptionListener receives
                    // selector 1, the activity and the URI, and handles whichever item the user
                    // taps.
                    builder.setItems(new String[]{"Telegram", "WhatsApp", "Close"}, new ShareOptionListener(1, (FavouriteActivity) this.host, uri));
                    builder.create().show();
                    // show() returns at once. The file has to stay in place until
                    // ShareOptionListener uses the URI after the user's choice.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Passes null because onLoadFailed never reads its Drawable argument. The
                    // stack trace goes to the log and the user sees the failed-load toast.
                    onLoadFailed(null);
                    return;
                }
            }
            // Same steps as case 0, with a SearchDesignViewActivity host. Only the listener
            // selector (5) differs.
            case 1: {
                Bitmap loaded = (Bitmap) resource;
                String stamp = "DN-" + this.designNo + "\n" + this.designType;
                SearchDesignViewActivity searchDesignViewActivity = (SearchDesignViewActivity) this.host;
                // This activity's userId field supplies the top-right text.
                String userId = searchDesignViewActivity.userId;
                float density = searchDesignViewActivity.getResources().getDisplayMetrics().density;
                // A mutable copy, as in case 0, so the canvas never writes into the loader's
                // bitmap.
                Bitmap stamped = loaded.copy(loaded.getConfig(), true);
                Canvas canvas = new Canvas(stamped);
                Paint stampPaint = ShareImageTarget.newPaint(1, -16777216);
                stampPaint.setTextAlign(Paint.Align.CENTER);
                stampPaint.setTextSize((int) (12.0f * density));
                stampPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                Rect bounds = new Rect();
                int lineCount = 0;
                // Counts lines as in case 0. An empty designType also yields one line here.
                for (String line : stamp.split("\n")) {
                    lineCount++;
                }
                stampPaint.getTextBounds(stamp, 0, stamp.length(), bounds);
                int centreX = stamped.getWidth() / 2;
                // Same centring estimate. For example, a 600 px tall image with bounds height 24
                // and 2 lines gives (600 - 48) / 2 = 276.
                int baseline = ((stamped.getHeight() - (bounds.height() * lineCount)) / 2) + 0;
                Paint fillPaint = new Paint();
                fillPaint.setColor(Color.parseColor("#A6FFFFFF"));
                fillPaint.setStyle(Paint.Style.FILL);
                for (String line : stamp.split("\n")) {
                    float lineX = centreX;
                    float lineY = baseline;
                    Paint.FontMetrics fontMetrics = stampPaint.getFontMetrics();
                    float halfWidth = (stampPaint.measureText(line) / 2.0f) + 10.0f;
                    canvas.drawRoundRect(new RectF((int) (lineX - halfWidth), ((int) (fontMetrics.top + lineY)) + 10, (int) (lineX + halfWidth), (int) (fontMetrics.bottom + lineY)), 16.0f, 16.0f, fillPaint);
                    canvas.drawText(line, lineX, lineY, stampPaint);
                    baseline += (int) (stampPaint.descent() - stampPaint.ascent());
                }
                Paint contactPaint = ShareImageTarget.newPaint(1, -16777216);
                contactPaint.setTextAlign(Paint.Align.LEFT);
                float footerTextSize = (int) (10.0f * density);
                contactPaint.setTextSize(footerTextSize);
                contactPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                // The strip spans the full width from height - 50 to the bottom edge, in the
                // translucent white fill.
                canvas.drawRect(0.0f, stamped.getHeight() - 50, stamped.getWidth(), stamped.getHeight(), fillPaint);
                canvas.drawText("Acme Studio - Mo. 5550123456", 10.0f, stamped.getHeight() - 10, contactPaint);
                Paint footerPaint = ShareImageTarget.newPaint(1, -16777216);
                footerPaint.setTextAlign(Paint.Align.RIGHT);
                footerPaint.setTextSize(footerTextSize);
                footerPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                canvas.drawText(this.footerText, stamped.getWidth() - 10, stamped.getHeight() - 10, footerPaint);
                Paint userIdPaint = new Paint(1);
                userIdPaint.setColor(Color.parseColor("#8cb4cd"));
                userIdPaint.setShadowLayer(1.5f, -1.0f, 1.0f, -16777216);
                userIdPaint.setTextAlign(Paint.Align.RIGHT);
                userIdPaint.setTextSize((int) (density * 14.0f));
                userIdPaint.setShadowLayer(1.0f, 0.0f, 1.0f, -1);
                canvas.drawText(userId, stamped.getWidth() - 10, 55.0f, userIdPaint);
                try {
                    SearchDesignViewActivity activity = (SearchDesignViewActivity) this.host;
                    // Resolves the same folder as case 0, so both activities write to the same
                    // file path.
                    File folder = new File(activity.getExternalFilesDir(null), activity.getResources().getString(R.string.app_name));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(folder, "Image_temp.jpg");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    stamped.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // Needs the same FileProvider declaration with the package name as its
                    // authority, as described in case 0. A mismatch ends in the catch below.
                    Uri uri = FileProvider.getUriForFile((Context) this.host, ((SearchDesignViewActivity) this.host).getPackageName(), file);
                    AlertDialog.Builder builder = new AlertDialog.Builder((Context) this.host);
                    String title = ((SearchDesignViewActivity) this.host).getResources().getString(R.string.app_name1);
                    builder.setTitle(title);
                    // Selector 5 goes with a SearchDesignViewActivity host.
                    builder.setItems(new String[]{"Telegram", "WhatsApp", "Close"}, new ShareOptionListener(5, (SearchDesignViewActivity) this.host, uri));
                    builder.create().show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write, URI or dialog ends in the failed-load toast on this
                    // activity.
                    onLoadFailed(null);
                    return;
                }
            }
            // Fragment host: the Context comes from requireContext, which throws
            // IllegalStateException outside any try if the fragment has detached before the image
            // arrives.
            case 2: {
                Bitmap loaded = (Bitmap) resource;
                String stamp = "DN-" + this.designNo + "\n" + this.designType;
                DesignDetailFragment designDetailFragment = (DesignDetailFragment) this.host;
                Context context = designDetailFragment.requireContext();
                // Read from the fragment's own userId field.
                String userId = designDetailFragment.userId;
                // Density comes from the fragment's Context, which matches the activity's display
                // density.
                float density = context.getResources().getDisplayMetrics().density;
                // A mutable copy keeps the loader's bitmap unchanged, as in the activity branches.
                Bitmap stamped = loaded.copy(loaded.getConfig(), true);
                Canvas canvas = new Canvas(stamped);
                Paint stampPaint = ShareImageTarget.newPaint(1, -16777216);
                stampPaint.setTextAlign(Paint.Align.CENTER);
                stampPaint.setTextSize((int) (12.0f * density));
                stampPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                Rect bounds = new Rect();
                int lineCount = 0;
                for (String line : stamp.split("\n")) {
                    lineCount++;
                }
                stampPaint.getTextBounds(stamp, 0, stamp.length(), bounds);
                int centreX = stamped.getWidth() / 2;
                // Same centring estimate as the activity branches. The trailing + 0 does not
                // change the value.
                int baseline = ((stamped.getHeight() - (bounds.height() * lineCount)) / 2) + 0;
                Paint fillPaint = new Paint();
                fillPaint.setColor(Color.parseColor("#A6FFFFFF"));
                fillPaint.setStyle(Paint.Style.FILL);
                for (String line : stamp.split("\n")) {
                    float lineX = centreX;
                    float lineY = baseline;
                    Paint.FontMetrics fontMetrics = stampPaint.getFontMetrics();
                    float halfWidth = (stampPaint.measureText(line) / 2.0f) + 10.0f;
                    // The bubble geometry matches case 0: text width plus 10 px on each side, with
                    // 16 px corners.
                    canvas.drawRoundRect(new RectF((int) (lineX - halfWidth), ((int) (fontMetrics.top + lineY)) + 10, (int) (lineX + halfWidth), (int) (fontMetrics.bottom + lineY)), 16.0f, 16.0f, fillPaint);
                    canvas.drawText(line, lineX, lineY, stampPaint);
                    baseline += (int) (stampPaint.descent() - stampPaint.ascent());
                }
                Paint contactPaint = ShareImageTarget.newPaint(1, -16777216);
                contactPaint.setTextAlign(Paint.Align.LEFT);
                float footerTextSize = (int) (10.0f * density);
                contactPaint.setTextSize(footerTextSize);
                contactPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                // The strip and footer texts use raw pixel offsets, as in the other branches.
                canvas.drawRect(0.0f, stamped.getHeight() - 50, stamped.getWidth(), stamped.getHeight(), fillPaint);
                canvas.drawText("Acme Studio - Mo. 5550123456", 10.0f, stamped.getHeight() - 10, contactPaint);
                Paint footerPaint = ShareImageTarget.newPaint(1, -16777216);
                footerPaint.setTextAlign(Paint.Align.RIGHT);
                footerPaint.setTextSize(footerTextSize);
                footerPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                canvas.drawText(this.footerText, stamped.getWidth() - 10, stamped.getHeight() - 10, footerPaint);
                Paint userIdPaint = new Paint(1);
                userIdPaint.setColor(Color.parseColor("#8cb4cd"));
                userIdPaint.setShadowLayer(1.5f, -1.0f, 1.0f, -16777216);
                userIdPaint.setTextAlign(Paint.Align.RIGHT);
                userIdPaint.setTextSize((int) (density * 14.0f));
                userIdPaint.setShadowLayer(1.0f, 0.0f, 1.0f, -1);
                // The user id is drawn last, at the top right, after the bottom strip.
                canvas.drawText(userId, stamped.getWidth() - 10, 55.0f, userIdPaint);
                try {
                    DesignDetailFragment fragment = (DesignDetailFragment) this.host;
                    // Uses the fragment's activity to find the external files directory. It
                    // resolves to the same folder and file name as the activity branches.
                    File folder = new File(fragment.requireActivity().getExternalFilesDir(null), fragment.getResources().getString(R.string.app_name));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(folder, "Image_temp.jpg");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    stamped.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // Uses the fragment's Context and its activity's package name as the
                    // authority. Both must be available or requireContext and requireActivity
                    // throw, which the catch turns into the failed-load toast.
                    Uri uri = FileProvider.getUriForFile(((DesignDetailFragment) this.host).requireContext(), ((DesignDetailFragment) this.host).requireActivity().getPackageName(), file);
                    // The dialog is built on the fragment's Context, so it shows over the hosting
                    // activity.
                    AlertDialog.Builder builder = new AlertDialog.Builder(((DesignDetailFragment) this.host).requireContext());
                    String title = ((DesignDetailFragment) this.host).getResources().getString(R.string.app_name1);
                    builder.setTitle(title);
                    // Selector 6 goes with a DesignDetailFragment host.
                    builder.setItems(new String[]{"Telegram", "WhatsApp", "Close"}, new ShareOptionListener(6, (DesignDetailFragment) this.host, uri));
                    builder.create().show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // onLoadFailed casts host again using kind 2, so the toast also goes through
                    // requireContext.
                    onLoadFailed(null);
                    return;
                }
            }
            // Same steps as case 2, with a DesignListFragment host. Only the listener selector (7)
            // differs.
            case 3: {
                Bitmap loaded = (Bitmap) resource;
                String stamp = "DN-" + this.designNo + "\n" + this.designType;
                DesignListFragment designListFragment = (DesignListFragment) this.host;
                // requireContext throws if the fragment has detached, and this call sits outside
                // the try.
                Context context = designListFragment.requireContext();
                // The list fragment's userId field supplies the top-right text.
                String userId = designListFragment.userId;
                float density = context.getResources().getDisplayMetrics().density;
                Bitmap stamped = loaded.copy(loaded.getConfig(), true);
                Canvas canvas = new Canvas(stamped);
                Paint stampPaint = ShareImageTarget.newPaint(1, -16777216);
                stampPaint.setTextAlign(Paint.Align.CENTER);
                stampPaint.setTextSize((int) (12.0f * density));
                stampPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                Rect bounds = new Rect();
                int lineCount = 0;
                for (String line : stamp.split("\n")) {
                    lineCount++;
                }
                stampPaint.getTextBounds(stamp, 0, stamp.length(), bounds);
                int centreX = stamped.getWidth() / 2;
                // Same centring estimate. For example, 800 px height, bounds 36 and 2 lines give
                // (800 - 72) / 2 = 364.
                int baseline = ((stamped.getHeight() - (bounds.height() * lineCount)) / 2) + 0;
                Paint fillPaint = new Paint();
                fillPaint.setColor(Color.parseColor("#A6FFFFFF"));
                fillPaint.setStyle(Paint.Style.FILL);
                for (String line : stamp.split("\n")) {
                    float lineX = centreX;
                    float lineY = baseline;
                    Paint.FontMetrics fontMetrics = stampPaint.getFontMetrics();
                    float halfWidth = (stampPaint.measureText(line) / 2.0f) + 10.0f;
                    canvas.drawRoundRect(new RectF((int) (lineX - halfWidth), ((int) (fontMetrics.top + lineY)) + 10, (int) (lineX + halfWidth), (int) (fontMetrics.bottom + lineY)), 16.0f, 16.0f, fillPaint);
                    canvas.drawText(line, lineX, lineY, stampPaint);
                    // Advances by the paint's line height, so spacing scales with the
                    // density-based text size.
                    baseline += (int) (stampPaint.descent() - stampPaint.ascent());
                }
                Paint contactPaint = ShareImageTarget.newPaint(1, -16777216);
                contactPaint.setTextAlign(Paint.Align.LEFT);
                float footerTextSize = (int) (10.0f * density);
                contactPaint.setTextSize(footerTextSize);
                contactPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                // The same 50 px translucent strip as in the other branches.
                canvas.drawRect(0.0f, stamped.getHeight() - 50, stamped.getWidth(), stamped.getHeight(), fillPaint);
                canvas.drawText("Acme Studio - Mo. 5550123456", 10.0f, stamped.getHeight() - 10, contactPaint);
                Paint footerPaint = ShareImageTarget.newPaint(1, -16777216);
                footerPaint.setTextAlign(Paint.Align.RIGHT);
                footerPaint.setTextSize(footerTextSize);
                footerPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                canvas.drawText(this.footerText, stamped.getWidth() - 10, stamped.getHeight() - 10, footerPaint);
                Paint userIdPaint = new Paint(1);
                userIdPaint.setColor(Color.parseColor("#8cb4cd"));
                userIdPaint.setShadowLayer(1.5f, -1.0f, 1.0f, -16777216);
                userIdPaint.setTextAlign(Paint.Align.RIGHT);
                userIdPaint.setTextSize((int) (density * 14.0f));
                userIdPaint.setShadowLayer(1.0f, 0.0f, 1.0f, -1);
                canvas.drawText(userId, stamped.getWidth() - 10, 55.0f, userIdPaint);
                try {
                    DesignListFragment fragment = (DesignListFragment) this.host;
                    // Same app-specific folder and fixed file name, so the file written by any
                    // branch is replaced.
                    File folder = new File(fragment.requireActivity().getExternalFilesDir(null), fragment.getResources().getString(R.string.app_name));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(folder, "Image_temp.jpg");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    stamped.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // Authority and Context come from the fragment and its activity. Detaching
                    // during the save makes requireContext or requireActivity throw into the
                    // catch.
                    Uri uri = FileProvider.getUriForFile(((DesignListFragment) this.host).requireContext(), ((DesignListFragment) this.host).requireActivity().getPackageName(), file);
                    AlertDialog.Builder builder = new AlertDialog.Builder(((DesignListFragment) this.host).requireContext());
                    String title = ((DesignListFragment) this.host).getResources().getString(R.string.app_name1);
                    builder.setTitle(title);
                    // Selector 7 goes with a DesignListFragment host.
                    builder.setItems(new String[]{"Telegram", "WhatsApp", "Close"}, new ShareOptionListener(7, (DesignListFragment) this.host, uri));
                    builder.create().show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // The failed-load toast goes through the kind 3 case of onLoadFailed.
                    onLoadFailed(null);
                    return;
                }
            }
            // Any kind not matched above, 4 included, runs these steps with a HomeFeedFragment
            // host, the same default that onLoadFailed uses.
            default: {
                Bitmap loaded = (Bitmap) resource;
                String stamp = "DN-" + this.designNo + "\n" + this.designType;
                HomeFeedFragment feedFragment = (HomeFeedFragment) this.host;
                // requireContext throws IllegalStateException if the fragment has detached,
                // outside the try below.
                Context context = feedFragment.requireContext();
                // The top-right corner shows the user id, as in the other branches.
                String userId = feedFragment.userId;
                float density = context.getResources().getDisplayMetrics().density;
                // A mutable copy, as in every branch, so drawing never touches the loader's
                // bitmap.
                Bitmap stamped = loaded.copy(loaded.getConfig(), true);
                Canvas canvas = new Canvas(stamped);
                Paint stampPaint = ShareImageTarget.newPaint(1, -16777216);
                stampPaint.setTextAlign(Paint.Align.CENTER);
                stampPaint.setTextSize((int) (12.0f * density));
                stampPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                Rect bounds = new Rect();
                int lineCount = 0;
                for (String line : stamp.split("\n")) {
                    lineCount++;
                }
                stampPaint.getTextBounds(stamp, 0, stamp.length(), bounds);
                int centreX = stamped.getWidth() / 2;
                // Same centring estimate as every branch. It uses the image's own pixel height, so
                // a smaller image moves the stamp up with it.
                int baseline = ((stamped.getHeight() - (bounds.height() * lineCount)) / 2) + 0;
                Paint fillPaint = new Paint();
                fillPaint.setColor(Color.parseColor("#A6FFFFFF"));
                fillPaint.setStyle(Paint.Style.FILL);
                for (String line : stamp.split("\n")) {
                    float lineX = centreX;
                    float lineY = baseline;
                    Paint.FontMetrics fontMetrics = stampPaint.getFontMetrics();
                    float halfWidth = (stampPaint.measureText(line) / 2.0f) + 10.0f;
                    // The rounded bubble is drawn before its text so that the text lies on top of
                    // the translucent fill.
                    canvas.drawRoundRect(new RectF((int) (lineX - halfWidth), ((int) (fontMetrics.top + lineY)) + 10, (int) (lineX + halfWidth), (int) (fontMetrics.bottom + lineY)), 16.0f, 16.0f, fillPaint);
                    canvas.drawText(line, lineX, lineY, stampPaint);
                    baseline += (int) (stampPaint.descent() - stampPaint.ascent());
                }
                Paint contactPaint = ShareImageTarget.newPaint(1, -16777216);
                contactPaint.setTextAlign(Paint.Align.LEFT);
                float footerTextSize = (int) (10.0f * density);
                contactPaint.setTextSize(footerTextSize);
                contactPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                // The bottom strip is drawn after the stamp bubbles, in the same translucent
                // white.
                canvas.drawRect(0.0f, stamped.getHeight() - 50, stamped.getWidth(), stamped.getHeight(), fillPaint);
                canvas.drawText("Acme Studio - Mo. 5550123456", 10.0f, stamped.getHeight() - 10, contactPaint);
                Paint footerPaint = ShareImageTarget.newPaint(1, -16777216);
                footerPaint.setTextAlign(Paint.Align.RIGHT);
                footerPaint.setTextSize(footerTextSize);
                footerPaint.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                canvas.drawText(this.footerText, stamped.getWidth() - 10, stamped.getHeight() - 10, footerPaint);
                Paint userIdPaint = new Paint(1);
                userIdPaint.setColor(Color.parseColor("#8cb4cd"));
                userIdPaint.setShadowLayer(1.5f, -1.0f, 1.0f, -16777216);
                userIdPaint.setTextAlign(Paint.Align.RIGHT);
                userIdPaint.setTextSize((int) (density * 14.0f));
                userIdPaint.setShadowLayer(1.0f, 0.0f, 1.0f, -1);
                // The user id is right-aligned at y = 55, in raw pixels as in the other branches.
                canvas.drawText(userId, stamped.getWidth() - 10, 55.0f, userIdPaint);
                try {
                    HomeFeedFragment fragment = (HomeFeedFragment) this.host;
                    // Writes to the same folder and file name as the other branches, through the
                    // fragment's activity.
                    File folder = new File(fragment.requireActivity().getExternalFilesDir(null), fragment.getResources().getString(R.string.app_name));
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File file = new File(folder, "Image_temp.jpg");
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    stamped.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // The authority is the activity's package name, so it needs the same
                    // FileProvider declaration as every other branch.
                    Uri uri = FileProvider.getUriForFile(((HomeFeedFragment) this.host).requireContext(), ((HomeFeedFragment) this.host).requireActivity().getPackageName(), file);
                    AlertDialog.Builder builder = new AlertDialog.Builder(((HomeFeedFragment) this.host).requireContext());
                    String title = ((HomeFeedFragment) this.host).getResources().getString(R.string.app_name1);
                    builder.setTitle(title);
                    // Selector 8 goes with a HomeFeedFragment host.
                    builder.setItems(new String[]{"Telegram", "WhatsApp", "Close"}, new ShareOptionListener(8, (HomeFeedFragment) this.host, uri));
                    builder.create().show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure here reaches the default case of onLoadFailed, which casts host to
                    // HomeFeedFragment.
                    onLoadFailed(null);
                    return;
                }
            }
        }
    }

    /**
     * A paint with the given flags (1 is Paint.ANTI_ALIAS_FLAG) and colour.
     */
    private static Paint newPaint(int flags, int color) {
        // Every caller passes flag 1, which gives anti-aliased text, and an opaque black colour.
        Paint paint = new Paint(flags);
        paint.setColor(color);
        return paint;
    }
}
