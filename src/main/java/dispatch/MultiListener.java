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

import app.cart.DesignDetailFragment2;
import app.cart.PagedListCallback;
import app.cart.DesignGridFragment;
import app.cart.DesignListFragment;
import cart.DetailDialogListener;
import app.cart.SettingsPermissionClick;
import app.cart.BalanceFragment;

import click.ActionHandler;

import com.bumptech.glide.load.Options;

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

import app.util.SaveStatus;

import app.session.SessionManager;

import request.PageRequest;

import app.ui.FavouriteDialogClickListener;
import app.ui.PermissionDialogListener;
import app.ui.OrderPermissionDialogListener;
import app.ui.PdfDialogListener;

// Shared callback for several screens: kind selects the behaviour, target holds the object it works on.
public final class MultiListener implements ResourceTransformer, Callback, ActivityResultCallback, LoadMoreListener {
    /**
     * Selects which branch each callback takes. The target must be of the type that branch casts
     * to, or the call throws ClassCastException.
     */
    public final int kind;
    public Object target;

    /**
     * Right edge available to children is the width minus the right padding, e.g. 1080 - 16 =
     * 1064.
     */
    public int getParentEnd() {
        LayoutManager layoutManager = (LayoutManager) target;
        return layoutManager.getWidth() - layoutManager.getPaddingRight();
    }

    /**
     * Kinds 15 and 24 leave target null, and any other kind starts with an empty ArrayList.
     */
    public MultiListener(int kind) {
        this.kind = kind;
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
    public final void onFailure(Call call, Throwable th) {
        switch (this.kind) {
            case 8:
                ((AboutUsActivity) this.target).hideLoading();
                return;
            case 13:
                PackageActivity packageActivity = (PackageActivity) this.target;
                packageActivity.progress.setVisibility(8);
                packageActivity.hideLoading();
                return;
            case 14:
                RegistrationActivity registrationActivity = (RegistrationActivity) this.target;
                View view = registrationActivity.submitButton;
                if (view != null) {
                    view.setEnabled(true);
                }
                registrationActivity.hideLoading();
                return;
            case 16:
                ((CompletableFuture) this.target).completeExceptionally(th);
                return;
            default:
                BalanceFragment walletFragment = (BalanceFragment) this.target;
                walletFragment.progressBar.setVisibility(8);
                walletFragment.dismissLoading();
                return;
        }
    }

    /**
     * Child start includes its decoration inset and left margin: left 100, inset 8 and margin 4
     * give 88.
     */
    public final int getChildStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        ((LayoutManager) this.target).getClass();
        return view.getLeft() - ((LayoutManager) this.target).getLeftDecorationWidth(view) - layoutParams.leftMargin;
    }

    /**
     * Each kind checks SaveStatus.hasPermissions on return. Granted shows a toast. Denied shows a
     * non-cancelable dialog whose OK and Setting buttons get the same listener type with 0 and 1.
     */
    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 9:
                FavouriteActivity favouriteActivity = (FavouriteActivity) this.target;
                if (SaveStatus.hasPermissions(favouriteActivity)) {
                    Toast.makeText(favouriteActivity, "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(favouriteActivity, "Permission not granted", 0).show();
                Builder alertDialogBuilder2 = new Builder(favouriteActivity);
                alertDialogBuilder2.setTitle("Allow permission");
                alertDialogBuilder2.setMessage("Using this " + favouriteActivity.getString(2131886110) + " app need storage permission is necessary.\nPlease allow this permission.");
                alertDialogBuilder2.setCancelable(false);
                alertDialogBuilder2.setPositiveButton("OK", new FavouriteDialogClickListener(this, 0));
                alertDialogBuilder2.setNegativeButton("Setting", new FavouriteDialogClickListener(this, 1));
                alertDialogBuilder2.show();
                return;
            case 10:
                LoginActivity loginActivity = (LoginActivity) this.target;
                if (SaveStatus.hasPermissions(loginActivity)) {
                    // Login and PDF also call continueAfterPermission when granted, while the
                    // other kinds only show the toast.
                    loginActivity.sendOtp(loginActivity.phoneNumber);
                    Toast.makeText(loginActivity, "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(loginActivity, "Permission not granted", 0).show();
                Builder alertDialogBuilder3 = new Builder(loginActivity);
                alertDialogBuilder3.setTitle("Allow permission");
                alertDialogBuilder3.setMessage("Using this " + loginActivity.getString(2131886110) + " app need storage permission is necessary.\nPlease allow this permission.");
                alertDialogBuilder3.setCancelable(false);
                alertDialogBuilder3.setPositiveButton("OK", new PermissionDialogListener(this, 0));
                alertDialogBuilder3.setNegativeButton("Setting", new PermissionDialogListener(this, 1));
                alertDialogBuilder3.show();
                return;
            case 11:
                OrderListActivity orderListActivity = (OrderListActivity) this.target;
                if (SaveStatus.hasPermissions(orderListActivity)) {
                    Toast.makeText(orderListActivity, "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(orderListActivity, "Permission not granted", 0).show();
                Builder alertDialogBuilder4 = new Builder(orderListActivity);
                alertDialogBuilder4.setTitle("Allow permission");
                alertDialogBuilder4.setMessage("Using this " + orderListActivity.getString(2131886110) + " app need storage permission is necessary.\nPlease allow this permission.");
                alertDialogBuilder4.setCancelable(false);
                alertDialogBuilder4.setPositiveButton("OK", new OrderPermissionDialogListener(this, 0));
                alertDialogBuilder4.setNegativeButton("Setting", new OrderPermissionDialogListener(this, 1));
                alertDialogBuilder4.show();
                return;
            case 12:
                PDFActivity pDFActivity = (PDFActivity) this.target;
                if (SaveStatus.hasPermissions(pDFActivity)) {
                    pDFActivity.share();
                    Toast.makeText(pDFActivity, "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(pDFActivity, "Permission not granted", 0).show();
                Builder alertDialogBuilder5 = new Builder(pDFActivity);
                alertDialogBuilder5.setTitle("Allow permission");
                alertDialogBuilder5.setMessage("Using this " + pDFActivity.getString(2131886110) + " app need storage permission is necessary.\nPlease allow this permission.");
                alertDialogBuilder5.setCancelable(false);
                alertDialogBuilder5.setPositiveButton("OK", new PdfDialogListener(this, 0));
                alertDialogBuilder5.setNegativeButton("Setting", new PdfDialogListener(this, 1));
                alertDialogBuilder5.show();
                return;
            case 20:
                DesignListFragment designListFragment = (DesignListFragment) this.target;
                if (SaveStatus.hasPermissions(designListFragment.requireContext())) {
                    Toast.makeText(designListFragment.requireContext(), "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(designListFragment.requireContext(), "Permission not granted", 0).show();
                Builder alertDialogBuilder6 = new Builder(designListFragment.requireContext());
                alertDialogBuilder6.setTitle("Allow permission");
                alertDialogBuilder6.setMessage("Using this " + designListFragment.getString(2131886110) + " app need storage permission is necessary.\nPlease allow this permission.");
                alertDialogBuilder6.setCancelable(false);
                alertDialogBuilder6.setPositiveButton("OK", new SettingsPermissionClick(this, 0));
                alertDialogBuilder6.setNegativeButton("Setting", new SettingsPermissionClick(this, 1));
                alertDialogBuilder6.show();
                return;
            default:
                DesignDetailFragment2 designDetailFragment2 = (DesignDetailFragment2) this.target;
                if (SaveStatus.hasPermissions(designDetailFragment2.requireContext())) {
                    Toast.makeText(designDetailFragment2.requireContext(), "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(designDetailFragment2.requireContext(), "Permission not granted", 0).show();
                Builder alertDialogBuilder7 = new Builder(designDetailFragment2.requireContext());
                alertDialogBuilder7.setTitle("Allow permission");
                alertDialogBuilder7.setMessage("Using this " + designDetailFragment2.getString(2131886110) + " app need storage permission is necessary.\nPlease allow this permission.");
                alertDialogBuilder7.setCancelable(false);
                alertDialogBuilder7.setPositiveButton("OK", new DetailDialogListener(this, 0));
                alertDialogBuilder7.setNegativeButton("Setting", new DetailDialogListener(this, 1));
                alertDialogBuilder7.show();
                return;
        }
    }

    /**
     * Null input gives null. Otherwise the handle is wrapped with the Resources held in target.
     */
    @Override
    public final Resource transform(Resource resource, Options options) {
        return resource == null ? null : LazyBitmapDrawableResource.obtain((Resources) this.target, resource);
    }

    // Loads the next page while fewer items than the total are shown, otherwise ends the load-more footer.
    @Override
    public final void onLoadMore() {
        // Kind 19 reads its fragment from a PageRequest and loads its next page. Other kinds
        // read a DesignDetailFragment2 from the callback owner.
        switch (this.kind) {
            case 19:
                PageRequest pageRequest = (PageRequest) this.target;
                int size = ((DesignGridFragment) pageRequest.fragment).designs.size();
                DesignGridFragment gridFragment = (DesignGridFragment) pageRequest.fragment;
                if (size < gridFragment.lastPage) {
                    // The page is incremented before the request, so it holds the last page asked
                    // for.
                    int page = ++gridFragment.pageNumber;
                    gridFragment.loadDesigns(page);
                    return;
                }
                // With no footer, nothing happens once all items are loaded.
                PageLoader gridFooter = gridFragment.loader;
                if (gridFooter != null) {
                    gridFooter.finish();
                    return;
                }
                return;
            default:
                PagedListCallback builder = (PagedListCallback) this.target;
                int count = ((DesignDetailFragment2) builder.owner).designList.size();
                DesignDetailFragment2 feedFragment = (DesignDetailFragment2) builder.owner;
                if (count < feedFragment.totalCount) {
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

    public final View getChildAt(int i) {
        return ((LayoutManager) this.target).getChildAt(i);
    }

    public final int getParentStart() {
        return ((LayoutManager) this.target).getPaddingLeft();
    }

    /**
     * Child end includes its decoration inset and right margin: right 500, inset 8 and margin 4
     * give 512.
     */
    public final int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        ((LayoutManager) this.target).getClass();
        return view.getRight() + ((LayoutManager) this.target).getRightDecorationWidth(view) + layoutParams.rightMargin;
    }

    /**
     * Every kind goes by the body, not the raw response status.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        int i = 0;
        switch (this.kind) {
            case 8:
                ContactModel contactModel = (ContactModel) response.body();
                AboutUsActivity aboutUsActivity = (AboutUsActivity) this.target;
                aboutUsActivity.hideLoading();
                // A null body or a false status changes nothing beyond dismissing the progress.
                if (contactModel != null && contactModel.isStatus()) {
                    List<ContactDataModel> contactDataList = contactModel.getContactDataList();
                    ContactAdapter adapter = new ContactAdapter();
                    adapter.items = contactDataList;
                    aboutUsActivity.recyclerView.setAdapter(adapter);
                    return;
                }
                return;
            case 13:
                PackageModel packageModel = (PackageModel) response.body();
                PackageActivity packageActivity = (PackageActivity) this.target;
                packageActivity.hideLoading();
                // A null body changes neither the empty view nor the list. The progress view is
                // hidden in every case.
                if (packageModel != null) {
                    if (packageModel.isStatus()) {
                        packageActivity.titleView.setVisibility(8);
                        // Show the package that has an expiry date and the days left until it expires.
                        while (i < packageModel.getPackageDataList().size()) {
                            // Every entry with an expiry date overwrites the same views, so the
                            // last such entry wins.
                            if (!((PackageDataModel) packageModel.getPackageDataList().get(i)).getExpiry_date().isEmpty()) {
                                packageActivity.initialized = true;
                                packageActivity.footerLayout.setVisibility(0);
                                ((PackageDataModel) packageModel.getPackageDataList().get(i)).getId();
                                String title = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getTitle();
                                String pack_detail = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getPack_detail();
                                String validity = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getValidity();
                                String price = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getPrice();
                                ((PackageDataModel) packageModel.getPackageDataList().get(i)).getOffer_percentage();
                                ((PackageDataModel) packageModel.getPackageDataList().get(i)).getProduct_qty();
                                String expiry_date = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getExpiry_date();
                                packageActivity.nameView.setText(title);
                                packageActivity.codeView.setText(pack_detail);
                                packageActivity.countView.setText("Validity " + validity);
                                packageActivity.dateView.setText("\u20b9" + price);
                                Date date = new Date();
                                Locale locale = Locale.getDefault();
                                // Today is formatted and parsed back so both dates sit at local
                                // midnight, and the difference is whole days.
                                String format = new SimpleDateFormat("yyyy-MM-dd", locale).format(date);
                                int i3 = 0;
                                try {
                                    Locale locale2 = Locale.getDefault();
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", locale2);
                                    Calendar gregorianCalendar = new GregorianCalendar();
                                    gregorianCalendar.setTime(simpleDateFormat.parse(format));
                                    Calendar gregorianCalendar2 = new GregorianCalendar();
                                    gregorianCalendar2.setTime(simpleDateFormat.parse(expiry_date));
                                    // Milliseconds are divided by 86,400,000 per day and truncated
                                    // toward zero. For example, 172,800,000 gives 2, and a past
                                    // expiry gives a negative count.
                                    i3 = (int) ((gregorianCalendar2.getTimeInMillis() - gregorianCalendar.getTimeInMillis()) / 8.64E7f);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                packageActivity.statusView.setText("Expire in " + i3 + " days");
                            }
                            i++;
                        }
                        boolean hasActivePackage = packageActivity.initialized;
                        packageActivity.recycler.setAdapter(new PackageAdapter(hasActivePackage, packageModel.getPackageDataList(), new ActionHandler(this, packageModel, 14, false)));
                        // Auto-selection takes the entry whose id is "4". Its price must be a
                        // plain integer string, or parseInt throws.
                        if (packageActivity.isDirect) {
                            i = 0;
                            while (i < packageModel.getPackageDataList().size()) {
                                if (((PackageDataModel) packageModel.getPackageDataList().get(i)).getId().equals("4")) {
                                    packageActivity.amount = Integer.parseInt(((PackageDataModel) packageModel.getPackageDataList().get(i)).getPrice());
                                    ((PackageDataModel) packageModel.getPackageDataList().get(i)).getValidity();
                                    packageActivity.packageId = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getId();
                                    packageActivity.offerPercentage = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getOffer_percentage();
                                    packageActivity.productQty = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getProduct_qty();
                                    packageActivity.title = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getTitle();
                                }
                                i++;
                            }
                            // Runs even when no entry matched, with the selected fields left as
                            // they were.
                            packageActivity.createOrder();
                        }
                    } else {
                        packageActivity.titleView.setVisibility(0);
                    }
                }
                packageActivity.progress.setVisibility(8);
                return;
            case 14:
                RegistrationActivity registrationActivity = (RegistrationActivity) this.target;
                JsonElement body = (JsonObject) response.body();
                try {
                    registrationActivity.hideLoading();
                    // A null body (an error status) reads as an empty reply, so it fails below.
                    JSONObject responseJson = new JSONObject(body == null ? "{}" : body.toString());
                    // A missing status counts as failure.
                    if (responseJson.optBoolean("status")) {
                        String userId = responseJson.optString("user_id");
                        // User details and a wallet of "0" are saved before MainActivity starts
                        // and this screen finishes.
                        SessionManager prefStore = SessionManager.getInstance(registrationActivity);
                        prefStore.putString(Constants.USER_ID, userId);
                        prefStore.putString(Constants.USER_NAME, registrationActivity.name);
                        prefStore.putString(Constants.USER_MOBILE, registrationActivity.phone);
                        prefStore.putString(Constants.USER_EMAIL, registrationActivity.email);
                        prefStore.putString(Constants.WALLET, "0");
                        registrationActivity.startActivity(new Intent(registrationActivity, MainActivity.class));
                        registrationActivity.finish();
                        return;
                    }
                    registrationActivity.submitButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Something went wrong, please try again", 0).show();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case 16:
                ((CompletableFuture) this.target).complete(response);
                return;
            default:
                PaymentModel paymentModel = (PaymentModel) response.body();
                BalanceFragment walletFragment = (BalanceFragment) this.target;
                walletFragment.dismissLoading();
                // The progress bar is hidden whether or not the body is null.
                if (paymentModel != null) {
                    if (paymentModel.isStatus()) {
                        walletFragment.emptyText.setVisibility(8);
                        // The wallet value is saved as text before the balance is shown and the
                        // activity is notified.
                        walletFragment.prefs.putString(Constants.WALLET, String.valueOf(paymentModel.getWallet()));
                        walletFragment.balanceText.setText("\u20b9 " + paymentModel.getWallet());
                        walletFragment.activity.updateHeader();
                        FragmentActivity fragmentActivity = walletFragment.requireActivity();
                        List<PaymentDataModel> paymentDataList = paymentModel.getPaymentDataList();
                        HistoryAdapter historyAdapter = new HistoryAdapter(fragmentActivity, paymentDataList);
                        walletFragment.recyclerView.setAdapter(historyAdapter);
                    } else {
                        walletFragment.emptyText.setVisibility(0);
                    }
                }
                walletFragment.progressBar.setVisibility(8);
                return;
        }
    }

    /**
     * Unlike the one-argument constructor, this one sets target as given for every kind.
     */
    public MultiListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
