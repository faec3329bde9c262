package app.listeners;

import B2.f;

import M2.i;
import M2.q;

import O2.g_2;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.adapter.CategoryImageViewHolder;
import app.adapter.CategoryViewHolder;
import app.adapter.CategoryViewHolder2;
import app.adapter.DesignItemHolder;
import app.adapter.PackageViewHolder;
import app.adapter.PositionCallback;
import app.adapter.SearchDesignCallback;
import app.adapter.SearchViewHolder;
import app.api.ApiService;
import app.api.ApiClient;
import app.callback.DesignClickHost;
import app.cart.CategoryDesignFragment;
import app.cart.DesignDetailFragment;
import app.cart.DesignGridFragment;
import app.cart.SearchFragment;
import app.click.DesignButtonClick;
import app.host.AdapterHost;
import app.profile.TaskCallback;
import app.ui.CartPaymentClickListener;
import app.ui.DialogButtonClickListener;
import app.ui.DialogCloseListener;
import app.ui.DismissDialogClickListener;
import app.ui.DrawerToggleListener;

import com.selbeto.mahalaxmidesign.activity.CartActivity;
import com.selbeto.mahalaxmidesign.activity.PDFActivity;
import com.selbeto.mahalaxmidesign.activity.RegistrationActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.model.CartDataModel;
import com.selbeto.mahalaxmidesign.model.CategoryDataModel;
import com.selbeto.mahalaxmidesign.model.CategoryModel;
import com.selbeto.mahalaxmidesign.model.PdfDesignDataModel;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.goodiebag.pinview.Pinview;
import com.google.android.material.datepicker.k_2;
import com.google.android.material.internal.NavigationMenuItemView;

import dispatch.MultiCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import m.m_2;

import n.f1_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches click events to the target object, chosen by a kind code.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * kind picks the branch in onClick and fixes the runtime type target must have. A mismatched
     * pair fails with ClassCastException on click, and any kind not listed treats target as a
     * SearchFragment.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            // Only reads the listener, so a null listener throws NullPointerException. There is no
            // other effect.
            case 0:
                ((GalleryAdapter) target).listener.getClass();
                return;

            case 1:
                // Focuses the first empty box. If every box is filled, it focuses the last one
                // instead, and an empty box list focuses nothing.
                Pinview pinView = (Pinview) target;
                Iterator iterator = pinView.b.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        if (pinView.b.size() > 0) {
                            ((EditText) pinView.b.get(pinView.b.size() - 1)).requestFocus();
                        }
                        break;
                    }
                    EditText editText = (EditText) iterator.next();
                    if (editText.length() != 0) {
                        continue;
                    }
                    editText.requestFocus();
                    // Shows the keyboard only when pinView.w is set. The values 2 and 1 are
                    // SHOW_FORCED and HIDE_IMPLICIT_ONLY.
                    if (pinView.w) {
                        ((InputMethodManager)
                                pinView.getContext().getSystemService("input_method")
                        ).toggleSoftInput(2, 1);
                    }
                    break;
                }
                // The outside click listener runs after the focus handling, on every click.
                View.OnClickListener onClickListener = pinView.x;
                if (onClickListener != null) {
                    onClickListener.onClick(pinView);
                }
                return;

            case 2:
                NavigationMenuItemView itemView = (NavigationMenuItemView) v;
                q presenter = (q) target;
                i menuAdapter = presenter.e;
                // menuAdapter.f is set before the item action and cleared after it, whether or not
                // the action ran.
                if (menuAdapter != null) {
                    menuAdapter.f = true;
                }
                m_2 itemData = itemView.getItemData();
                boolean performItemAction = presenter.c.q(itemData, presenter, 0);
                boolean shouldClose;
                // Only a checkable item whose action ran is passed to the adapter and followed by
                // presenter.e(false).
                if (itemData != null && itemData.isCheckable() && performItemAction) {
                    presenter.e.k(itemData);
                    shouldClose = true;
                } else {
                    shouldClose = false;
                }
                i currentAdapter = presenter.e;
                if (currentAdapter != null) {
                    currentAdapter.f = false;
                }
                if (shouldClose) {
                    presenter.e(false);
                }
                return;

            case 3:
                m_2 item = ((g_2) v).getItemData();
                O2.i menuView = (O2.i) target;
                // If q returns false, the item is marked checked here.
                if (!menuView.N.q(item, menuView.M, 0)) {
                    item.setChecked(true);
                }
                return;

            case 4:
                k_2 picker = (k_2) target;
                // Swaps picker.i0 between 1 and 2 through X. Any other value is left unchanged.
                int i0 = picker.i0;
                if (i0 == 2) {
                    picker.X(1);
                    return;
                } else if (i0 == 1) {
                    picker.X(2);
                    return;
                } else {
                    return;
                }

            case 5:
                e6.e_2 provider = (e6.e_2) target;
                // Runs only once provider.o is set. The flag g stays false while the fields are
                // reset and a() is recomputed, and is set true afterwards.
                if (provider.o != null) {
                    // 2147483644 is Integer.MAX_VALUE minus 3.
                    provider.f = 2147483644;
                    provider.h = false;
                    provider.i = false;
                    provider.g = false;
                    int newValue = provider.a();
                    provider.a.c(newValue);
                    provider.g = true;
                }
                return;

            case 6:
                DrawerToggleListener listener = (DrawerToggleListener) target;
                listener.getClass();
                // 8388611 is Gravity.START.
                int drawerState = listener.drawerLayout.h(8388611);
                View drawerView = listener.drawerLayout.e(8388611);
                boolean drawerVisible = drawerView != null && DrawerLayout.p(drawerView);
                // If the drawer is visible and its state is not 2, it closes. Otherwise it opens
                // unless the state is 1. Either path throws IllegalArgumentException if there is
                // no start drawer.
                if (drawerVisible && drawerState != 2) {
                    View drawer = listener.drawerLayout.e(8388611);
                    if (drawer != null) {
                        listener.drawerLayout.c(drawer, true);
                        return;
                    }
                    throw new IllegalArgumentException(
                            "No drawer view found with gravity " +
                                    DrawerLayout.k(8388611)
                    );
                }
                if (drawerState != 1) {
                    View drawer = listener.drawerLayout.e(8388611);
                    if (drawer != null) {
                        listener.drawerLayout.r(drawer);
                        return;
                    }
                    throw new IllegalArgumentException(
                            "No drawer view found with gravity " +
                                    DrawerLayout.k(8388611)
                    );
                }
                return;

            case 7:
                h.i controller = (h.i) target;
                Message message = null;
                // Message.obtain copies the stored message so the stored one can be sent again.
                // Only the message tied to the clicked view is sent, and only if that message is
                // set.
                if (v == controller.k && controller.m != null) {
                    message = Message.obtain(controller.m);
                } else if (v == controller.o && controller.q != null) {
                    message = Message.obtain(controller.q);
                } else if (v == controller.s && controller.u != null) {
                    message = Message.obtain(controller.u);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // Always posts what=1 with controller.b afterwards, whichever view was clicked.
                controller.K.obtainMessage(1, controller.b).sendToTarget();
                return;

            case 8:
                ((l.b_2) target).a();
                return;

            case 9:
                // Collapses the toolbar's expanded action view if there is one, and does nothing
                // otherwise.
                f1_2 actionMenuHolder = ((Toolbar) target).V;
                m_2 menuItem = (actionMenuHolder == null) ? null : actionMenuHolder.b;
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }
                return;

            case 10:
                CartActivity cartActivity = (CartActivity) target;
                try {
                    JSONObject jsonObject2 = new JSONObject();
                    JSONArray jsonArray = new JSONArray();
                    // couponValue must be an integer string. A NumberFormatException is not
                    // caught, because only JSONException is handled.
                    int couponToUse = Integer.parseInt(cartActivity.couponValue);

                    // Builds one order_detail entry per cart item, with qty always "1".
                    for (int i = 0; i < cartActivity.cartItems.size(); i++) {
                        JSONObject jsonObject3 = new JSONObject();
                        // This list is cleared on every iteration, so after the loop it holds only
                        // the last item's product id.
                        cartActivity.selectedItemIds.clear();
                        cartActivity.selectedItemIds.add(
                                ((CartDataModel) cartActivity.cartItems.get(i)).getProduct_id()
                        );

                        jsonObject3.putOpt(
                                "product_id",
                                ((CartDataModel) cartActivity.cartItems.get(i)).getProduct_id()
                        );
                        jsonObject3.putOpt("qty", "1");

                        // Price rule: the first couponToUse items get walletStatus. Other items
                        // start from their discount if it is not "0", else from emb_price. A
                        // non-"0" discountValue then takes that percent off, rounded to 2
                        // decimals, so 250 with 10 gives 225.00.
                        Object value;
                        if (couponToUse > 0) {
                            value = cartActivity.walletStatus;
                            couponToUse--;
                        } else if (!((CartDataModel) cartActivity.cartItems.get(i)).getDiscount().equals("0")) {
                            if (cartActivity.discountValue.equals("0")) {
                                value = ((CartDataModel) cartActivity.cartItems.get(i)).getDiscount();
                            } else {
                                double dPercent = (
                                        Double.parseDouble(
                                                ((CartDataModel) cartActivity.cartItems.get(i)).getDiscount()
                                        ) / (double) 100.0F
                                ) * Double.parseDouble(cartActivity.discountValue);
                                double value2 = Double.parseDouble(
                                        ((CartDataModel) cartActivity.cartItems.get(i)).getDiscount()
                                ) - dPercent;
                                value = Double.parseDouble(String.format(Locale.getDefault(), "%.2f", value2));
                            }
                        } else if (cartActivity.discountValue.equals("0")) {
                            value = ((CartDataModel) cartActivity.cartItems.get(i)).getEmb_price();
                        } else {
                            double dPercent = (
                                    Double.parseDouble(
                                            ((CartDataModel) cartActivity.cartItems.get(i)).getEmb_price()
                                    ) / (double) 100.0F
                            ) * Double.parseDouble(cartActivity.discountValue);
                            double value3 = Double.parseDouble(
                                    ((CartDataModel) cartActivity.cartItems.get(i)).getEmb_price()
                            ) - dPercent;
                            value = Double.parseDouble(String.format(Locale.getDefault(), "%.2f", value3));
                        }

                        jsonObject3.putOpt("price", value);
                        jsonObject3.putOpt(
                                "design_type",
                                ((CartDataModel) cartActivity.cartItems.get(i)).getDesign_type()
                        );
                        jsonObject3.putOpt(
                                "cart_id",
                                ((CartDataModel) cartActivity.cartItems.get(i)).getId()
                        );
                        jsonArray.put(jsonObject3);
                    }

                    jsonObject2.put("order_detail", jsonArray);
                    // The whole order JSON is stored as a string in orderId.
                    cartActivity.orderId = jsonObject2.toString();
                    Log.e("CartData", jsonObject2.toString());
                    Log.e("FinalAmount", "" + cartActivity.totalAmount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Wallet covers the total: wallet confirmation. Wallet not above zero (also when
                // it is NaN): online payment confirmation. Otherwise a dialog splits the payment.
                if (cartActivity.walletBalance >= cartActivity.totalAmount) {
                    f builder = new f(cartActivity);
                    h.f params = (h.f) builder.c;
                    params.d = "Confirm Order";
                    params.f = "Pay using wallet, Are you sure you want to send order?";
                    params.k = true;
                    builder.g("Yes", new CartPaymentClickListener(this, 0));
                    builder.f("No", new DismissDialogClickListener(0));
                    builder.a().show();
                } else if (!(cartActivity.walletBalance > (double) 0.0F)) {
                    f builder = new f(cartActivity);
                    h.f params = (h.f) builder.c;
                    params.d = "Confirm Order";
                    params.f = "Pay using Debit/Credit Card / Net Banking / UPI";
                    params.k = true;
                    builder.g("Yes", new CartPaymentClickListener(this, 1));
                    builder.f("No", new DismissDialogClickListener(1));
                    builder.a().show();
                } else {
                    Dialog dialog = new Dialog(cartActivity, 2131952370);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(2131492920);
                    dialog.setCancelable(false);
                    dialog.show();
                    TextView tvBalance = (TextView) dialog.findViewById(2131296946);
                    TextView tvPay = (TextView) dialog.findViewById(2131296945);
                    Button payBtn = (Button) dialog.findViewById(2131296375);
                    Button cancelBtn = (Button) dialog.findViewById(2131296376);

                    tvBalance.setText("₹" + cartActivity.walletBalance);
                    // The amount still to pay online, e.g. a total of 500 with a balance of 120
                    // shows 380.
                    tvPay.setText("₹" + (cartActivity.totalAmount - cartActivity.walletBalance));

                    cancelBtn.setOnClickListener(
                            new DialogButtonClickListener(this, dialog, 0)
                    );
                    payBtn.setOnClickListener(new DialogCloseListener(dialog, 0));
                }
                return;

            case 11:
                RegistrationActivity registrationActivity = (RegistrationActivity) target;
                // Disabled at once so repeated taps cannot send twice. Every failed check enables
                // it again, and on success it stays disabled.
                registrationActivity.registerButton.setEnabled(false);
                registrationActivity.name = registrationActivity.nameInput.getText().toString().trim();
                registrationActivity.mobile = registrationActivity.mobileInput.getText().toString().trim();
                registrationActivity.address = registrationActivity.addressInput.getText().toString().trim();
                registrationActivity.city = registrationActivity.cityInput.getText().toString().trim();
                registrationActivity.email = registrationActivity.emailInput.getText().toString().trim();

                if (registrationActivity.name.isEmpty()) {
                    registrationActivity.nameInput.setError("Please Enter Name");
                    registrationActivity.registerButton.setEnabled(true);
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(registrationActivity, "Please Enter Name", 0).show();
                } else if (registrationActivity.mobile.isEmpty()) {
                    registrationActivity.registerButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Please Enter Mobile No.", 0).show();
                } else if (registrationActivity.mobile.length() != 10) {
                    registrationActivity.registerButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Invalid Mobile No.", 0).show();
                } else if (registrationActivity.city.isEmpty()) {
                    registrationActivity.registerButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Please Enter City", 0).show();
                } else if (registrationActivity.address.isEmpty()) {
                    registrationActivity.registerButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Please Enter Address", 0).show();
                } else if (registrationActivity.email.isEmpty()) {
                    registrationActivity.registerButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Please Enter Email Address", 0).show();
                } else if (!registrationActivity.email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
                    registrationActivity.registerButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Please Enter Valid Email Id", 0).show();
                } else if (!Constants.isNetworkAvailable(registrationActivity)) {
                    registrationActivity.registerButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Please check your internet connection.", 0).show();
                } else {
                    // On success the response goes to MultiCallback kind 14 with this activity.
                    registrationActivity.showProgress();
                    ApiService apiService =
                            (ApiService) ApiClient.getInstance().getApi();
                    apiService.register(
                                    "all",
                                    registrationActivity.name,
                                    registrationActivity.mobile,
                                    registrationActivity.email,
                                    registrationActivity.address,
                                    registrationActivity.city
                            )
                            .q(new MultiCallback(14, registrationActivity));
                }
                return;

            case 12:
                // Clears the search box and maps the clicked filtered item back by id to its index
                // in the full category list, then opens that category's designs.
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) target;
                DesignButtonClick buttonClick = categoryViewHolder.adapter.clickListener;
                int position = categoryViewHolder.b();
                AdapterHost adapterHost = (AdapterHost) buttonClick.host;
                ((SearchFragment) adapterHost.fragment).searchInput.setText("");
                SearchFragment searchFragment = (SearchFragment) adapterHost.fragment;
                int categoryId = ((CategoryDataModel) searchFragment.categoryAdapter.items.get(position)).getId();
                // Index of the clicked category in the full category list, 0 when it is not there
                int categoryIndex = 0;
                while (true) {
                    if (categoryIndex >= searchFragment.categoryList.size()) {
                        categoryIndex = 0;
                        break;
                    }
                    if (categoryId == ((CategoryDataModel) searchFragment.categoryList.get(categoryIndex)).getId()) {
                        break;
                    }
                    categoryIndex++;
                }
                Bundle categoryBundle = new Bundle();
                // catId is read at that index from buttonClick.categoryModel, not from
                // categoryList, so both lists must keep the same order.
                categoryBundle.putInt(
                        "catId",
                        ((CategoryDataModel) ((CategoryModel) buttonClick.categoryModel)
                                .getCategoryDataList()
                                .get(categoryIndex)).getId()
                );
                CategoryDesignFragment categoryDesignFragment = new CategoryDesignFragment();
                categoryDesignFragment.U(categoryBundle);
                androidx.fragment.app.O_2 categoryFragmentManager = searchFragment
                        .Q()
                        .u();
                categoryFragmentManager.getClass();
                androidx.fragment.app.a_2 categoryTransaction = new androidx.fragment.app.a_2(categoryFragmentManager);
                categoryTransaction.f(
                        2131296527,
                        categoryDesignFragment,
                        categoryDesignFragment.toString(),
                        1
                );
                // The fragment's toString string is used both as the tag and in c().
                categoryTransaction.c(categoryDesignFragment.toString());
                categoryTransaction.e(false);
                return;

            case 13:
                CategoryImageViewHolder categoryImageViewHolder = (CategoryImageViewHolder) target;
                TaskCallback taskCallback = (TaskCallback) categoryImageViewHolder.adapter.clickListener;
                int clickedPosition = categoryImageViewHolder.b();
                DesignClickHost clickHost = (DesignClickHost) taskCallback.host;
                // While an action mode is open, a click toggles the selection instead of opening
                // the detail.
                if (((CategoryDesignFragment) clickHost.fragment).actionMode != null) {
                    CategoryDesignFragment.toggleSelection((CategoryDesignFragment) clickHost.fragment, clickedPosition);
                    return;
                }
                ArrayList sharedDesigns = Constants.designList;
                // The shared Constants.designList is replaced by this fragment's list, so "position"
                // indexes the list just copied.
                sharedDesigns.clear();
                ArrayList fragmentDesigns = ((CategoryDesignFragment) clickHost.fragment).designList;
                sharedDesigns.addAll(fragmentDesigns);
                Bundle bundle = new Bundle();
                bundle.putInt("position", clickedPosition);
                bundle.putBoolean("isFromFavourite", false);
                DesignDetailFragment designDetailFragment = new DesignDetailFragment();
                designDetailFragment.U(bundle);
                androidx.fragment.app.O_2 fragmentManager = ((CategoryDesignFragment) clickHost.fragment)
                        .Q()
                        .u();
                fragmentManager.getClass();
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.f(
                        2131296527,
                        designDetailFragment,
                        designDetailFragment.toString(),
                        1
                );
                transaction.c(designDetailFragment.toString());
                transaction.e(false);
                return;

            case 14:
                DesignItemHolder designItemHolder = (DesignItemHolder) target;
                ((PositionCallback) designItemHolder.host.clickListener)
                        .onPositionSelected(designItemHolder.b());
                return;

            case 15:
                PackageViewHolder packageViewHolder = (PackageViewHolder) target;
                packageViewHolder.host.listener.onItemClick(packageViewHolder.b());
                return;

            case 16:
                CategoryViewHolder2 categoryViewHolder2 = (CategoryViewHolder2) target;
                DesignGridFragment designGridFragment = (DesignGridFragment) categoryViewHolder2.host.clickListener;
                int position2 = categoryViewHolder2.b();
                // The chosen design travels through Constants.selectedPdfDesign, not the intent,
                // so it must be set before the activity starts.
                Constants.selectedPdfDesign = (PdfDesignDataModel) designGridFragment.designs.get(position2);
                Intent intent = new Intent(designGridFragment.R(), PDFActivity.class);
                designGridFragment.V(intent);
                return;

            case 17:
                SearchViewHolder searchViewHolder = (SearchViewHolder) target;
                SearchDesignCallback searchCallback = (SearchDesignCallback) searchViewHolder.host.clickListener;
                int adapterPos = searchViewHolder.b();
                SearchDesignActivity searchDesignActivity = (SearchDesignActivity) searchCallback;
                // While an action mode is open, a click toggles the selection instead of opening
                // the viewer.
                if (searchDesignActivity.actionMode != null) {
                    searchDesignActivity.toggleSelection(adapterPos);
                    return;
                }
                ArrayList constants = Constants.designList;
                // The shared Constants.designList is replaced by this activity's list, so "position"
                // indexes the list just copied.
                constants.clear();
                ArrayList searchList = searchDesignActivity.designList;
                constants.addAll(searchList);
                Intent searchIntent = new Intent(searchDesignActivity, SearchDesignViewActivity.class);
                searchIntent.putExtra("position", adapterPos);
                searchIntent.putExtra("isFromFavourite", false);
                searchDesignActivity.startActivity(searchIntent);
                return;

            // Every kind not listed above, including negatives, clears the search input.
            default:
                ((SearchFragment) target).searchInput.setText("");
                return;
        }
    }
}
