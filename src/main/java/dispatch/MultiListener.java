/*
 * Routes Retrofit replies, activity results, load-more events and a Glide resource transform to
 * the object held in target, with the int kind choosing the branch and the cast applied to target.
 * Each kind expects one target type. Kind 8 takes an AboutUsActivity, 13 a PackageActivity, 14 a
 * RegistrationActivity, 16 a CompletableFuture and 19 a PageRequest, while the default branches
 * take a BalanceFragment, a HomeFeedFragment or a PagedListCallback depending on the method. The
 * layout-edge helpers read target as a RecyclerView LayoutManager, and transform reads it as
 * Resources. A kind paired with the wrong target type fails with a ClassCastException at the cast.
 */
package dispatch;

import app.adapter.ContactAdapter;
import app.adapter.HistoryAdapter;
import app.adapter.PackageAdapter;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.LayoutParams;

import app.cart.HomeFeedFragment;
import app.cart.PagedListCallback;
import app.cart.DesignGridFragment;
import app.cart.DesignListFragment;
import cart.DetailDialogListener;
import app.cart.SettingsPermissionClick;
import app.cart.BalanceFragment;

import click.ActionHandler;

import com.bumptech.glide.load.Options;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.AboutUsActivity;
import com.selbeto.mahalaxmidesign.activity.FavouriteActivity;
import com.selbeto.mahalaxmidesign.activity.LoginActivity;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.activity.OrderListActivity;
import com.selbeto.mahalaxmidesign.activity.PDFActivity;
import com.selbeto.mahalaxmidesign.activity.PackageActivity;
import com.selbeto.mahalaxmidesign.activity.RegistrationActivity;
import com.selbeto.mahalaxmidesign.model.ContactDataModel;
import com.selbeto.mahalaxmidesign.model.ContactModel;
import com.selbeto.mahalaxmidesign.model.PackageDataModel;
import com.selbeto.mahalaxmidesign.model.PackageModel;
import com.selbeto.mahalaxmidesign.model.PaymentDataModel;
import com.selbeto.mahalaxmidesign.model.PaymentModel;
import com.selbeto.mahalaxmidesign.utils.Constants;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import com.bumptech.glide.load.engine.Resource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import app.paging.PageLoader;
import paging.LoadMoreListener;

import app.util.StoragePermissions;

import app.session.SessionManager;

import request.PageRequest;

import app.ui.FavouriteDialogClickListener;
import app.ui.PermissionDialogListener;
import app.ui.OrderPermissionDialogListener;
import app.ui.PdfDialogListener;

// Shared callback for several screens: kind selects the behaviour, target holds the object it works on.
public final class MultiListener implements ResourceTransformer, Callback, ActivityResultCallback, LoadMoreListener {
    /**
     * Picks the branch in every switch below and is fixed at construction.
     */
    public final int kind;
    /**
     * Public and mutable. Any branch that dereferences it needs the matching object assigned
     * first, because the one-argument constructor leaves it null or sets it to an empty ArrayList.
     */
    public Object target;

    /**
     * Right limit of the usable area, taken as the LayoutManager width minus its right padding.
     * For example, a width of 1080 with padding 24 gives 1056.
     */
    public int getParentEnd() {
        LayoutManager layoutManager = (LayoutManager) target;
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    public MultiListener(int kind) {
        this.kind = kind;
// Kind 15 sets target to null explicitly, kind 24 leaves the field at its default null, and any
// other kind starts with an empty raw ArrayList.
switch (kind) {
 case 15 : this.target = null;
 break;
 case 24 : break;
 default : this.target = new ArrayList();break;
}
    }

    /**
     * Kind 8 only dismisses progress, while 13 and the default also hide their progress view. Kind
     * 14 re-enables submit and 16 fails the future.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        switch (this.kind) {
            case 8:
                ((AboutUsActivity) this.target).hideLoading();
                // Kind 8 only hides loading and changes no other view.
                return;
            case 13:
                PackageActivity packageActivity = (PackageActivity) this.target;
                // 8 is View.GONE, so the inline progress view is removed from layout as well as
                // the loading indicator being hidden.
                packageActivity.progress.setVisibility(8);
                packageActivity.hideLoading();
                return;
            case 14:
                RegistrationActivity registrationActivity = (RegistrationActivity) this.target;
                View submitButton = registrationActivity.submitButton;
                // The null check lets a failure arriving before the button is bound still hide
                // loading.
                if (submitButton != null) {
                    submitButton.setEnabled(true);
                }
                registrationActivity.hideLoading();
                return;
            case 16:
                ((CompletableFuture) this.target).completeExceptionally(t);
                return;
            default:
                BalanceFragment balanceFragment = (BalanceFragment) this.target;
                balanceFragment.progressBar.setVisibility(8);
                balanceFragment.dismissLoading();
                return;
        }
    }

    public final int getChildStart(View view) {
        // The cast needs RecyclerView.LayoutParams on the child, which also carry the margins read
        // below.
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // Left edge of the child, widened by its left decoration and margin. For example, left 100
        // with decoration 8 and margin 12 gives 80.
        return view.getLeft() - ((LayoutManager) this.target).getLeftDecorationWidth(view) - layoutParams.leftMargin;
    }

    /**
     * Each kind checks StoragePermissions.hasPermissions on return. Granted shows a toast. Denied shows a
     * non-cancelable dialog whose OK and Setting buttons get the same listener type with 0 and 1.
     */
    @Override
    public void onActivityResult(Object result) {
        // The result object is ignored, and the permission state is read again from the context in
        // every branch.
        switch (this.kind) {
            case 9:
                FavouriteActivity favouriteActivity = (FavouriteActivity) this.target;
                if (StoragePermissions.hasPermissions(favouriteActivity)) {
                    // 0 is Toast.LENGTH_SHORT, here and in every toast below.
                    Toast.makeText(favouriteActivity, "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(favouriteActivity, "Permission not granted", 0).show();
                Builder favouritePermissionDialog = new Builder(favouriteActivity);
                favouritePermissionDialog.setTitle("Allow permission");
                // The message embeds the app_name string resource.
                favouritePermissionDialog.setMessage("Using this " + favouriteActivity.getString(R.string.app_name) + " app need storage permission is necessary.\nPlease allow this permission.");
                favouritePermissionDialog.setCancelable(false);
                // The index is the only thing that lets the shared listener class tell OK from
                // Setting, and this instance is passed along with it.
                favouritePermissionDialog.setPositiveButton("OK", new FavouriteDialogClickListener(this, 0));
                favouritePermissionDialog.setNegativeButton("Setting", new FavouriteDialogClickListener(this, 1));
                favouritePermissionDialog.show();
                return;
            case 10:
                LoginActivity loginActivity = (LoginActivity) this.target;
                if (StoragePermissions.hasPermissions(loginActivity)) {
                    // Login and PDF also carry on when granted, while the
                    // other kinds only show the toast.
                    loginActivity.sendOtp(loginActivity.phoneNumber);
                    Toast.makeText(loginActivity, "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(loginActivity, "Permission not granted", 0).show();
                Builder loginPermissionDialog = new Builder(loginActivity);
                loginPermissionDialog.setTitle("Allow permission");
                loginPermissionDialog.setMessage("Using this " + loginActivity.getString(R.string.app_name) + " app need storage permission is necessary.\nPlease allow this permission.");
                loginPermissionDialog.setCancelable(false);
                loginPermissionDialog.setPositiveButton("OK", new PermissionDialogListener(this, 0));
                loginPermissionDialog.setNegativeButton("Setting", new PermissionDialogListener(this, 1));
                loginPermissionDialog.show();
                return;
            case 11:
                OrderListActivity orderListActivity = (OrderListActivity) this.target;
                if (StoragePermissions.hasPermissions(orderListActivity)) {
                    Toast.makeText(orderListActivity, "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(orderListActivity, "Permission not granted", 0).show();
                Builder orderPermissionDialog = new Builder(orderListActivity);
                orderPermissionDialog.setTitle("Allow permission");
                orderPermissionDialog.setMessage("Using this " + orderListActivity.getString(R.string.app_name) + " app need storage permission is necessary.\nPlease allow this permission.");
                orderPermissionDialog.setCancelable(false);
                orderPermissionDialog.setPositiveButton("OK", new OrderPermissionDialogListener(this, 0));
                orderPermissionDialog.setNegativeButton("Setting", new OrderPermissionDialogListener(this, 1));
                orderPermissionDialog.show();
                return;
            case 12:
                PDFActivity pdfActivity = (PDFActivity) this.target;
                if (StoragePermissions.hasPermissions(pdfActivity)) {
                    pdfActivity.share();
                    Toast.makeText(pdfActivity, "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(pdfActivity, "Permission not granted", 0).show();
                Builder pdfPermissionDialog = new Builder(pdfActivity);
                pdfPermissionDialog.setTitle("Allow permission");
                pdfPermissionDialog.setMessage("Using this " + pdfActivity.getString(R.string.app_name) + " app need storage permission is necessary.\nPlease allow this permission.");
                pdfPermissionDialog.setCancelable(false);
                pdfPermissionDialog.setPositiveButton("OK", new PdfDialogListener(this, 0));
                pdfPermissionDialog.setNegativeButton("Setting", new PdfDialogListener(this, 1));
                pdfPermissionDialog.show();
                return;
            case 20:
                DesignListFragment designListFragment = (DesignListFragment) this.target;
                // Fragment branches use requireContext, which throws IllegalStateException when
                // the fragment is not attached.
                if (StoragePermissions.hasPermissions(designListFragment.requireContext())) {
                    Toast.makeText(designListFragment.requireContext(), "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(designListFragment.requireContext(), "Permission not granted", 0).show();
                Builder designListPermissionDialog = new Builder(designListFragment.requireContext());
                designListPermissionDialog.setTitle("Allow permission");
                designListPermissionDialog.setMessage("Using this " + designListFragment.getString(R.string.app_name) + " app need storage permission is necessary.\nPlease allow this permission.");
                designListPermissionDialog.setCancelable(false);
                designListPermissionDialog.setPositiveButton("OK", new SettingsPermissionClick(this, 0));
                designListPermissionDialog.setNegativeButton("Setting", new SettingsPermissionClick(this, 1));
                designListPermissionDialog.show();
                return;
            default:
                HomeFeedFragment feedFragment = (HomeFeedFragment) this.target;
                if (StoragePermissions.hasPermissions(feedFragment.requireContext())) {
                    Toast.makeText(feedFragment.requireContext(), "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(feedFragment.requireContext(), "Permission not granted", 0).show();
                Builder homePermissionDialog = new Builder(feedFragment.requireContext());
                homePermissionDialog.setTitle("Allow permission");
                homePermissionDialog.setMessage("Using this " + feedFragment.getString(R.string.app_name) + " app need storage permission is necessary.\nPlease allow this permission.");
                homePermissionDialog.setCancelable(false);
                homePermissionDialog.setPositiveButton("OK", new DetailDialogListener(this, 0));
                homePermissionDialog.setNegativeButton("Setting", new DetailDialogListener(this, 1));
                homePermissionDialog.show();
                return;
        }
    }

    @Override
    public final Resource transform(Resource resource, Options options) {
        // A null resource passes through as null. Otherwise it is wrapped with the Resources held
        // in target, so target must be Resources for this kind.
        return resource == null ? null : LazyBitmapDrawableResource.obtain((Resources) this.target, resource);
    }

    // Loads the next page while fewer items than the total are shown, otherwise ends the load-more footer.
    @Override
    public final void onLoadMore() {
        // Kind 19 reads its fragment from a PageRequest and loads its next page. Other kinds
        // read a HomeFeedFragment from the callback owner.
        switch (this.kind) {
            case 19:
                PageRequest pageRequest = (PageRequest) this.target;
                int size = ((DesignGridFragment) pageRequest.fragment).designs.size();
                DesignGridFragment pdfGridFragment = (DesignGridFragment) pageRequest.fragment;
                // With 20 designs shown and totalCount 45, this loads page 2 when pageNumber was
                // 1. The pre-increment stores the new page number before loadDesigns runs.
                if (size < pdfGridFragment.totalCount) {
                    int page = ++pdfGridFragment.pageNumber;
                    pdfGridFragment.loadDesigns(page);
                    return;
                }
                // Once the list holds totalCount or more items, the footer loader is finished. A
                // null loader leaves nothing to stop.
                PageLoader gridFooter = pdfGridFragment.loader;
                if (gridFooter != null) {
                    gridFooter.finish();
                    return;
                }
                return;
            default:
                PagedListCallback pageCallback = (PagedListCallback) this.target;
                int count = ((HomeFeedFragment) pageCallback.owner).designList.size();
                HomeFeedFragment feedFragment = (HomeFeedFragment) pageCallback.owner;
                if (count < feedFragment.totalCount) {
                    // The page field is bumped before loadPage, so a later call asks for the next
                    // page even if this one is still loading.
                    feedFragment.loadPage(++feedFragment.page);
                    return;
                }
                PageLoader feedFooter = feedFragment.paginator;
                if (feedFooter != null) {
                    feedFooter.finish();
                    return;
                }
                return;
        }
    }

    public final View getChildAt(int index) {
        // Delegates to the LayoutManager in target, so the index counts attached children, not
        // adapter positions.
        return ((LayoutManager) this.target).getChildAt(index);
    }

    public final int getParentStart() {
        // The left padding alone marks the start, mirroring getParentEnd on the right side.
        return ((LayoutManager) this.target).getPaddingLeft();
    }

    public final int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // Right edge of the child, widened by its right decoration and margin. For example, right
        // 500 with decoration 8 and margin 12 gives 520.
        return view.getRight() + ((LayoutManager) this.target).getRightDecorationWidth(view) + layoutParams.rightMargin;
    }

    /**
     * Every kind goes by the body, not the raw response status.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        // Shared loop index for both package scans in kind 13; the second scan resets it to 0.
        int i = 0;
        switch (this.kind) {
            case 8:
                ContactModel contactModel = (ContactModel) response.body();
                AboutUsActivity aboutUsActivity = (AboutUsActivity) this.target;
                // Loading is hidden before the status check, so a null body or a false status
                // leaves the list untouched but still clears the indicator.
                aboutUsActivity.hideLoading();
                if (contactModel != null && contactModel.isStatus()) {
                    List<ContactDataModel> contactDataList = contactModel.getContactDataList();
                    ContactAdapter adapter = new ContactAdapter();
                    // The adapter's items field is set directly, before the adapter is attached.
                    adapter.items = contactDataList;
                    aboutUsActivity.recyclerView.setAdapter(adapter);
                    return;
                }
                return;
            case 13:
                PackageModel packageModel = (PackageModel) response.body();
                PackageActivity packageActivity = (PackageActivity) this.target;
                packageActivity.hideLoading();
                if (packageModel != null) {
                    if (packageModel.isStatus()) {
                        packageActivity.titleView.setVisibility(8);
                        // Show the package that has an expiry date and the days left until it expires.
                        while (i < packageModel.getPackageDataList().size()) {
                            // Every package with a non-empty expiry date rewrites the same header
                            // views. When several match, the last one in the list is what stays on
                            // screen.
                            if (!((PackageDataModel) packageModel.getPackageDataList().get(i)).getExpiry_date().isEmpty()) {
                                packageActivity.initialized = true;
                                packageActivity.footerLayout.setVisibility(0);
                                ((PackageDataModel) packageModel.getPackageDataList().get(i)).getId();
                                String title = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getTitle();
                                String packDetail = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getPack_detail();
                                String validity = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getValidity();
                                String price = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getPrice();
                                ((PackageDataModel) packageModel.getPackageDataList().get(i)).getOffer_percentage();
                                ((PackageDataModel) packageModel.getPackageDataList().get(i)).getProduct_qty();
                                String expiryDate = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getExpiry_date();
                                packageActivity.nameView.setText(title);
                                packageActivity.codeView.setText(packDetail);
                                packageActivity.countView.setText("Validity " + validity);
                                // The price gets a rupee sign prefix, for example "499" shows as
                                // ₹499.
                                packageActivity.dateView.setText("\u20b9" + price);
                                Date date = new Date();
                                Locale locale = Locale.getDefault();
                                // Formatting today and parsing it back drops the time of day, so
                                // both calendars below sit at midnight in the default time zone.
                                String today = new SimpleDateFormat("yyyy-MM-dd", locale).format(date);
                                int daysLeft = 0;
                                try {
                                    Locale parseLocale = Locale.getDefault();
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", parseLocale);
                                    Calendar todayCalendar = new GregorianCalendar();
                                    todayCalendar.setTime(dateFormat.parse(today));
                                    Calendar expiryCalendar = new GregorianCalendar();
                                    expiryCalendar.setTime(dateFormat.parse(expiryDate));
                                    // The millisecond gap is divided by one day (8.64E7) and
                                    // truncated. An expiry three days ahead gives 259,200,000 /
                                    // 86,400,000 = 3, and a past date gives a negative count.
                                    daysLeft = (int) ((expiryCalendar.getTimeInMillis() - todayCalendar.getTimeInMillis()) / 8.64E7f);
                                } catch (ParseException e) {
                                    // If either string fails to parse, daysLeft stays 0 and the
                                    // label reads "Expire in 0 days".
                                    e.printStackTrace();
                                }
                                packageActivity.statusView.setText("Expire in " + daysLeft + " days");
                            }
                            i++;
                        }
                        // Reads the activity flag as it stands. It was set true above when any
                        // package had an expiry date, and it is never cleared here.
                        boolean hasActivePackage = packageActivity.initialized;
                        packageActivity.recycler.setAdapter(new PackageAdapter(hasActivePackage, packageModel.getPackageDataList(), new ActionHandler(this, packageModel, 14, false)));
                        // The direct path copies the fields of the package whose id equals "4"
                        // into the activity. It then calls createOrder whether or not such a
                        // package was found, in which case those fields keep their earlier values.
                        if (packageActivity.isDirect) {
                            i = 0;
                            while (i < packageModel.getPackageDataList().size()) {
                                if (((PackageDataModel) packageModel.getPackageDataList().get(i)).getId().equals("4")) {
                                    // Integer.parseInt throws NumberFormatException when the price
                                    // is not a plain integer, such as "499.00".
                                    packageActivity.amount = Integer.parseInt(((PackageDataModel) packageModel.getPackageDataList().get(i)).getPrice());
                                    ((PackageDataModel) packageModel.getPackageDataList().get(i)).getValidity();
                                    packageActivity.packageId = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getId();
                                    packageActivity.offerPercentage = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getOffer_percentage();
                                    packageActivity.productQty = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getProduct_qty();
                                    packageActivity.title = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getTitle();
                                }
                                i++;
                            }
                            packageActivity.createOrder();
                        }
                    } else {
                        // A false status shows titleView (0 is View.VISIBLE) and builds no list.
                        packageActivity.titleView.setVisibility(0);
                    }
                }
                // Reached on every path through kind 13, including a null body, so the progress
                // view is always hidden.
                packageActivity.progress.setVisibility(8);
                return;
            case 14:
                RegistrationActivity registrationActivity = (RegistrationActivity) this.target;
                JsonElement body = (JsonObject) response.body();
                try {
                    registrationActivity.hideLoading();
                    // A null body (an error status) reads as an empty reply, so it fails below.
                    JSONObject responseJson = new JSONObject(body == null ? "{}" : body.toString());
                    // optBoolean gives false for a missing key, so the empty "{}" body takes the
                    // failure branch.
                    if (responseJson.optBoolean("status")) {
                        String userId = responseJson.optString("user_id");
                        SessionManager session = SessionManager.getInstance(registrationActivity);
                        // The user id comes from the reply, while name, phone and email come from
                        // fields the activity already holds.
                        session.putString(Constants.USER_ID, userId);
                        session.putString(Constants.USER_NAME, registrationActivity.name);
                        session.putString(Constants.USER_MOBILE, registrationActivity.phone);
                        session.putString(Constants.USER_EMAIL, registrationActivity.email);
                        // A newly registered user starts with a wallet balance of "0".
                        session.putString(Constants.WALLET, "0");
                        registrationActivity.startActivity(new Intent(registrationActivity, MainActivity.class));
                        // Finishing after starting MainActivity removes registration from the back
                        // stack.
                        registrationActivity.finish();
                        return;
                    }
                    // On failure the submit button is enabled again so the user can retry.
                    registrationActivity.submitButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Something went wrong, please try again", 0).show();
                    return;
                } catch (JSONException e) {
                    // A JSONException only logs, leaving loading hidden and the button in whatever
                    // state it had.
                    e.printStackTrace();
                    return;
                }
            case 16:
                ((CompletableFuture) this.target).complete(response);
                return;
            default:
                PaymentModel paymentModel = (PaymentModel) response.body();
                BalanceFragment balanceFragment = (BalanceFragment) this.target;
                // Loading is dismissed first, whatever the body holds.
                balanceFragment.dismissLoading();
                if (paymentModel != null) {
                    if (paymentModel.isStatus()) {
                        balanceFragment.emptyText.setVisibility(8);
                        // The wallet is stored as the string form of getWallet, so the stored
                        // value and the on-screen balance match.
                        balanceFragment.prefs.putString(Constants.WALLET, String.valueOf(paymentModel.getWallet()));
                        balanceFragment.balanceText.setText("\u20b9 " + paymentModel.getWallet());
                        // Refreshes the header in the hosting activity after the stored wallet
                        // changes.
                        balanceFragment.activity.updateHeader();
                        FragmentActivity fragmentActivity = balanceFragment.requireActivity();
                        List<PaymentDataModel> paymentDataList = paymentModel.getPaymentDataList();
                        HistoryAdapter historyAdapter = new HistoryAdapter(fragmentActivity, paymentDataList);
                        balanceFragment.recyclerView.setAdapter(historyAdapter);
                    } else {
                        // A false status shows the empty-state text and keeps the old history
                        // list.
                        balanceFragment.emptyText.setVisibility(0);
                    }
                }
                // Reached on every path through the default branch, including a null body.
                balanceFragment.progressBar.setVisibility(8);
                return;
        }
    }

    /**
     * Sets target directly and skips the per-kind defaults of the one-argument constructor.
     */
    public MultiListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
