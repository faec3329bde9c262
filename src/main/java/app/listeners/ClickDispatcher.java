/*
 * Routes a click to one of several unrelated actions, picked by the int kind fixed at construction
 * and performed on target, which is cast to the type that kind expects. Some kinds act on widgets:
 * PIN box focus, start-drawer toggling, ending an action mode and collapsing a toolbar view. Kind
 * 10 turns the cart into an order JSON and opens a payment dialog chosen by wallet balance, and
 * kind 11 validates the registration form before sending it. The list-item kinds read the holder's
 * binding adapter position, then toggle a selection, forward the position or open a detail screen.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.adapter.CategoryImageViewHolder;
import app.adapter.CategoryViewHolder;
import app.adapter.PdfDesignViewHolder;
import app.adapter.DesignItemHolder;
import app.adapter.PackageViewHolder;
import app.adapter.PositionCallback;
import app.adapter.ItemSelectionListener;
import app.adapter.SearchViewHolder;
import app.api.ApiService;
import app.api.ApiClient;
import app.callback.CategoryImagesCallback;
import app.callback.FragmentReplyCallback;
import app.cart.CategoryDesignFragment;
import app.cart.DesignDetailFragment;
import app.cart.DesignGridFragment;
import app.cart.SearchFragment;
import app.ui.CartPaymentClickListener;
import app.ui.DialogButtonClickListener;
import app.ui.DialogCloseListener;
import app.ui.DismissDialogClickListener;
import app.ui.DrawerToggleListener;

import com.selbeto.mahalaxmidesign.R;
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

import dispatch.MultiListener;

import handlers.CategoryHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches click events to the target object, chosen by a kind code.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 1, 6 and 8 to 17 have their own cases, and every other value
     * falls to the default, which treats target as a SearchFragment.
     */
    public final int kind;
    /**
     * The object the chosen branch casts and acts on; if its type does not match kind, the cast
     * throws ClassCastException on the click, not at construction.
     */
    public final Object target;

    /**
     * Both fields are final, so one instance always performs the same action on the same object.
     */
    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1:
                // Kind 1: focuses the first empty box of the PIN view, then passes the click on.
                Pinview pinView = (Pinview) target;
                // The first EditText with length 0 gets focus and the loop stops; if every box is
                // filled, the last box gets focus, so four filled boxes put focus on the fourth.
                // With no boxes, nothing is focused.
                Iterator iterator = pinView.editTextList.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        if (pinView.editTextList.size() > 0) {
                            ((EditText) pinView.editTextList.get(pinView.editTextList.size() - 1)).requestFocus();
                        }
                        break;
                    }
                    EditText editText = (EditText) iterator.next();
                    if (editText.length() != 0) {
                        continue;
                    }
                    editText.requestFocus();
                    // Shows the keyboard only when pinView.forceKeyboard is set. The values 2 and 1 are
                    // SHOW_FORCED and HIDE_IMPLICIT_ONLY.
                    if (pinView.forceKeyboard) {
                        ((InputMethodManager)
                                pinView.getContext().getSystemService("input_method")
                        ).toggleSoftInput(2, 1);
                    }
                    break;
                }
                // The PIN view's own listener, when set, receives the click with the PIN view as
                // its source rather than the clicked view v.
                View.OnClickListener onClickListener = pinView.clickListener;
                if (onClickListener != null) {
                    onClickListener.onClick(pinView);
                }
                return;

            case 6:
                // Kind 6: toggles the start drawer. A visible drawer with lock mode 2 is not
                // closed and falls through to the open check, while a hidden drawer with lock mode
                // 1 is left as it is.
                DrawerToggleListener drawerToggle = (DrawerToggleListener) target;
                int lockMode = drawerToggle.drawerLayout.getDrawerLockMode(Gravity.START);
                boolean drawerVisible = drawerToggle.drawerLayout.isDrawerVisible(Gravity.START);
                if (drawerVisible && lockMode != 2) {
                    drawerToggle.drawerLayout.closeDrawer(Gravity.START, true);
                    return;
                }
                if (lockMode != 1) {
                    drawerToggle.drawerLayout.openDrawer(Gravity.START);
                    return;
                }
                return;

            // Kind 8 ends the action mode given as target.
            case 8:
                ((androidx.appcompat.view.ActionMode) target).finish();
                return;

            case 9:
                // Kind 9 collapses any expanded action view; a null target is ignored.
                Toolbar toolbar = (Toolbar) target;
                if (toolbar != null) {
                    toolbar.collapseActionView();
                }
                return;

            case 10:
                // Kind 10: builds the order JSON from the cart, then picks a payment dialog by
                // comparing balance with totalAmount. totalAmount is only read here, so the item
                // prices computed below do not change it.
                CartActivity cartActivity = (CartActivity) target;
                try {
                    JSONObject order = new JSONObject();
                    // One object per cart item, in cart order.
                    JSONArray orderDetails = new JSONArray();
                    // packageName must be an integer string. A NumberFormatException is not
                    // caught, because only JSONException is handled.
                    int packageDesignsLeft = Integer.parseInt(cartActivity.packageName);

                    // Rebuilt on every click, so tapping twice does not duplicate ids.
                    cartActivity.productIdList.clear();
                    for (int i = 0; i < cartActivity.cartItems.size(); i++) {
                        JSONObject orderItem = new JSONObject();
                        cartActivity.productIdList.add(
                                ((CartDataModel) cartActivity.cartItems.get(i)).getProduct_id()
                        );

                        orderItem.putOpt(
                                "product_id",
                                ((CartDataModel) cartActivity.cartItems.get(i)).getProduct_id()
                        );
                        // Quantity is always the string "1".
                        orderItem.putOpt("qty", "1");

                        // Price rule: the first packageDesignsLeft items get packagePrice. Other items
                        // start from their discount if it is not "0", else from emb_price. A
                        // non-"0" userDiscount then takes that percent off, rounded to 2
                        // decimals, so 250 with 10 gives 225.00.
                        Object price;
                        // Counts down per item: packageName "2" with three items gives
                        // packagePrice to items 0 and 1, and item 2 takes the discount or
                        // emb_price path.
                        if (packageDesignsLeft > 0) {
                            price = cartActivity.packagePrice;
                            packageDesignsLeft--;
                        } else if (!((CartDataModel) cartActivity.cartItems.get(i)).getDiscount().equals("0")) {
                            if (cartActivity.userDiscount.equals("0")) {
                                price = ((CartDataModel) cartActivity.cartItems.get(i)).getDiscount();
                            } else {
                                double discountAmount = (
                                        Double.parseDouble(
                                                ((CartDataModel) cartActivity.cartItems.get(i)).getDiscount()
                                        ) / 100.0
                                ) * Double.parseDouble(cartActivity.userDiscount);
                                double discountedPrice = Double.parseDouble(
                                        ((CartDataModel) cartActivity.cartItems.get(i)).getDiscount()
                                ) - discountAmount;
                                // Locale.US keeps a dot as the decimal separator, so parseDouble
                                // can read the formatted text back. This branch stores a Double,
                                // while the unreduced branches store the model's value as
                                // returned.
                                price = Double.parseDouble(String.format(Locale.US, "%.2f", discountedPrice));
                            }
                        } else if (cartActivity.userDiscount.equals("0")) {
                            price = ((CartDataModel) cartActivity.cartItems.get(i)).getEmb_price();
                        } else {
                            double discountAmount = (
                                    Double.parseDouble(
                                            ((CartDataModel) cartActivity.cartItems.get(i)).getEmb_price()
                                    ) / 100.0
                            ) * Double.parseDouble(cartActivity.userDiscount);
                            double discountedPrice = Double.parseDouble(
                                    ((CartDataModel) cartActivity.cartItems.get(i)).getEmb_price()
                            ) - discountAmount;
                            price = Double.parseDouble(String.format(Locale.US, "%.2f", discountedPrice));
                        }

                        orderItem.putOpt("price", price);
                        orderItem.putOpt(
                                "design_type",
                                ((CartDataModel) cartActivity.cartItems.get(i)).getDesign_type()
                        );
                        orderItem.putOpt(
                                "cart_id",
                                ((CartDataModel) cartActivity.cartItems.get(i)).getId()
                        );
                        orderDetails.put(orderItem);
                    }

                    order.put("order_detail", orderDetails);
                    // The whole order JSON is stored as a string in orderDetailJson.
                    cartActivity.orderDetailJson = order.toString();
                    // Logged at error level under the tags CartData and FinalAmount.
                    Log.e("CartData", order.toString());
                    Log.e("FinalAmount", "" + cartActivity.totalAmount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Balance 300 with total 250 takes this wallet branch; balance 0 or below takes
                // the card branch; balance 100 with total 250 takes the split dialog showing
                // ₹100.0 and ₹150.0.
                if (cartActivity.balance >= cartActivity.totalAmount) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(cartActivity);
                    builder.setTitle("Confirm Order");
                    builder.setMessage("Pay using wallet, Are you sure you want to send order?");
                    builder.setCancelable(true);
                    // The positive button gets this dispatcher, whose target is the cart activity,
                    // with 0 for this wallet case and 1 for the card case below.
                    builder.setPositiveButton("Yes", new CartPaymentClickListener(this, 0));
                    builder.setNegativeButton("No", new DismissDialogClickListener(0));
                    builder.create().show();
                } else if (!(cartActivity.balance > 0.0)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(cartActivity);
                    builder.setTitle("Confirm Order");
                    builder.setMessage("Pay using Debit/Credit Card / Net Banking / UPI");
                    builder.setCancelable(true);
                    builder.setPositiveButton("Yes", new CartPaymentClickListener(this, 1));
                    builder.setNegativeButton("No", new DismissDialogClickListener(1));
                    builder.create().show();
                } else {
                    // setCancelable(false) stops back presses and outside taps from closing this
                    // dialog, so only its buttons end it.
                    Dialog dialog = new Dialog(cartActivity, R.style.WPDialog);
                    // Window features must be requested before setContentView adds the content.
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_joinplan);
                    dialog.setCancelable(false);
                    dialog.show();
                    TextView walletText = (TextView) dialog.findViewById(R.id.wallet);
                    TextView payableText = (TextView) dialog.findViewById(R.id.payable);
                    Button cancelButton = (Button) dialog.findViewById(R.id.cancle);
                    Button payButton = (Button) dialog.findViewById(R.id.pay);

                    // Plain double concatenation, so amounts show as ₹100.0 and the payable
                    // difference is not rounded.
                    walletText.setText("₹" + cartActivity.balance);
                    payableText.setText("₹" + (cartActivity.totalAmount - cartActivity.balance));

                    payButton.setOnClickListener(
                            new DialogButtonClickListener(this, dialog, 0)
                    );
                    cancelButton.setOnClickListener(new DialogCloseListener(dialog, 0));
                }
                return;

            case 11:
                // Kind 11: the button is disabled first so repeated taps don't send twice; each
                // failed check re-enables it, and on success it stays disabled.
                RegistrationActivity registrationActivity = (RegistrationActivity) target;
                registrationActivity.submitButton.setEnabled(false);
                registrationActivity.name = registrationActivity.nameField.getText().toString().trim();
                registrationActivity.phone = registrationActivity.phoneField.getText().toString().trim();
                registrationActivity.address = registrationActivity.addressField.getText().toString().trim();
                registrationActivity.city = registrationActivity.cityField.getText().toString().trim();
                registrationActivity.email = registrationActivity.emailField.getText().toString().trim();

                // Checks run in this order and only the first failure is reported; only the name
                // check also marks its field with setError.
                if (registrationActivity.name.isEmpty()) {
                    registrationActivity.nameField.setError("Please Enter Name");
                    registrationActivity.submitButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Please Enter Name", 0).show();
                } else if (registrationActivity.phone.isEmpty()) {
                    registrationActivity.submitButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Please Enter Mobile No.", 0).show();
                } else if (registrationActivity.phone.length() != 10) {
                    registrationActivity.submitButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Invalid Mobile No.", 0).show();
                } else if (registrationActivity.city.isEmpty()) {
                    registrationActivity.submitButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Please Enter City", 0).show();
                } else if (registrationActivity.address.isEmpty()) {
                    registrationActivity.submitButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Please Enter Address", 0).show();
                } else if (registrationActivity.email.isEmpty()) {
                    registrationActivity.submitButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Please Enter Email Address", 0).show();
                } else if (!registrationActivity.email.matches("[a-zA-Z0-9._-]+@([a-z0-9-]+\\.)+[a-z]+")) {
                    registrationActivity.submitButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Please Enter Valid Email Id", 0).show();
                } else if (!Constants.isNetworkAvailable(registrationActivity)) {
                    registrationActivity.submitButton.setEnabled(true);
                    Toast.makeText(registrationActivity, "Please check your internet connection.", 0).show();
                } else {
                    // On success the response goes to MultiListener kind 14 with this activity.
                    registrationActivity.showLoading();
                    ApiService apiService =
                            (ApiService) ApiClient.getInstance().getApi();
                    // The first argument is always the string "all", followed by the five trimmed
                    // fields.
                    apiService.register(
                                    "all",
                                    registrationActivity.name,
                                    registrationActivity.phone,
                                    registrationActivity.email,
                                    registrationActivity.address,
                                    registrationActivity.city
                            )
                            .enqueue(new MultiListener(14, registrationActivity));
                }
                return;

            case 12:
                // Kind 12: opens the designs of a category tapped in the search results, and
                // clears the search text.
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) target;
                CategoryHandler categoryHandler = categoryViewHolder.adapter.callbacks;
                int position = categoryViewHolder.getBindingAdapterPosition();
                FragmentReplyCallback categoriesReply = (FragmentReplyCallback) categoryHandler.host;
                SearchFragment searchFragment = (SearchFragment) categoriesReply.fragment;
                // position indexes the adapter's items, which need not match the categories list,
                // so the id is looked up again below.
                int categoryId = ((CategoryDataModel) searchFragment.adapter.items.get(position)).getId();
                ((SearchFragment) categoriesReply.fragment).searchInput.setText("");
                // Index of the clicked category in the full category list, 0 when it is not there
                int categoryIndex = 0;
                // Linear search by id: categories with ids 5, 9, 12 and a tap on 9 give index 1;
                // an id of 7 gives 0, the first category.
                while (true) {
                    if (categoryIndex >= searchFragment.categories.size()) {
                        categoryIndex = 0;
                        break;
                    }
                    if (categoryId == ((CategoryDataModel) searchFragment.categories.get(categoryIndex)).getId()) {
                        break;
                    }
                    categoryIndex++;
                }
                Bundle categoryBundle = new Bundle();
                // catId is read at that index from categoryHandler.categoryModel, not from
                // categoryList, so both lists must keep the same order.
                categoryBundle.putInt(
                        "catId",
                        ((CategoryDataModel) ((CategoryModel) categoryHandler.categoryModel)
                                .getCategoryDataList()
                                .get(categoryIndex)).getId()
                );
                // The new fragment is added over fragment_container, not replacing, so the search
                // fragment stays beneath it and back returns to it.
                CategoryDesignFragment categoryDesignFragment = new CategoryDesignFragment();
                categoryDesignFragment.setArguments(categoryBundle);
                androidx.fragment.app.FragmentManager categoryFragmentManager = searchFragment
                        .requireActivity()
                        .getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction categoryTransaction = categoryFragmentManager.beginTransaction();
                categoryTransaction.add(
                        R.id.fragment_container,
                        categoryDesignFragment,
                        categoryDesignFragment.toString()
                );
                // The fragment's toString string is used both as the tag and in addToBackStack().
                categoryTransaction.addToBackStack(categoryDesignFragment.toString());
                categoryTransaction.commit();
                return;

            case 13:
                // Kind 13: a tap on a design in the category grid.
                CategoryImageViewHolder categoryImageViewHolder = (CategoryImageViewHolder) target;
                CategoryImagesCallback designsReply = (CategoryImagesCallback) categoryImageViewHolder.adapter.callbacks;
                int clickedPosition = categoryImageViewHolder.getBindingAdapterPosition();
                // While an action mode is active, a tap only toggles selection and opens nothing.
                if (((CategoryDesignFragment) designsReply.fragment).actionMode != null) {
                    CategoryDesignFragment.toggleSelection((CategoryDesignFragment) designsReply.fragment, clickedPosition);
                    return;
                }
                ArrayList sharedDesigns = Constants.designList;
                // The shared Constants.designList is replaced by this fragment's list, so "position"
                // indexes the list just copied.
                sharedDesigns.clear();
                ArrayList fragmentDesigns = ((CategoryDesignFragment) designsReply.fragment).designList;
                sharedDesigns.addAll(fragmentDesigns);
                // The detail fragment gets the tapped index and isFromFavourite false.
                Bundle bundle = new Bundle();
                bundle.putInt("position", clickedPosition);
                bundle.putBoolean("isFromFavourite", false);
                DesignDetailFragment designDetailFragment = new DesignDetailFragment();
                designDetailFragment.setArguments(bundle);
                androidx.fragment.app.FragmentManager fragmentManager = ((CategoryDesignFragment) designsReply.fragment)
                        .requireActivity()
                        .getSupportFragmentManager();
                // Added over fragment_container and put on the back stack, as in kind 12.
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(
                        R.id.fragment_container,
                        designDetailFragment,
                        designDetailFragment.toString()
                );
                transaction.addToBackStack(designDetailFragment.toString());
                transaction.commit();
                return;

            case 14:
                // Kind 14 forwards the holder's adapter position to the host's callbacks as a
                // PositionCallback.
                DesignItemHolder designItemHolder = (DesignItemHolder) target;
                ((PositionCallback) designItemHolder.host.callbacks)
                        .onPositionSelected(designItemHolder.getBindingAdapterPosition());
                return;

            case 15:
                // Kind 15 forwards the position to the host listener's onItemClick.
                PackageViewHolder packageViewHolder = (PackageViewHolder) target;
                packageViewHolder.host.listener.onItemClick(packageViewHolder.getBindingAdapterPosition());
                return;

            case 16:
                // Kind 16: opens the tapped design in PDFActivity.
                PdfDesignViewHolder pdfDesignHolder = (PdfDesignViewHolder) target;
                DesignGridFragment designGridFragment = (DesignGridFragment) pdfDesignHolder.host.callbacks;
                int pdfPosition = pdfDesignHolder.getBindingAdapterPosition();
                // The design travels in the static Constants.selectedPdfDesign, not in intent
                // extras, so it is set before the activity starts.
                Constants.selectedPdfDesign = (PdfDesignDataModel) designGridFragment.designs.get(pdfPosition);
                Intent intent = new Intent(designGridFragment.requireContext(), PDFActivity.class);
                designGridFragment.startActivity(intent);
                return;

            case 17:
                // Kind 17: a tap in the search design list; the host's callbacks must be the
                // SearchDesignActivity itself, as the cast below needs.
                SearchViewHolder searchViewHolder = (SearchViewHolder) target;
                ItemSelectionListener selectionListener = (ItemSelectionListener) searchViewHolder.host.callbacks;
                int searchPosition = searchViewHolder.getBindingAdapterPosition();
                SearchDesignActivity searchDesignActivity = (SearchDesignActivity) selectionListener;
                // As in kind 13, an active action mode turns the tap into a selection toggle.
                if (searchDesignActivity.actionMode != null) {
                    searchDesignActivity.toggleSelection(searchPosition);
                    return;
                }
                ArrayList sharedSearchDesigns = Constants.designList;
                // The shared Constants.designList is replaced by this activity's list, so "position"
                // indexes the list just copied.
                sharedSearchDesigns.clear();
                ArrayList searchDesigns = searchDesignActivity.designList;
                sharedSearchDesigns.addAll(searchDesigns);
                // Unlike kind 13, this opens an activity and passes position and isFromFavourite
                // as intent extras.
                Intent searchIntent = new Intent(searchDesignActivity, SearchDesignViewActivity.class);
                searchIntent.putExtra("position", searchPosition);
                searchIntent.putExtra("isFromFavourite", false);
                searchDesignActivity.startActivity(searchIntent);
                return;

            // Every kind without its own case lands here and clears the search field.
            default:
                ((SearchFragment) target).searchInput.setText("");
                return;
        }
    }
}
