package dispatch;

import app.adapter.ContactAdapter;
import app.adapter.HistoryAdapter;
import app.adapter.PackageAdapter;

import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.DesignDetailFragment2;
import cart.DesignFeedFragment;
import app.cart.DesignGridFragment;
import app.cart.DesignListFragment;
import cart.DetailDialogListener;
import app.cart.SettingsPermissionClick;
import cart.WalletFragment;

import checks.NullChecks;

import click.ActionHandler;

import codec.AdapterHost;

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
import com.google.android.material.appbar.AppBarLayout;

import common.AlertDialogBuilder;

import drawable.DrawableResourceHandle;

import engine.ResourceHandle;

import errors.HttpStatusException;

import http.ApiCall;
import http.ApiCallback;
import http.ApiResponse;
import http.ResponseFuture;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;

import json.JsonNode;
import json.JsonObjectNode;

import kotlinx.coroutines.CancellableContinuation;

import layout.BoundsCallback;
import layout.ItemLayoutParams;
import layout.LayoutController;

import menu.CascadingPopup;
import menu.MenuInfo;
import menu.MenuItemModel;
import menu.MenuModel;
import menu.MenuPresenterCallback;
import menu.SubMenuModel;

import org.json.JSONException;
import org.json.JSONObject;

import paging.LoadMoreFooter;
import paging.LoadMoreListener;

import app.util.SaveStatus;

import app.session.SessionManager;

import request.PageRequest;

import result.FailureResult;

import support.DialogParams;
import support.FutureBridge;

import tasks.DeferredTask;

import app.ui.FavouriteDialogClickListener;
import ui.LoginDialogListener;
import app.ui.OrderPermissionDialogListener;
import app.ui.PdfDialogListener;

import viewcompat.InsetsSnapshot;
import viewcompat.ShareOptionListener;
import viewcompat.ViewSupport;

import widget.ActionMenuCallback;
import widget.ActionMenuHelper;
import widget.MenuHoverListener;

// Shared callback for several screens: kind selects the behaviour, target holds the object it works on.
public final class MultiListener implements ResourceTransformer, MenuHoverListener, MenuPresenterCallback, ActionMenuCallback, BoundsCallback, ApiCallback, ActivityResultCallback, LoadMoreListener, ShareOptionListener {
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
    @Override
    public int getParentEnd() {
        LayoutController layoutManager = (LayoutController) target;
        return layoutManager.width - layoutManager.getPaddingRight();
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
     * Closing a submenu closes its whole root menu before the callback is told.
     */
    @Override
    public final void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        if (menu instanceof SubMenuModel) {
            ((SubMenuModel) menu).parentMenu.getRootMenu().close(false);
        }
        MenuPresenterCallback callback = ((ActionMenuHelper) this.target).callback;
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Kind 8 only dismisses progress, while 13 and the default also hide their progress view. Kind
     * 14 re-enables submit, 16 fails the future, and 17 resumes the continuation with a failure.
     */
    @Override
    public final void onFailure(ApiCall call, Throwable th) {
        switch (this.kind) {
            case 8:
                ((AboutUsActivity) this.target).dismissProgress();
                return;
            case 13:
                PackageActivity packageActivity = (PackageActivity) this.target;
                packageActivity.progressView.setVisibility(8);
                packageActivity.dismissProgress();
                return;
            case 14:
                RegistrationActivity registrationActivity = (RegistrationActivity) this.target;
                View view = registrationActivity.submitButton;
                if (view != null) {
                    view.setEnabled(true);
                }
                registrationActivity.dismissProgress();
                return;
            case 16:
                FutureBridge.fail((CompletableFuture) this.target, th);
                return;
            case 17:
                // Throws when call is null, before the continuation is resumed.
                NullChecks.requireParameter(call, "call");
                FailureResult failure = android.support.v4.media.session.a_2.h(th);
                ((CancellableContinuation) this.target).resumeWith(failure);
                return;
            default:
                WalletFragment walletFragment = (WalletFragment) this.target;
                walletFragment.progressBar.setVisibility(8);
                walletFragment.dismissProgress();
                return;
        }
    }

    /**
     * Pending hover tasks for every menu are dropped first, so only the latest hover can fire.
     */
    @Override
    public final void onItemHoverEnter(MenuModel menu, MenuItemModel item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        popup.handler.removeCallbacksAndMessages(null);
        ArrayList showingMenus = popup.showingMenus;
        int size = showingMenus.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                index = -1;
                break;
            } else if (menu == ((MenuInfo) showingMenus.get(index)).menu) {
                break;
            } else {
                index++;
            }
        }
        // A menu that is not among the showing menus is ignored.
        if (index == -1) {
            return;
        }
        // Handle the hover 200 ms later, together with the menu that follows the hovered one.
        int next = index + 1;
        // The hovered menu is the handler token, so onItemHoverExit cancels exactly this task. The
        // following menu is null when the hovered one is last.
        popup.handler.postAtTime(new DeferredTask(this, next < showingMenus.size() ? (MenuInfo) showingMenus.get(next) : null, item, menu, 1), menu, SystemClock.uptimeMillis() + 200);
    }

    /**
     * The root menu never opens as a submenu. Any other menu is cast to SubMenuModel, and its item
     * id is recorded before the callback is asked.
     */
    @Override
    public final boolean onOpenSubMenu(MenuModel menu) {
        ActionMenuHelper helper = (ActionMenuHelper) this.target;
        MenuModel rootMenu = helper.menu;
        if (menu == rootMenu) {
            return false;
        }
        helper.openSubMenuId = ((SubMenuModel) menu).item.id;
        MenuPresenterCallback callback = helper.callback;
        if (callback != null) {
            return callback.onOpenSubMenu(menu);
        }
        return false;
    }

    /**
     * Child start includes its decoration inset and left margin: left 100, inset 8 and margin 4
     * give 88.
     */
    @Override
    public final int getChildStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        ((LayoutController) this.target).getClass();
        return view.getLeft() - ((ItemLayoutParams) view.getLayoutParams()).decorInsets.left - layoutParams.leftMargin;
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
                AlertDialogBuilder alertDialogBuilder2 = new AlertDialogBuilder(favouriteActivity);
                DialogParams alertParams2 = (DialogParams) alertDialogBuilder2.payload;
                alertParams2.title = "Allow permission";
                alertParams2.message = "Using this " + favouriteActivity.getString(2131886110) + " app need storage permission is necessary.\nPlease allow this permission.";
                alertParams2.cancelable = false;
                alertDialogBuilder2.setPositiveButton("OK", new FavouriteDialogClickListener(this, 0));
                alertDialogBuilder2.setNegativeButton("Setting", new FavouriteDialogClickListener(this, 1));
                alertDialogBuilder2.show();
                return;
            case 10:
                LoginActivity loginActivity = (LoginActivity) this.target;
                if (SaveStatus.hasPermissions(loginActivity)) {
                    // Login and PDF also call continueAfterPermission when granted, while the
                    // other kinds only show the toast.
                    loginActivity.continueAfterPermission(loginActivity.pendingArgument);
                    Toast.makeText(loginActivity, "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(loginActivity, "Permission not granted", 0).show();
                AlertDialogBuilder alertDialogBuilder3 = new AlertDialogBuilder(loginActivity);
                DialogParams alertParams3 = (DialogParams) alertDialogBuilder3.payload;
                alertParams3.title = "Allow permission";
                alertParams3.message = "Using this " + loginActivity.getString(2131886110) + " app need storage permission is necessary.\nPlease allow this permission.";
                alertParams3.cancelable = false;
                alertDialogBuilder3.setPositiveButton("OK", new LoginDialogListener(this, 0));
                alertDialogBuilder3.setNegativeButton("Setting", new LoginDialogListener(this, 1));
                alertDialogBuilder3.show();
                return;
            case 11:
                OrderListActivity orderListActivity = (OrderListActivity) this.target;
                if (SaveStatus.hasPermissions(orderListActivity)) {
                    Toast.makeText(orderListActivity, "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(orderListActivity, "Permission not granted", 0).show();
                AlertDialogBuilder alertDialogBuilder4 = new AlertDialogBuilder(orderListActivity);
                DialogParams alertParams4 = (DialogParams) alertDialogBuilder4.payload;
                alertParams4.title = "Allow permission";
                alertParams4.message = "Using this " + orderListActivity.getString(2131886110) + " app need storage permission is necessary.\nPlease allow this permission.";
                alertParams4.cancelable = false;
                alertDialogBuilder4.setPositiveButton("OK", new OrderPermissionDialogListener(this, 0));
                alertDialogBuilder4.setNegativeButton("Setting", new OrderPermissionDialogListener(this, 1));
                alertDialogBuilder4.show();
                return;
            case 12:
                PDFActivity pDFActivity = (PDFActivity) this.target;
                if (SaveStatus.hasPermissions(pDFActivity)) {
                    pDFActivity.continueAfterPermission();
                    Toast.makeText(pDFActivity, "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(pDFActivity, "Permission not granted", 0).show();
                AlertDialogBuilder alertDialogBuilder5 = new AlertDialogBuilder(pDFActivity);
                DialogParams alertParams5 = (DialogParams) alertDialogBuilder5.payload;
                alertParams5.title = "Allow permission";
                alertParams5.message = "Using this " + pDFActivity.getString(2131886110) + " app need storage permission is necessary.\nPlease allow this permission.";
                alertParams5.cancelable = false;
                alertDialogBuilder5.setPositiveButton("OK", new PdfDialogListener(this, 0));
                alertDialogBuilder5.setNegativeButton("Setting", new PdfDialogListener(this, 1));
                alertDialogBuilder5.show();
                return;
            case 20:
                DesignListFragment designListFragment = (DesignListFragment) this.target;
                if (SaveStatus.hasPermissions(designListFragment.R())) {
                    Toast.makeText(designListFragment.R(), "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(designListFragment.R(), "Permission not granted", 0).show();
                AlertDialogBuilder alertDialogBuilder6 = new AlertDialogBuilder(designListFragment.R());
                DialogParams alertParams6 = (DialogParams) alertDialogBuilder6.payload;
                alertParams6.title = "Allow permission";
                alertParams6.message = "Using this " + designListFragment.s(2131886110) + " app need storage permission is necessary.\nPlease allow this permission.";
                alertParams6.cancelable = false;
                alertDialogBuilder6.setPositiveButton("OK", new SettingsPermissionClick(this, 0));
                alertDialogBuilder6.setNegativeButton("Setting", new SettingsPermissionClick(this, 1));
                alertDialogBuilder6.show();
                return;
            default:
                DesignDetailFragment2 designDetailFragment2 = (DesignDetailFragment2) this.target;
                if (SaveStatus.hasPermissions(designDetailFragment2.R())) {
                    Toast.makeText(designDetailFragment2.R(), "Permission granted", 0).show();
                    return;
                }
                Toast.makeText(designDetailFragment2.R(), "Permission not granted", 0).show();
                AlertDialogBuilder alertDialogBuilder7 = new AlertDialogBuilder(designDetailFragment2.R());
                DialogParams alertParams7 = (DialogParams) alertDialogBuilder7.payload;
                alertParams7.title = "Allow permission";
                alertParams7.message = "Using this " + designDetailFragment2.s(2131886110) + " app need storage permission is necessary.\nPlease allow this permission.";
                alertParams7.cancelable = false;
                alertDialogBuilder7.setPositiveButton("OK", new DetailDialogListener(this, 0));
                alertDialogBuilder7.setNegativeButton("Setting", new DetailDialogListener(this, 1));
                alertDialogBuilder7.show();
                return;
        }
    }

    /**
     * Cancels only the tasks that were posted with this menu as token.
     */
    @Override
    public final void onItemHoverExit(MenuModel menu, MenuItemModel item) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Null input gives null. Otherwise the handle is wrapped with the Resources held in target.
     */
    @Override
    public final ResourceHandle transform(ResourceHandle resource, AdapterHost options) {
        return resource == null ? null : new DrawableResourceHandle((Resources) this.target, resource);
    }

    // Loads the next page while fewer items than the total are shown, otherwise ends the load-more footer.
    @Override
    public final void onLoadMore() {
        // Kind 19 reads its fragment from a PageRequest and passes the request key. Other kinds
        // read a DesignFeedFragment from the builder payload.
        switch (this.kind) {
            case 19:
                PageRequest pageRequest = (PageRequest) this.target;
                int size = ((DesignGridFragment) pageRequest.fragment).items.size();
                DesignGridFragment gridFragment = (DesignGridFragment) pageRequest.fragment;
                if (size < gridFragment.totalCount) {
                    // The page is incremented before the request, so it holds the last page asked
                    // for.
                    int page = ++gridFragment.page;
                    gridFragment.loadPage(pageRequest.key, page);
                    return;
                }
                // With no footer, nothing happens once all items are loaded.
                LoadMoreFooter gridFooter = gridFragment.loadMoreFooter;
                if (gridFooter != null) {
                    gridFooter.finish();
                    return;
                }
                return;
            default:
                AlertDialogBuilder builder = (AlertDialogBuilder) this.target;
                int count = ((DesignFeedFragment) builder.payload).items.size();
                DesignFeedFragment feedFragment = (DesignFeedFragment) builder.payload;
                if (count < feedFragment.totalCount) {
                    feedFragment.loadPage(++feedFragment.page);
                    return;
                }
                LoadMoreFooter feedFooter = feedFragment.loadMoreFooter;
                if (feedFooter != null) {
                    feedFooter.finish();
                    return;
                }
                return;
        }
    }

    /**
     * The animation is cleared only when a child exists at i, but removeViewAt runs either way.
     */
    public final void removeChildAt(int i) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        View childAt = recyclerView.getChildAt(i);
        if (childAt != null) {
            RecyclerView.L(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    /**
     * Insets are kept only when the bar fits system windows. Otherwise null is stored.
     */
    @Override
    public final InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        AppBarLayout appBarLayout = (AppBarLayout) this.target;
        appBarLayout.getClass();
        WeakHashMap weakHashMap = ViewSupport.tagMap;
        InsetsSnapshot appliedInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
        // Drawing and layout are updated only when the stored insets change. The insets are always
        // returned as received.
        if (!Objects.equals(appBarLayout.g, appliedInsets)) {
            appBarLayout.g = appliedInsets;
            appBarLayout.setWillNotDraw(!(appBarLayout.D != null && appBarLayout.getTopInset() > 0));
            appBarLayout.requestLayout();
        }
        return insets;
    }

    @Override
    public final View getChildAt(int i) {
        return ((LayoutController) this.target).getChildAt(i);
    }

    @Override
    public final int getParentStart() {
        return ((LayoutController) this.target).getPaddingLeft();
    }

    /**
     * Child end includes its decoration inset and right margin: right 500, inset 8 and margin 4
     * give 512.
     */
    @Override
    public final int getChildEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        ((LayoutController) this.target).getClass();
        return view.getRight() + ((ItemLayoutParams) view.getLayoutParams()).decorInsets.right + layoutParams.rightMargin;
    }

    /**
     * Of all the kinds, only 17 checks the raw response status. The others go by the body.
     */
    @Override
    public final void onResponse(ApiCall call, ApiResponse response) {
        int i = 0;
        switch (this.kind) {
            case 8:
                ContactModel contactModel = (ContactModel) response.body;
                AboutUsActivity aboutUsActivity = (AboutUsActivity) this.target;
                aboutUsActivity.dismissProgress();
                // A null body or a false status changes nothing beyond dismissing the progress.
                if (contactModel != null && contactModel.isStatus()) {
                    List<ContactDataModel> contactDataList = contactModel.getContactDataList();
                    ContactAdapter adapter = new ContactAdapter();
                    adapter.items = contactDataList;
                    aboutUsActivity.toolbar.setAdapter(adapter);
                    return;
                }
                return;
            case 13:
                PackageModel packageModel = (PackageModel) response.body;
                PackageActivity packageActivity = (PackageActivity) this.target;
                packageActivity.dismissProgress();
                // A null body changes neither the empty view nor the list. The progress view is
                // hidden in every case.
                if (packageModel != null) {
                    if (packageModel.isStatus()) {
                        packageActivity.emptyView.setVisibility(8);
                        // Show the package that has an expiry date and the days left until it expires.
                        while (i < packageModel.getPackageDataList().size()) {
                            // Every entry with an expiry date overwrites the same views, so the
                            // last such entry wins.
                            if (!((PackageDataModel) packageModel.getPackageDataList().get(i)).getExpiry_date().isEmpty()) {
                                packageActivity.hasActivePackage = true;
                                packageActivity.activePackageLayout.setVisibility(0);
                                ((PackageDataModel) packageModel.getPackageDataList().get(i)).getId();
                                String title = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getTitle();
                                String pack_detail = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getPack_detail();
                                String validity = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getValidity();
                                String price = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getPrice();
                                ((PackageDataModel) packageModel.getPackageDataList().get(i)).getOffer_percentage();
                                ((PackageDataModel) packageModel.getPackageDataList().get(i)).getProduct_qty();
                                String expiry_date = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getExpiry_date();
                                packageActivity.titleText.setText(title);
                                packageActivity.detailText.setText(pack_detail);
                                packageActivity.validityText.setText("Validity " + validity);
                                packageActivity.priceText.setText("\u20b9" + price);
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
                                packageActivity.expiryText.setText("Expire in " + i3 + " days");
                            }
                            i++;
                        }
                        boolean hasActivePackage = packageActivity.hasActivePackage;
                        packageActivity.packageRecyclerView.setAdapter(new PackageAdapter(hasActivePackage, packageModel.getPackageDataList(), new ActionHandler(this, packageModel, 14, false)));
                        // Auto-selection takes the entry whose id is "4". Its price must be a
                        // plain integer string, or parseInt throws.
                        if (packageActivity.autoSelect) {
                            i = 0;
                            while (i < packageModel.getPackageDataList().size()) {
                                if (((PackageDataModel) packageModel.getPackageDataList().get(i)).getId().equals("4")) {
                                    packageActivity.selectedPrice = Integer.parseInt(((PackageDataModel) packageModel.getPackageDataList().get(i)).getPrice());
                                    ((PackageDataModel) packageModel.getPackageDataList().get(i)).getValidity();
                                    packageActivity.selectedId = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getId();
                                    packageActivity.selectedOffer = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getOffer_percentage();
                                    packageActivity.selectedQuantity = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getProduct_qty();
                                    packageActivity.selectedTitle = ((PackageDataModel) packageModel.getPackageDataList().get(i)).getTitle();
                                }
                                i++;
                            }
                            // Runs even when no entry matched, with the selected fields left as
                            // they were.
                            packageActivity.onPackageSelected();
                        }
                    } else {
                        packageActivity.emptyView.setVisibility(0);
                    }
                }
                packageActivity.progressView.setVisibility(8);
                return;
            case 14:
                RegistrationActivity registrationActivity = (RegistrationActivity) this.target;
                JsonNode body = (JsonObjectNode) response.body;
                try {
                    registrationActivity.dismissProgress();
                    JSONObject responseJson = new JSONObject(body.toString());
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
                FutureBridge.complete((ResponseFuture) this.target, response);
                return;
            case 17:
                NullChecks.requireParameter(call, "call");
                // A non-successful response resumes the continuation with a failure wrapping
                // HttpStatusException instead of the body.
                boolean successful = response.raw.isSuccessful();
                Object obj = response.body;
                if (!successful) {
                    obj = android.support.v4.media.session.a_2.h(new HttpStatusException(response));
                }
                ((CancellableContinuation) this.target).resumeWith(obj);
                return;
            default:
                PaymentModel paymentModel = (PaymentModel) response.body;
                WalletFragment walletFragment = (WalletFragment) this.target;
                walletFragment.dismissProgress();
                // The progress bar is hidden whether or not the body is null.
                if (paymentModel != null) {
                    if (paymentModel.isStatus()) {
                        walletFragment.emptyText.setVisibility(8);
                        // The wallet value is saved as text before the balance is shown and the
                        // activity is notified.
                        walletFragment.prefs.putString(Constants.WALLET, String.valueOf(paymentModel.getWallet()));
                        walletFragment.balanceText.setText("\u20b9 " + paymentModel.getWallet());
                        walletFragment.activity.onWalletUpdated();
                        FragmentActivity fragmentActivity = walletFragment.Q();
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
