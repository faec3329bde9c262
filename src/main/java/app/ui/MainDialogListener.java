/*
 * Runs the follow-up work for the positive button of dialogs on several screens. Depending on
 * kind, it opens the store page for a required update, starts a PDF payment order, creates a
 * package order, reloads packages, closes the splash, reloads the home feed or a design page, or
 * reloads wallet history. The PDF payment and wallet branches show loading before they enqueue an
 * ApiClient call. The callback of that call receives the owning screen.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.cart.HomeFeedFragment;
import app.cart.DesignGridFragment;
import app.cart.PaymentCallback;
import app.cart.WalletFragment;
import app.error.PackagePurchaseCallback;

import com.selbeto.mahalaxmidesign.activity.PDFActivity;
import com.selbeto.mahalaxmidesign.activity.PackageActivity;
import com.selbeto.mahalaxmidesign.activity.SplashActivity;
import com.google.gson.JsonObject;

import click.ActionHandler;
import dispatch.MultiListener;
import app.api.ApiService;
import app.api.ApiClient;
import retrofit2.Call;

/**
 * One dialog-button handler for several screens. "kind" picks the branch, and target must be the
 * object that branch casts it to.
 */
public final class MainDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public MainDialogListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                VersionCheckListener versionCheckListener = (VersionCheckListener) this.target;
                // Builds the Play Store details link for this app's own package name.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + versionCheckListener.activity.getPackageName());
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                try {
                    versionCheckListener.activity.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // If no app can open the link, the error is only printed, and the activity
                // finishes either way.
                versionCheckListener.activity.finish();
                return;
            case 1:
                dialog.cancel();
                PDFActivity pdfActivity = ((PdfButtonClickListener) this.target).activity;
                // A price of zero or less starts no order; the dialog is only cancelled.
                if (pdfActivity.price > 0.0d) {
                    pdfActivity.paymentMode = "Razorpay";
                    pdfActivity.showLoading();
                    // The price is multiplied by 100 and truncated to an int. For example, 149.5
                    // gives 14950, and 0.999 gives 99.9, which is sent as 99.
                    int finalAmount = (int) (pdfActivity.price * 100.0d);
                    ApiService api = (ApiService) ApiClient.getInstance().getApi();
                    Call<JsonObject> call = api.createOrder(finalAmount);
                    // PdfPaymentCallback in mode 1 reads razorpayOrderId from the reply and opens
                    // checkout with it.
                    call.enqueue(new PdfPaymentCallback(pdfActivity, 1));
                    return;
                }
                return;
            case 2:
                dialog.cancel();
                ActionHandler holder = (ActionHandler) this.target;
                // The per-unit price uses integer division: amount 1000 and productQty "3" give
                // 333. productQty must parse as a nonzero integer. The result is only logged.
                int offerPrice = ((PackageActivity) ((MultiListener) holder.callback).target).amount / Integer.parseInt(((PackageActivity) ((MultiListener) holder.callback).target).productQty);
                Log.e("Package", "Offer Amount==" + ((PackageActivity) ((MultiListener) holder.callback).target).amount);
                Log.e("Package", "productPrice==" + String.valueOf(offerPrice));
                Log.e("Package", "offerPercentage==" + ((PackageActivity) ((MultiListener) holder.callback).target).offerPercentage);
                Log.e("Package", "productQty==" + ((PackageActivity) ((MultiListener) holder.callback).target).productQty);
                ((PackageActivity) ((MultiListener) holder.callback).target).createOrder();
                return;
            case 3:
                dialog.cancel();
                PackageActivity packageActivity = (PackageActivity) ((PackagePurchaseCallback) this.target).activity;
                packageActivity.loadPackages();
                return;
            case 4:
                dialog.dismiss();
                ((SplashActivity) this.target).finish();
                return;
            case 5:
                // Reloads the feed for the fragment's current categoryId; this branch and the next
                // leave the dialog as it is.
                HomeFeedFragment feedFragment = (HomeFeedFragment) ((app.cart.PagedListCallback) this.target).owner;
                feedFragment.loadFeed(feedFragment.categoryId);
                return;
            case 6:
                DesignGridFragment designGridFragment = (DesignGridFragment) ((app.cart.PagedListCallback) this.target).owner;
                // Reloads the fragment's current pageNumber, not the first page.
                designGridFragment.loadDesigns(designGridFragment.pageNumber);
                return;
            default:
                dialog.cancel();
                WalletFragment walletFragment = (WalletFragment) ((PaymentCallback) this.target).target;
                walletFragment.showLoading();
                ((ApiService) ApiClient.getInstance().getApi()).getWalletHistory("all", walletFragment.userId).enqueue(new app.callback.FragmentReplyCallback(6, walletFragment));
                return;
        }
    }
}
