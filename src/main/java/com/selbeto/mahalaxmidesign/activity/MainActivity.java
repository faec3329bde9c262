/*
 * Runs the drawer-based home screen. On creation it requests the install referrer once, reads the
 * installed version, asks the update manager for update info, queues version and status requests,
 * wires the navigation drawer and shows the item at selectedIndex. Other screens open through
 * ActivityResultLauncher fields whose callbacks receive this activity, while the cart and
 * notification badges are found in onCreateOptionsMenu and refreshed from Constants.cartCount and
 * the stored unread count. Payment success and error events go to the fragment in
 * fragment_container when it is a design detail or wallet fragment. The install-state listener
 * registered in onCreate is removed in onDestroy.
 */
package com.selbeto.mahalaxmidesign.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.google.android.material.navigation.NavigationView;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.text.DecimalFormat;
import java.util.Objects;

import app.api.ApiClient;
import app.cart.DesignDetailFragment;
import app.cart.WalletFragment;
import app.common.PaymentCallback;
import app.nav.DeferredTask;
import app.profile.TaskCallback;
import app.referrer.ReferrerStateListener;
import app.session.SessionManager;
import app.sms.AppSignatureHelper;
import app.ui.BackPressCallback;
import app.ui.DismissDialogClickListener;
import app.ui.DrawerToggleListener;
import app.ui.LoadingActivity;
import app.ui.InAppUpdateListener;
import app.ui.MenuItemClickListener;
import app.ui.ShareOptionListener;
import app.ui.StatusListener;
import app.ui.UpdateResultListener;
import app.ui.UpdateSnackbarHelper;
import app.ui.VersionCheckListener;

/**
 * Calls the inherited showLoading before its network requests and gets payment results by
 * implementing PaymentResultWithDataListener.
 */
public class MainActivity extends LoadingActivity implements PaymentResultWithDataListener {

    public String[] menuTitles;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Static, so the chosen drawer position is kept across instances of this activity; it indexes
     * both the drawer menu items and menuTitles, so each must have more than selectedIndex
     * entries.
     */
    public static int selectedIndex = 0;
    /**
     * Tag checked in selectDrawerItem; while a fragment with this tag exists, no deferred load is
     * posted.
     */
    public static String homeTag = "home";
    public final boolean enabled = true;
    public SessionManager session;
    public TextView cartBadge, notificationCountView;
    // The last unread count shown, applied again to the badge of each new menu
    private int unreadCount;
    public TextView headerNameView, headerEmailView, headerAmountView;
    public SharedPreferences preferences;
    public Toolbar toolbar;
    public Handler handler;
    public AppUpdateManager appUpdateManager;
    /**
     * Installed versionName parsed as a float in onCreate; it stays 0 if the package lookup
     * throws.
     */
    public float appVersion;
    /**
     * Receives the result of the flow started by startUpdateFlow; field initializers register
     * before the activity starts, as the result API requires.
     */
    public final ActivityResultLauncher<IntentSenderRequest> updateLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    new StatusListener(16));
    /**
     * The same instance must be passed to registerListener in onCreate and unregisterListener in
     * onDestroy.
     */
    public final UpdateSnackbarHelper installStateListener = new UpdateSnackbarHelper(this);

    /**
     * Like the other launchers, registered at construction; onOptionsItemSelected launches the
     * notification, cart and package launchers.
     */
    public final ActivityResultLauncher<Intent> orderLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new VersionCheckListener(this, 2));

    public final ActivityResultLauncher<Intent> packageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new InAppUpdateListener(this, 2));

    public final ActivityResultLauncher<Intent> notificationLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new InAppUpdateListener(this, 0));

    public final ActivityResultLauncher<Intent> cartLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new UpdateResultListener(this));

    public final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new VersionCheckListener(this, 1));

    /**
     * Starts the update flow through updateLauncher with default options for updateKind, which
     * must be one of the library's update type values. Any exception is printed and swallowed, so
     * a failed launch leaves the activity running with no update started.
     */
    public static void startUpdateFlow(MainActivity activity, AppUpdateInfo appUpdateInfo, int updateKind) {
        try {
            ActivityResultLauncher<IntentSenderRequest> launcher = activity.updateLauncher;
            AppUpdateOptions options = AppUpdateOptions.defaultOptions(updateKind);
            // The library launches only when the info, the launcher and an intent for these options
            // all exist. It marks the info as used before launching, so the same info object starts
            // the flow at most once.
            activity.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, launcher, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: the toolbar becomes the action bar before selectDrawerItem reads
     * getSupportActionBar, handler and session exist before use, and the header views are found
     * before updateHeader writes to them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Log the app signature hash used for SMS verification
        AppSignatureHelper signatureHelper = new AppSignatureHelper(this);
        // get(0) expects at least one signature; an empty list would throw here and stop onCreate.
        Log.i("SMS", "HashKey: " + signatureHelper.getAppSignatures().get(0));
        System.out.println("HashKey: " + signatureHelper.getAppSignatures().get(0));

        preferences = getSharedPreferences("PREFERENCE",MODE_PRIVATE);
        // The flag defaults to true, so a fresh preferences file takes the referrer branch.
        boolean isFirstRun = preferences.getBoolean("isFirstRunPP", true);
        // Both conditions must hold; without a network the flag stays true and the referrer
        // connection is tried again on a later launch.
        if(Constants.isNetworkAvailable(MainActivity.this) && isFirstRun) {
            Context context = MainActivity.this;
            InstallReferrerClient installReferrer = InstallReferrerClient.newBuilder(context).build();
            ReferrerStateListener callback = new ReferrerStateListener(15);
            installReferrer.startConnection(callback);
            // The flag is cleared right after startConnection is called, not when the connection
            // reports back, so the referrer is requested at most once while this flag stays
            // stored, even if that connection fails.
            preferences.edit()
                    .putBoolean("isFirstRunPP", false)
                    .apply();

        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Created on the main thread, so runnables posted by selectDrawerItem run on the UI thread
        // after the current work finishes.
        handler = new Handler();

        session = SessionManager.getInstance(this);
        session.getString(Constants.USER_ID);

        //Get Current Application Version
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = Float.parseFloat(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // Requests the update info for this package.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Handles the update info once it is available.
        appUpdateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new InAppUpdateListener(this, 1));

        appUpdateManager.registerListener(installStateListener);

        // The loading state is shown before the version check is queued.
        showLoading();
        ApiClient.getInstance().getApi().checkAppVersion("all").enqueue(new VersionCheckListener(this, 0));

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation);

        // Titles shown in the action bar for each drawer item
        menuTitles = getResources().getStringArray(R.array.drawer_menu);
        // getHeaderView(0) requires the navigation layout to declare at least one header.
        View headerView = navigationView.getHeaderView(0);

        // Find the header TextViews.
        headerNameView = headerView.findViewById(R.id.headerNameView);
        headerEmailView = headerView.findViewById(R.id.headerEmailView);
        headerAmountView = headerView.findViewById(R.id.headerAmountView);

        // Call the updateHeader() method to populate the views with session data.
        updateHeader();

        // Set item selected listener
        navigationView.setNavigationItemSelectedListener(new UpdateResultListener(this));
        DrawerToggleListener toggle = new DrawerToggleListener(this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(toggle);
        // The toggle is set to match the drawer's current state, open or closed.
        toggle.syncState();
        // Shows the drawer item for the current selectedIndex, which is 0 on the first start of
        // the process.
        selectDrawerItem();

        ApiClient.getInstance().getApi().getAppStatus("all").enqueue(new StatusListener(15));
        OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
        onBackPressedDispatcher.addCallback(new BackPressCallback(this, 2));
    }

    /**
     * Checks the drawer item and sets the action bar title for selectedIndex, then posts a
     * DeferredTask to the handler only when no fragment tagged homeTag exists; otherwise it just
     * closes the drawer. Example: with selectedIndex 2, menu item 2 is checked and menuTitles[2]
     * becomes the title.
     */
    public final void selectDrawerItem() {
        navigationView.getMenu().getItem(selectedIndex).setChecked(true);
        // Throws if no support action bar is set, which onCreate prevents by calling
        // setSupportActionBar first.
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());

        actionBar.setTitle(menuTitles[selectedIndex]);
        if (getSupportFragmentManager().findFragmentByTag(homeTag) != null) {
            drawerLayout.closeDrawers();
            return;
        }
        DeferredTask pendingRunnable = new DeferredTask(2, this);
        handler.post(pendingRunnable);
        drawerLayout.closeDrawers();
        // Rebuilds the options menu, so onCreateOptionsMenu runs again and rebinds the badge views
        // with their current counts.
        invalidateOptionsMenu();
    }


    /**
     * Each handled item opens its screen through its own launcher, so the result goes to that
     * launcher's callback; the super call runs for every item, handled or not.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        if (id == R.id.notification) {
            intent = new Intent(this, NotificationListActivity.class);
            notificationLauncher.launch(intent);
        } else if (id == R.id.cart) {
            intent = new Intent(this, CartActivity.class);
            cartLauncher.launch(intent);
        }else if (id == R.id.package_files) {
            intent = new Intent(this, PackageActivity.class);
            // PackageActivity receives isDirect as false when opened from this menu.
            intent.putExtra("isDirect", false);
            packageLauncher.launch(intent);
        }  else if (id == R.id.action_search_design) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Search by design number");
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_receipt_number, null);
            // The dialog reuses the receipt number layout; its EditText takes the design number
            final EditText designNumberInput = view.findViewById(R.id.receipt_no);
            builder.setView(view);
            // Not cancelable, so back presses and outside taps don't close it; only the OK or
            // Cancel button does.
            builder.setCancelable(false);
            ShareOptionListener searchListener = new ShareOptionListener(2, this, designNumberInput);
            // Button labels are read through the builder's themed context.
            Context dialogContext = builder.getContext();
            builder.setPositiveButton(dialogContext.getText(android.R.string.ok), searchListener);
            DismissDialogClickListener dismissListener = new DismissDialogClickListener(7);
            builder.setNegativeButton(dialogContext.getText(android.R.string.cancel), dismissListener);
            builder.show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the session's name, email and wallet balance into the header views found in onCreate,
     * so it must not run before those views are assigned.
     */
    public final void updateHeader(){
        // Find and update the user's name
        headerNameView.setText(session.getString(Constants.USER_NAME));
        // Find and update the user's email
        headerEmailView.setText(session.getString(Constants.USER_EMAIL));
        // Find and update the user's amount
        DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");
        // WALLET must hold a numeric string, since Double.valueOf throws on null or
        // non-numeric text. "1234.5" is shown as "₹ 1234.50", with no grouping separator.
        headerAmountView.setText("\u20b9 "+twoDecimalFormat.format(Double.valueOf(session.getString(Constants.WALLET))));
    }

    /**
     * Runs the static logout on this activity.
     */
    public final void logout() {
        logout(this);
    }

    /**
     * Clears all user data from shared preferences and navigates from the given screen to the
     * login screen.
     */
    public static void logout(Activity activity) {
        // Get an editor for your shared preferences
        SharedPreferences.Editor editor = SessionManager.getInstance(activity).preferences.edit();
        // Clear all data
        editor.clear();
        // apply writes to disk in the background, but the in-memory values are already cleared
        // when the login screen starts.
        editor.apply();

        // Navigate to the LoginActivity
        Intent intent = new Intent(activity, LoginActivity.class);
        // Clear the back stack so the user can't press "back" to get into the app
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Finishing the given activity removes it from the stack whatever the intent flag does.
        activity.finish();
    }

    // Shows the cart item count on the cart badge and hides the badge when the cart is empty
    public final void updateCartBadge() {
        // cartBadge is null until onCreateOptionsMenu has run, so an earlier call changes nothing;
        // onCreateOptionsMenu calls this again once the badge exists.
        if (cartBadge != null) {
            int itemCount = Constants.cartCount;
            // Example: a count of 3 sets the text to "3" and shows the badge; 0 hides it and
            // leaves its text as it was.
            if (itemCount == 0) {
                if (cartBadge.getVisibility() != View.GONE) {
                    cartBadge.setVisibility(View.GONE);
                }
            } else {
                cartBadge.setText(String.valueOf(itemCount));
                if (cartBadge.getVisibility() != View.VISIBLE) {
                    cartBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Stores the count before the null check, so a count set before the menu exists is still shown
     * when onCreateOptionsMenu passes unreadCount back in. Zero hides the view; any other value,
     * negative ones included, is shown as text.
     */
    public final void updateNotificationBadge(int unreadCount) {
        this.unreadCount = unreadCount;
        if (notificationCountView != null) {
            if (unreadCount == 0) {
                if (notificationCountView.getVisibility() != View.GONE) {
                    notificationCountView.setVisibility(View.GONE);
                }
            } else {
                notificationCountView.setText(String.valueOf(unreadCount));
                if (notificationCountView.getVisibility() != View.VISIBLE) {
                    notificationCountView.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Matches the registerListener call in onCreate, so the manager stops calling into this
        // destroyed activity.
        appUpdateManager.unregisterListener(installStateListener);
    }

    @Override
    public final void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
        Log.e("PPPP", "Sucesssssssssssssss");

        // Only the fragment now in fragment_container receives the result; with any other
        // fragment, or none, the success is only logged.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof DesignDetailFragment) {
            ((DesignDetailFragment) fragment).onPaymentSuccess(razorpayPaymentID, paymentData);
        } else if (fragment instanceof WalletFragment) {
            WalletFragment walletFragment = (WalletFragment) fragment;
            // Any exception here, such as requireContext on a detached fragment, is logged and not
            // rethrown.
            try {
                // Order id, payment id and signature are passed together to verifyPayment.
                String orderId = paymentData.getOrderId();
                String paymentId = paymentData.getPaymentId();
                String signature = paymentData.getSignature();
                // The wallet fragment shows its loading state before the request is queued.
                walletFragment.showLoading();
                ApiClient.getInstance().getApi().verifyPayment(orderId, paymentId, signature)
                        .enqueue(new PaymentCallback(walletFragment, paymentId, 16, false));
                Log.e("RRRRR", paymentData.getOrderId());
                Toast.makeText(walletFragment.requireContext(), "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Log.e("TAG", "Exception in onPaymentSuccess", e);
            }
        }
    }

    @Override
    public final void onPaymentError(int code, String response, PaymentData paymentData) {
        Log.e("PPPP", "Faillllllllllllllll");
        // Same routing as onPaymentSuccess; with any other fragment, the error is only logged.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof DesignDetailFragment) {
            ((DesignDetailFragment) fragment).onPaymentError(code, response, paymentData);
        } else if (fragment instanceof WalletFragment) {
            WalletFragment walletFragment = (WalletFragment) fragment;
            try {
                Toast.makeText(walletFragment.requireContext(), "Payment failed: " + response + " " + paymentData, Toast.LENGTH_SHORT).show();
                // The failed payment is recorded with the amount "0", an empty string argument and
                // "2" as its last argument.
                String amount = String.valueOf(0);
                walletFragment.showLoading();
                ApiClient.getInstance().getApi()
                        .addFailedPayment("all", walletFragment.userId, response, amount, "", "2")
                        .enqueue(new TaskCallback(15, walletFragment));
            } catch (Exception e) {
                Log.e("TAG", "Exception in onPaymentError", e);
            }
        }
    }

    /**
     * Acts only on request codes 11, 22, 33, 44, 55 and 66, and returns for any other code. On
     * RESULT_OK, 11, 22 and 66 refresh the cart badge and header, 33 and 55 refresh only the
     * header, and 44 resets the notification badge to 0.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
         if (requestCode == 11) {
            if (resultCode != RESULT_OK) return;
             updateCartBadge();
            updateHeader();
        } else if (requestCode == 22) {
            if (resultCode != RESULT_OK) return;
            updateCartBadge();
            updateHeader();
        } else if (requestCode == 33) {
            if (resultCode != RESULT_OK) return;
            updateHeader();
        } else if (requestCode == 44) {
            if (resultCode == RESULT_OK) {
                updateNotificationBadge(0);
            }
            return;
        } else if (requestCode == 55) {
            if (resultCode != RESULT_OK) return;
            updateHeader();
        } else if (requestCode == 66) {
            if (resultCode != RESULT_OK) return;
            updateCartBadge();
            updateHeader();
        }else{
            return;
        }
    }

    /**
     * Runs on each menu build, including after invalidateOptionsMenu, so the badge fields are
     * replaced with the new menu's views and filled from Constants.cartCount and the stored
     * unreadCount. The cart, notification and package items must each have an action view, or
     * findViewById on a null view throws.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Find the main cart menu item
        MenuItem cartItem = menu.findItem(R.id.cart);

        MenuItem notificationItem = menu.findItem(R.id.notification);
        MenuItem packageItem = menu.findItem(R.id.package_files);

        // Get the custom action view from the main cart menu item
        View cartActionView = cartItem.getActionView();
        cartBadge = cartActionView.findViewById(R.id.notification_badge);

        View notificationActionView = notificationItem.getActionView();
        notificationCountView = notificationActionView.findViewById(R.id.count_text);
        updateCartBadge();
        updateNotificationBadge(unreadCount);

        View packageActionView = packageItem.getActionView();

        // Taps on a custom action view don't reach onOptionsItemSelected by themselves, so each
        // view gets its own click listener built around its menu item.
        notificationActionView.setOnClickListener(new MenuItemClickListener(this, notificationItem, 0));
        cartActionView.setOnClickListener(new MenuItemClickListener(this, cartItem, 1));
        packageActionView.setOnClickListener(new MenuItemClickListener(this, packageItem, 2));

        // Returning true makes the menu appear.
        return true;
    }
}
