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
 * Stamps the design number and name onto a loaded image, saves it as a temporary JPEG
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
    public final Object host;
    public final String designNo;
    public final String designName;
    public final String footerText;

    /**
     * No argument is checked here. A null designNo or designName prints as "null" in the stamp,
     * and a mismatched kind and host fail only later, inside a callback.
     */
    public ShareImageTarget(Object host, String designNo, String designName, String footerText, int kind) {
        this.kind = kind;
        this.host = host;
        this.designNo = designNo;
        this.designName = designName;
        this.footerText = footerText;
    }

    /**
     * Shows a short toast in the host's context. Duration 0 is Toast.LENGTH_SHORT. No file is
     * written and no dialog is shown on this path.
     */
    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        switch (kind) {
            case 0:
                android.widget.Toast.makeText((FavouriteActivity) host, "Something went wrong. Please try again.", 0).show();
                return;
            case 1:
                android.widget.Toast.makeText((SearchDesignViewActivity) host, "Something went wrong. Please try again.", 0).show();
                return;
            case 2:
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
     * Nothing is held that needs releasing, so every kind returns without work.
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
     * Draws on a copy of the loaded bitmap, writes it to one fixed file, then offers share
     * choices. The five branches run the same steps and differ only in host type, how context and
     * resources are reached, the text drawn at the top right and the selector passed to
     * ShareOptionListener. A change to one branch must be repeated in the other four.
     */
    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        switch (kind) {
            case 0: {
                Bitmap result = (Bitmap) obj;
                String str = "DN-" + this.designNo + "\n" + this.designName;
                FavouriteActivity favouriteActivity = (FavouriteActivity) this.host;
                String str2 = favouriteActivity.userId;
                float f = favouriteActivity.getResources().getDisplayMetrics().density;
                // Canvas needs a mutable bitmap, and the loaded one may be immutable or shared.
                // Passing true asks for a mutable copy, so the stamp never touches the source
                // image.
                Bitmap copy = result.copy(result.getConfig(), true);
                Canvas canvas = new Canvas(copy);
                Paint b = ShareImageTarget.newPaint(1, -16777216);
                b.setTextAlign(Paint.Align.CENTER);
                // Text sizes scale with screen density and are cut to whole pixels. At density 2.0
                // this is 24 px; at 2.625 it is 31 px (31.5 truncated).
                b.setTextSize((int) (12.0f * f));
                b.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                Rect rect = new Rect();
                // Counts the lines of the stamp. With the "DN-<no>\n<name>" format this is 2,
                // unless designName itself contains line breaks.
                int length = 0;
                for (String str3 : str.split("\n")) {
                    length++;
                }
                // The bounds are measured over the whole string, newline included, and then
                // multiplied by the line count to estimate the block height.
                b.getTextBounds(str, 0, str.length(), rect);
                int width = copy.getWidth() / 2;
                // This is the baseline of the first line, chosen so the block sits roughly in the
                // vertical middle. Example: a 1000 px high image, bounds height 30 and 2 lines
                // give (1000 - 60) / 2 = 470.
                int height = ((copy.getHeight() - (rect.height() * length)) / 2) + 0;
                Paint paint = new Paint();
                // Alpha A6 is 166 of 255, about 65% opaque white. The same paint fills the pills
                // behind the text lines and the footer band.
                paint.setColor(Color.parseColor("#A6FFFFFF"));
                paint.setStyle(Paint.Style.FILL);
                for (String str4 : str.split("\n")) {
                    float f2 = width;
                    float f3 = height;
                    Paint.FontMetrics fontMetrics = b.getFontMetrics();
                    // Half the line width plus 10 px of padding on each side, because the text is
                    // centre-aligned on x = width / 2. Example: a 120 px line gives a pill from
                    // centre - 70 to centre + 70.
                    float measureText = (b.measureText(str4) / 2.0f) + 10.0f;
                    // FontMetrics.top is negative, so top + baseline reaches above the glyphs; the
                    // +10 then trims the pill's top edge. The bottom follows the font's bottom
                    // below the baseline. Corner radius is 16 px.
                    canvas.drawRoundRect(new RectF((int) (f2 - measureText), ((int) (fontMetrics.top + f3)) + 10, (int) (f2 + measureText), (int) (fontMetrics.bottom + f3)), 16.0f, 16.0f, paint);
                    canvas.drawText(str4, f2, f3, b);
                    // Moves the next baseline down by one line height (descent - ascent), using
                    // the paint's current text size.
                    height += (int) (b.descent() - b.ascent());
                }
                Paint b2 = ShareImageTarget.newPaint(1, -16777216);
                b2.setTextAlign(Paint.Align.LEFT);
                float f4 = (int) (10.0f * f);
                b2.setTextSize(f4);
                b2.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                // The footer band is always 50 px high whatever the density, while the footer text
                // size does scale with density. On dense screens the text can outgrow the band.
                canvas.drawRect(0.0f, copy.getHeight() - 50, copy.getWidth(), copy.getHeight(), paint);
                // Left-aligned at x = 10, with the baseline 10 px above the bottom edge.
                canvas.drawText("Acme Studio - Mo. 5550123456", 10.0f, copy.getHeight() - 10, b2);
                Paint b3 = ShareImageTarget.newPaint(1, -16777216);
                b3.setTextAlign(Paint.Align.RIGHT);
                b3.setTextSize(f4);
                b3.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                // Right-aligned so it ends 10 px from the right edge, on the same baseline as the
                // left footer text. Long texts on both sides can overlap on narrow images.
                canvas.drawText(this.footerText, copy.getWidth() - 10, copy.getHeight() - 10, b3);
                // Flag 1 is Paint.ANTI_ALIAS_FLAG.
                Paint paint2 = new Paint(1);
                paint2.setColor(Color.parseColor("#8cb4cd"));
                paint2.setShadowLayer(1.5f, -1.0f, 1.0f, -16777216);
                paint2.setTextAlign(Paint.Align.RIGHT);
                paint2.setTextSize((int) (f * 14.0f));
                // A later setShadowLayer call replaces the earlier one, so this 1 px shadow offset
                // straight down is the one drawn.
                paint2.setShadowLayer(1.0f, 0.0f, 1.0f, -1);
                // The top-right text is this host's userId. Its baseline is fixed at y = 55 px
                // while its size scales with density, so large sizes rise close to the top edge.
                canvas.drawText(str2, copy.getWidth() - 10, 55.0f, paint2);
                try {
                    FavouriteActivity favouriteActivity2 = (FavouriteActivity) this.host;
                    // The folder lives in the app's external files directory and is named after
                    // the app_name string. A failed mkdirs is not checked here; it only shows up
                    // as an exception when the stream opens.
                    File file = new File(favouriteActivity2.getExternalFilesDir(null), favouriteActivity2.getResources().getString(R.string.app_name));
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // Every share from any host reuses this one file name, so each share
                    // overwrites the previous image.
                    File file2 = new File(file, "Image_temp.jpg");
                    FileOutputStream fileOutputStream = new FileOutputStream(file2);
                    // Quality 100 is the largest setting. JPEG keeps no alpha, so any transparent
                    // parts of the source are flattened in the saved file.
                    copy.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // The authority is the package name, so a FileProvider must be declared with
                    // exactly that authority, and the folder above must be covered by its paths.
                    // Otherwise this throws IllegalArgumentException, which the catch below
                    // reports with the failed-load toast.
                    Uri uri = FileProvider.getUriForFile((Context) this.host, ((FavouriteActivity) this.host).getPackageName(), file2);
                    AlertDialog.Builder litepalBuilder = new AlertDialog.Builder((Context) this.host);
                    String string = ((FavouriteActivity) this.host).getResources().getString(R.string.app_name1);
                    litepalBuilder.setTitle(string);
                    // Each host branch pairs its own selector value with its own host and the
                    // file's uri. Keep the three labels and that pairing together when editing.
                    litepalBuilder.setItems(new String[]{"Telegram", "WhatsApp", "Close"}, new ShareOptionListener(1, (FavouriteActivity) this.host, uri));
                    litepalBuilder.create().show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoadFailed(null);
                    return;
                }
            }
            // Same steps as kind 0, with SearchDesignViewActivity as the host and selector 5 for
            // the share options.
            case 1: {
                Bitmap result2 = (Bitmap) obj;
                String str5 = "DN-" + this.designNo + "\n" + this.designName;
                SearchDesignViewActivity searchDesignViewActivity = (SearchDesignViewActivity) this.host;
                String str6 = searchDesignViewActivity.userId;
                float f5 = searchDesignViewActivity.getResources().getDisplayMetrics().density;
                Bitmap copy2 = result2.copy(result2.getConfig(), true);
                Canvas canvas2 = new Canvas(copy2);
                Paint b4 = ShareImageTarget.newPaint(1, -16777216);
                b4.setTextAlign(Paint.Align.CENTER);
                b4.setTextSize((int) (12.0f * f5));
                b4.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                Rect rect2 = new Rect();
                int length2 = 0;
                for (String str7 : str5.split("\n")) {
                    length2++;
                }
                b4.getTextBounds(str5, 0, str5.length(), rect2);
                int width2 = copy2.getWidth() / 2;
                int height2 = ((copy2.getHeight() - (rect2.height() * length2)) / 2) + 0;
                Paint paint3 = new Paint();
                paint3.setColor(Color.parseColor("#A6FFFFFF"));
                paint3.setStyle(Paint.Style.FILL);
                for (String str8 : str5.split("\n")) {
                    float f6 = width2;
                    float f7 = height2;
                    Paint.FontMetrics fontMetrics2 = b4.getFontMetrics();
                    float measureText2 = (b4.measureText(str8) / 2.0f) + 10.0f;
                    canvas2.drawRoundRect(new RectF((int) (f6 - measureText2), ((int) (fontMetrics2.top + f7)) + 10, (int) (f6 + measureText2), (int) (fontMetrics2.bottom + f7)), 16.0f, 16.0f, paint3);
                    canvas2.drawText(str8, f6, f7, b4);
                    height2 += (int) (b4.descent() - b4.ascent());
                }
                Paint b5 = ShareImageTarget.newPaint(1, -16777216);
                b5.setTextAlign(Paint.Align.LEFT);
                float f8 = (int) (10.0f * f5);
                b5.setTextSize(f8);
                b5.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                canvas2.drawRect(0.0f, copy2.getHeight() - 50, copy2.getWidth(), copy2.getHeight(), paint3);
                canvas2.drawText("Acme Studio - Mo. 5550123456", 10.0f, copy2.getHeight() - 10, b5);
                Paint b6 = ShareImageTarget.newPaint(1, -16777216);
                b6.setTextAlign(Paint.Align.RIGHT);
                b6.setTextSize(f8);
                b6.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                canvas2.drawText(this.footerText, copy2.getWidth() - 10, copy2.getHeight() - 10, b6);
                Paint paint4 = new Paint(1);
                paint4.setColor(Color.parseColor("#8cb4cd"));
                paint4.setShadowLayer(1.5f, -1.0f, 1.0f, -16777216);
                paint4.setTextAlign(Paint.Align.RIGHT);
                paint4.setTextSize((int) (f5 * 14.0f));
                paint4.setShadowLayer(1.0f, 0.0f, 1.0f, -1);
                canvas2.drawText(str6, copy2.getWidth() - 10, 55.0f, paint4);
                try {
                    SearchDesignViewActivity searchDesignViewActivity2 = (SearchDesignViewActivity) this.host;
                    File file3 = new File(searchDesignViewActivity2.getExternalFilesDir(null), searchDesignViewActivity2.getResources().getString(R.string.app_name));
                    if (!file3.exists()) {
                        file3.mkdirs();
                    }
                    File file4 = new File(file3, "Image_temp.jpg");
                    FileOutputStream fileOutputStream2 = new FileOutputStream(file4);
                    copy2.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream2);
                    fileOutputStream2.flush();
                    fileOutputStream2.close();
                    Uri uri2 = FileProvider.getUriForFile((Context) this.host, ((SearchDesignViewActivity) this.host).getPackageName(), file4);
                    AlertDialog.Builder litepalBuilder2 = new AlertDialog.Builder((Context) this.host);
                    String string2 = ((SearchDesignViewActivity) this.host).getResources().getString(R.string.app_name1);
                    litepalBuilder2.setTitle(string2);
                    litepalBuilder2.setItems(new String[]{"Telegram", "WhatsApp", "Close"}, new ShareOptionListener(5, (SearchDesignViewActivity) this.host, uri2));
                    litepalBuilder2.create().show();
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    onLoadFailed(null);
                    return;
                }
            }
            // For fragment hosts the context, the files directory and the resources each come from
            // separate host calls. Keep each call as it stands when editing.
            case 2: {
                Bitmap result3 = (Bitmap) obj;
                String str9 = "DN-" + this.designNo + "\n" + this.designName;
                DesignDetailFragment designDetailFragment = (DesignDetailFragment) this.host;
                // Density is read from this context's resources rather than from the host
                // directly.
                Context context = designDetailFragment.requireContext();
                String str10 = designDetailFragment.userId;
                float f9 = context.getResources().getDisplayMetrics().density;
                Bitmap copy3 = result3.copy(result3.getConfig(), true);
                Canvas canvas3 = new Canvas(copy3);
                Paint b7 = ShareImageTarget.newPaint(1, -16777216);
                b7.setTextAlign(Paint.Align.CENTER);
                b7.setTextSize((int) (12.0f * f9));
                b7.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                Rect rect3 = new Rect();
                int length3 = 0;
                for (String str11 : str9.split("\n")) {
                    length3++;
                }
                b7.getTextBounds(str9, 0, str9.length(), rect3);
                int width3 = copy3.getWidth() / 2;
                int height3 = ((copy3.getHeight() - (rect3.height() * length3)) / 2) + 0;
                Paint paint5 = new Paint();
                paint5.setColor(Color.parseColor("#A6FFFFFF"));
                paint5.setStyle(Paint.Style.FILL);
                for (String str12 : str9.split("\n")) {
                    float f10 = width3;
                    float f11 = height3;
                    Paint.FontMetrics fontMetrics3 = b7.getFontMetrics();
                    float measureText3 = (b7.measureText(str12) / 2.0f) + 10.0f;
                    canvas3.drawRoundRect(new RectF((int) (f10 - measureText3), ((int) (fontMetrics3.top + f11)) + 10, (int) (f10 + measureText3), (int) (fontMetrics3.bottom + f11)), 16.0f, 16.0f, paint5);
                    canvas3.drawText(str12, f10, f11, b7);
                    height3 += (int) (b7.descent() - b7.ascent());
                }
                Paint b8 = ShareImageTarget.newPaint(1, -16777216);
                b8.setTextAlign(Paint.Align.LEFT);
                float f12 = (int) (10.0f * f9);
                b8.setTextSize(f12);
                b8.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                canvas3.drawRect(0.0f, copy3.getHeight() - 50, copy3.getWidth(), copy3.getHeight(), paint5);
                canvas3.drawText("Acme Studio - Mo. 5550123456", 10.0f, copy3.getHeight() - 10, b8);
                Paint b9 = ShareImageTarget.newPaint(1, -16777216);
                b9.setTextAlign(Paint.Align.RIGHT);
                b9.setTextSize(f12);
                b9.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                canvas3.drawText(this.footerText, copy3.getWidth() - 10, copy3.getHeight() - 10, b9);
                Paint paint6 = new Paint(1);
                paint6.setColor(Color.parseColor("#8cb4cd"));
                paint6.setShadowLayer(1.5f, -1.0f, 1.0f, -16777216);
                paint6.setTextAlign(Paint.Align.RIGHT);
                paint6.setTextSize((int) (f9 * 14.0f));
                paint6.setShadowLayer(1.0f, 0.0f, 1.0f, -1);
                canvas3.drawText(str10, copy3.getWidth() - 10, 55.0f, paint6);
                try {
                    DesignDetailFragment designDetailFragment2 = (DesignDetailFragment) this.host;
                    File file5 = new File(designDetailFragment2.requireActivity().getExternalFilesDir(null), designDetailFragment2.getResources().getString(R.string.app_name));
                    if (!file5.exists()) {
                        file5.mkdirs();
                    }
                    File file6 = new File(file5, "Image_temp.jpg");
                    FileOutputStream fileOutputStream3 = new FileOutputStream(file6);
                    copy3.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream3);
                    fileOutputStream3.flush();
                    fileOutputStream3.close();
                    // The provider call and the dialog use the context from R(), while the package
                    // name comes from Q().
                    Uri uri3 = FileProvider.getUriForFile(((DesignDetailFragment) this.host).requireContext(), ((DesignDetailFragment) this.host).requireActivity().getPackageName(), file6);
                    AlertDialog.Builder litepalBuilder3 = new AlertDialog.Builder(((DesignDetailFragment) this.host).requireContext());
                    String string3 = ((DesignDetailFragment) this.host).getResources().getString(R.string.app_name1);
                    litepalBuilder3.setTitle(string3);
                    // Selector 6 goes with a DesignDetailFragment host.
                    litepalBuilder3.setItems(new String[]{"Telegram", "WhatsApp", "Close"}, new ShareOptionListener(6, (DesignDetailFragment) this.host, uri3));
                    litepalBuilder3.create().show();
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    onLoadFailed(null);
                    return;
                }
            }
            // Same steps as kind 2, with DesignListFragment as the host and selector 7.
            case 3: {
                Bitmap result4 = (Bitmap) obj;
                String str13 = "DN-" + this.designNo + "\n" + this.designName;
                DesignListFragment designListFragment = (DesignListFragment) this.host;
                Context context2 = designListFragment.requireContext();
                String str14 = designListFragment.userId;
                float f13 = context2.getResources().getDisplayMetrics().density;
                Bitmap copy4 = result4.copy(result4.getConfig(), true);
                Canvas canvas4 = new Canvas(copy4);
                Paint b10 = ShareImageTarget.newPaint(1, -16777216);
                b10.setTextAlign(Paint.Align.CENTER);
                b10.setTextSize((int) (12.0f * f13));
                b10.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                Rect rect4 = new Rect();
                int length4 = 0;
                for (String str15 : str13.split("\n")) {
                    length4++;
                }
                b10.getTextBounds(str13, 0, str13.length(), rect4);
                int width4 = copy4.getWidth() / 2;
                int height4 = ((copy4.getHeight() - (rect4.height() * length4)) / 2) + 0;
                Paint paint7 = new Paint();
                paint7.setColor(Color.parseColor("#A6FFFFFF"));
                paint7.setStyle(Paint.Style.FILL);
                for (String str16 : str13.split("\n")) {
                    float f14 = width4;
                    float f15 = height4;
                    Paint.FontMetrics fontMetrics4 = b10.getFontMetrics();
                    float measureText4 = (b10.measureText(str16) / 2.0f) + 10.0f;
                    canvas4.drawRoundRect(new RectF((int) (f14 - measureText4), ((int) (fontMetrics4.top + f15)) + 10, (int) (f14 + measureText4), (int) (fontMetrics4.bottom + f15)), 16.0f, 16.0f, paint7);
                    canvas4.drawText(str16, f14, f15, b10);
                    height4 += (int) (b10.descent() - b10.ascent());
                }
                Paint b11 = ShareImageTarget.newPaint(1, -16777216);
                b11.setTextAlign(Paint.Align.LEFT);
                float f16 = (int) (10.0f * f13);
                b11.setTextSize(f16);
                b11.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                canvas4.drawRect(0.0f, copy4.getHeight() - 50, copy4.getWidth(), copy4.getHeight(), paint7);
                canvas4.drawText("Acme Studio - Mo. 5550123456", 10.0f, copy4.getHeight() - 10, b11);
                Paint b12 = ShareImageTarget.newPaint(1, -16777216);
                b12.setTextAlign(Paint.Align.RIGHT);
                b12.setTextSize(f16);
                b12.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                canvas4.drawText(this.footerText, copy4.getWidth() - 10, copy4.getHeight() - 10, b12);
                Paint paint8 = new Paint(1);
                paint8.setColor(Color.parseColor("#8cb4cd"));
                paint8.setShadowLayer(1.5f, -1.0f, 1.0f, -16777216);
                paint8.setTextAlign(Paint.Align.RIGHT);
                paint8.setTextSize((int) (f13 * 14.0f));
                paint8.setShadowLayer(1.0f, 0.0f, 1.0f, -1);
                canvas4.drawText(str14, copy4.getWidth() - 10, 55.0f, paint8);
                try {
                    DesignListFragment designListFragment2 = (DesignListFragment) this.host;
                    File file7 = new File(designListFragment2.requireActivity().getExternalFilesDir(null), designListFragment2.getResources().getString(R.string.app_name));
                    if (!file7.exists()) {
                        file7.mkdirs();
                    }
                    File file8 = new File(file7, "Image_temp.jpg");
                    FileOutputStream fileOutputStream4 = new FileOutputStream(file8);
                    copy4.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream4);
                    fileOutputStream4.flush();
                    fileOutputStream4.close();
                    Uri uri4 = FileProvider.getUriForFile(((DesignListFragment) this.host).requireContext(), ((DesignListFragment) this.host).requireActivity().getPackageName(), file8);
                    AlertDialog.Builder litepalBuilder4 = new AlertDialog.Builder(((DesignListFragment) this.host).requireContext());
                    String string4 = ((DesignListFragment) this.host).getResources().getString(R.string.app_name1);
                    litepalBuilder4.setTitle(string4);
                    litepalBuilder4.setItems(new String[]{"Telegram", "WhatsApp", "Close"}, new ShareOptionListener(7, (DesignListFragment) this.host, uri4));
                    litepalBuilder4.create().show();
                    return;
                } catch (Exception e4) {
                    e4.printStackTrace();
                    onLoadFailed(null);
                    return;
                }
            }
            // Covers kind 4 and every other unmatched value.
            default: {
                Bitmap result5 = (Bitmap) obj;
                String str17 = "DN-" + this.designNo + "\n" + this.designName;
                HomeFeedFragment designDetailFragment22 = (HomeFeedFragment) this.host;
                Context context3 = designDetailFragment22.requireContext();
                // The top-right corner shows the user id, as in the other branches.
                String str18 = designDetailFragment22.userId;
                float f17 = context3.getResources().getDisplayMetrics().density;
                Bitmap copy5 = result5.copy(result5.getConfig(), true);
                Canvas canvas5 = new Canvas(copy5);
                Paint b13 = ShareImageTarget.newPaint(1, -16777216);
                b13.setTextAlign(Paint.Align.CENTER);
                b13.setTextSize((int) (12.0f * f17));
                b13.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                Rect rect5 = new Rect();
                int length5 = 0;
                for (String str19 : str17.split("\n")) {
                    length5++;
                }
                b13.getTextBounds(str17, 0, str17.length(), rect5);
                int width5 = copy5.getWidth() / 2;
                int height5 = ((copy5.getHeight() - (rect5.height() * length5)) / 2) + 0;
                Paint paint9 = new Paint();
                paint9.setColor(Color.parseColor("#A6FFFFFF"));
                paint9.setStyle(Paint.Style.FILL);
                for (String str20 : str17.split("\n")) {
                    float f18 = width5;
                    float f19 = height5;
                    Paint.FontMetrics fontMetrics5 = b13.getFontMetrics();
                    float measureText5 = (b13.measureText(str20) / 2.0f) + 10.0f;
                    canvas5.drawRoundRect(new RectF((int) (f18 - measureText5), ((int) (fontMetrics5.top + f19)) + 10, (int) (f18 + measureText5), (int) (fontMetrics5.bottom + f19)), 16.0f, 16.0f, paint9);
                    canvas5.drawText(str20, f18, f19, b13);
                    height5 += (int) (b13.descent() - b13.ascent());
                }
                Paint b14 = ShareImageTarget.newPaint(1, -16777216);
                b14.setTextAlign(Paint.Align.LEFT);
                float f20 = (int) (10.0f * f17);
                b14.setTextSize(f20);
                b14.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                canvas5.drawRect(0.0f, copy5.getHeight() - 50, copy5.getWidth(), copy5.getHeight(), paint9);
                canvas5.drawText("Acme Studio - Mo. 5550123456", 10.0f, copy5.getHeight() - 10, b14);
                Paint b15 = ShareImageTarget.newPaint(1, -16777216);
                b15.setTextAlign(Paint.Align.RIGHT);
                b15.setTextSize(f20);
                b15.setShadowLayer(1.0f, 1.0f, 1.0f, -16776961);
                canvas5.drawText(this.footerText, copy5.getWidth() - 10, copy5.getHeight() - 10, b15);
                Paint paint10 = new Paint(1);
                paint10.setColor(Color.parseColor("#8cb4cd"));
                paint10.setShadowLayer(1.5f, -1.0f, 1.0f, -16777216);
                paint10.setTextAlign(Paint.Align.RIGHT);
                paint10.setTextSize((int) (f17 * 14.0f));
                paint10.setShadowLayer(1.0f, 0.0f, 1.0f, -1);
                canvas5.drawText(str18, copy5.getWidth() - 10, 55.0f, paint10);
                try {
                    HomeFeedFragment designDetailFragment23 = (HomeFeedFragment) this.host;
                    File file9 = new File(designDetailFragment23.requireActivity().getExternalFilesDir(null), designDetailFragment23.getResources().getString(R.string.app_name));
                    if (!file9.exists()) {
                        file9.mkdirs();
                    }
                    File file10 = new File(file9, "Image_temp.jpg");
                    FileOutputStream fileOutputStream5 = new FileOutputStream(file10);
                    copy5.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream5);
                    fileOutputStream5.flush();
                    fileOutputStream5.close();
                    Uri uri5 = FileProvider.getUriForFile(((HomeFeedFragment) this.host).requireContext(), ((HomeFeedFragment) this.host).requireActivity().getPackageName(), file10);
                    AlertDialog.Builder litepalBuilder5 = new AlertDialog.Builder(((HomeFeedFragment) this.host).requireContext());
                    String string5 = ((HomeFeedFragment) this.host).getResources().getString(R.string.app_name1);
                    litepalBuilder5.setTitle(string5);
                    // Selector 8 goes with a HomeFeedFragment host.
                    litepalBuilder5.setItems(new String[]{"Telegram", "WhatsApp", "Close"}, new ShareOptionListener(8, (HomeFeedFragment) this.host, uri5));
                    litepalBuilder5.create().show();
                    return;
                } catch (Exception e5) {
                    e5.printStackTrace();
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
        Paint paint = new Paint(flags);
        paint.setColor(color);
        return paint;
    }
}
