package com.selbeto.mahalaxmidesign.activity;

import M0.f;

import V1.m_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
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

import androidx.activity.result.d_2;
import androidx.activity.t_2;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.I_2;
import androidx.fragment.app.u_2;

import c3.a_2;
import c3.e_2;
import c3.h_2;
import c3.l_2;
import c3.n_2;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.utils.Constants;
import com.google.android.material.navigation.NavigationView;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import d3.p_2;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

import t2.j_2;

import app.api.ApiService;
import app.api.ApiClient;
import app.cart.DesignDetailFragment;
import app.cart.WalletFragment;
import app.common.PaymentCallback;
import app.nav.DeferredTask;
import app.profile.TaskCallback;
import app.referrer.ReferrerStateListener;
import app.session.SessionManager;
import app.sms.AppSignatureHelper;
import app.ui.DesignSearchClickListener;
import app.ui.DismissDialogClickListener;
import app.ui.DrawerToggleListener;
import app.ui.LoadingActivity;
import app.ui.MainActivityCallback;
import app.ui.MainActivityListener;
import app.ui.MenuItemClickListener;
import app.ui.NavigationListener;
import app.ui.UpdateSnackbarHelper;

/**
 * Main screen with the navigation drawer and action bar badges. It also starts the first-run
 * install referrer lookup and the in-app update check, and it forwards payment results to the
 * fragment currently on screen.
 */
public class MainActivity extends LoadingActivity implements PaymentResultWithDataListener {

    public String[] menuTitles;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Static, so every instance shares it and it survives recreation within the process. It
     * indexes both the drawer menu and menuTitles, so it must stay below the size of each.
     */
    public static int selectedIndex = 0;
    public static String homeTag = "home";
    public final boolean enabled = true;
    public SessionManager session;
    public TextView notificationBadge, notificationCountView;
    public TextView headerNameView, headerEmailView, headerAmountView;
    public SharedPreferences preferences;
    public Toolbar toolbar;
    public Handler handler;
    public e_2 appUpdateManager;
    public float appVersion;
    /**
     * The launchers are field initializers, so each one exists before onCreate runs.
     */
    public final d_2 updateLauncher =
            (d_2) o(
                    new I_2(3),
                    new com.google.android.material.datepicker.c_2(16));
    public final UpdateSnackbarHelper installStateListener = new UpdateSnackbarHelper(this);

    public final d_2 orderLauncher = (d_2) o(
            new I_2(2),
            new MainActivityCallback(this, 2));

    public final d_2 packageLauncher = (d_2) o(
            new I_2(2),
            new MainActivityListener(this, 2));

    public final d_2 notificationLauncher = (d_2) o(
            new I_2(2),
            new MainActivityListener(this, 0));

    public final d_2 cartLauncher = (d_2) o(
            new I_2(2),
            new NavigationListener(this));

    public final d_2 loginLauncher = (d_2) o(
            new I_2(2),
            new MainActivityCallback(this, 1));

    /**
     * Any exception here is printed and swallowed, so a failed update launch never reaches the
     * caller.
     */
    public static void startUpdateFlow(MainActivity activity, a_2 appUpdateInfo, int updateKind) {
        try {
            d_2 launcher = activity.updateLauncher;
            // Both required update options are always set, so this check never fails
            byte setFlags = (byte) ((byte) (0 | 1) | 2);
            if (setFlags != 3) {
                StringBuilder builder = new StringBuilder();
                if ((setFlags & 1) == 0) {
                    builder.append(" appUpdateType");
                }
                if ((setFlags & 2) == 0) {
                    builder.append(" allowAssetPackDeletion");
                }
                throw new IllegalStateException("Missing required properties:".concat(builder.toString()));
            }
            n_2 options = new n_2(updateKind, false);
            // Launches only when the info, the launcher and an intent for these options all exist.
            // The h flag is set before launching, so the same info object starts the flow at most
            // once.
            if (appUpdateInfo != null && launcher != null && appUpdateInfo.a(options) != null && !appUpdateInfo.h) {
                appUpdateInfo.h = true;
                IntentSender intentSender = appUpdateInfo.a(options).getIntentSender();
                launcher.a(new androidx.activity.result.i(intentSender, null, 0, 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Log the app signature hash used for SMS verification
        AppSignatureHelper signatureHelper = new AppSignatureHelper(this);
        // Assumes at least one signature. An empty list makes get(0) throw
        // IndexOutOfBoundsException.
        Log.i("SMS", "HashKey: " + signatureHelper.getAppSignatures().get(0));
        System.out.println("HashKey: " + signatureHelper.getAppSignatures().get(0));

        preferences = getSharedPreferences("PREFERENCE",MODE_PRIVATE);
        boolean isFirstRun = preferences.getBoolean("isFirstRunPP", true);
        // The referrer lookup runs only when the network is available and the first-run flag is
        // still true. Without a network the flag stays set and the lookup is tried on a later
        // launch.
        if(Constants.isNetworkAvailable(MainActivity.this) && isFirstRun) {
            Context context = MainActivity.this;
            m_2 installReferrer = new m_2(context);
            ReferrerStateListener callback = new ReferrerStateListener(15);
            int state = installReferrer.a;
            if (state == 2 && installReferrer.c != null && installReferrer.d != null) {
                f.s("Service connection is valid. No need to re-initialize.");
            }
            else if (state == 1) {
                f.t("Client is already in the process of connecting to the service.");
            }
            else if (state == 3) {
                f.t("Client was already closed and can't be reused. Please create another instance.");
            }
            else {
                f.s("Starting install referrer service setup.");
                Intent iX = new Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE");
                iX.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService"));
                Context ctx = (Context) installReferrer.b;
                List<ResolveInfo> list = ctx.getPackageManager().queryIntentServices(iX, 0);
                // A null or empty query result, or a result with no serviceInfo, sets state 0 and
                // skips binding.
                if (list == null || list.isEmpty()) {
                    installReferrer.a = 0;
                    f.s("Install Referrer service unavailable on device.");
                }
                else {
                    ServiceInfo serviceInfo = list.get(0).serviceInfo;
                    if (serviceInfo == null) {
                        installReferrer.a = 0;
                        f.s("Install Referrer service unavailable on device.");
                    }
                    else {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        String errMsg = "Play Store missing or incompatible. Version 8.3.73 or later required.";
                        boolean compatible = false;
                        // Only a service owned by com.android.vending with a class name counts.
                        // The installed package must also report versionCode 80837300 or higher.
                        // 128 is PackageManager.GET_META_DATA, and a failed lookup counts as
                        // incompatible.
                        if ("com.android.vending".equals(packageName) && className != null) {
                            try {
                                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo("com.android.vending", 128);
                                compatible = packageInfo.versionCode >= 80837300;
                            }
                            catch (PackageManager.NameNotFoundException ex) {
                                compatible = false;
                            }
                        }
                        // errMsg moves through stages. It starts as the incompatibility message.
                        // It becomes the permission message just before binding, so a
                        // SecurityException leaves that text. It becomes the blocked message if
                        // bindService returns false.
                        boolean bound = false;
                        if (compatible) {
                            Intent intent = new Intent(iX);
                            R0.a_2 connection = new R0.a_2(installReferrer, callback);
                            // The connection is stored before binding, so it is already set when
                            // the bind succeeds.
                            installReferrer.d = connection;
                            errMsg = "No permission to connect to service.";
                            try {
                                // Flag 1 is Context.BIND_AUTO_CREATE.
                                if (ctx.bindService(intent, connection, 1)) {
                                    f.s("Service was bonded successfully.");
                                    bound = true;
                                }
                                else {
                                    errMsg = "Connection to service is blocked.";
                                }
                            }
                            catch (SecurityException e) {
                                // errMsg already holds the permission failure message
                            }
                        }
                        // Every path that did not bind logs the current errMsg and resets the
                        // state to 0.
                        if (!bound) {
                            f.t(errMsg);
                            installReferrer.a = 0;
                        }
                    }
                }
            }
            // The flag is cleared after any attempt, whatever its outcome, so the referrer setup
            // is started at most once per install.
            preferences.edit()
                    .putBoolean("isFirstRunPP", false)
                    .apply();

        }
        toolbar = findViewById(R.id.toolbar);
        z(toolbar);
        handler = new Handler();

        session = SessionManager.getInstance(this);
        session.getString(Constants.USER_ID);

        //Get Current Application Version
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // versionName is stored as a float, e.g. "2.5" gives 2.5f. appVersion stays 0 if the
            // package lookup fails.
            appVersion = Float.parseFloat(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Creates instance of the manager.
        F3.c_2 managerFactory;
        // The factory is created once per process under the class lock. The application context is
        // preferred so the cached instance does not keep this activity. The activity is used only
        // when that context is null.
        synchronized (c3.b_2.class) {
            if (c3.b_2.a == null) {
                Context applicationContext = getApplicationContext();
                c3.f updateModule = new c3.f(applicationContext == null ? this : applicationContext);
                c3.b_2.a = new F3.c_2(updateModule);
            }
            managerFactory = c3.b_2.a;
        }
        appUpdateManager = (e_2) ((d3.c_2) managerFactory.b).n();
        // Requests the update info for this package.
        String packageName = appUpdateManager.c.getPackageName();
        l_2 updateService = appUpdateManager.a;
        p_2 serviceConnection = updateService.a;
        t2.n_2 appUpdateInfoTask;
        // With no service connection the task fails at once with code -9. The error is logged only
        // when PlayCore logging at level 6 (Log.ERROR) is enabled.
        if (serviceConnection == null) {
            Object[] errorArgs = {-9};
            J3.f logger = l_2.e;
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", J3.f.d(logger.b, "onError(%d)", errorArgs));
            }
            appUpdateInfoTask = n6.d_2.p(new X1.m_2(-9));
        } else {
            Object[] requestArgs = {packageName};
            l_2.e.c("requestUpdateInfo(%s)", requestArgs);
            t2.i taskSource = new t2.i();
            h_2 request = new h_2(updateService, taskSource, packageName, taskSource);
            h_2 postedRequest = new h_2(serviceConnection, taskSource, taskSource, request, 2);
            // The request runs on the connection's handler, so appUpdateInfoTask completes later,
            // not inside onCreate.
            serviceConnection.a().post(postedRequest);
            appUpdateInfoTask = taskSource.a;
        }

        // Handles the update info once it is available.
        appUpdateInfoTask.c(j_2.a, new MainActivityListener(this, 1));

        appUpdateManager.a(installStateListener);

        // The loader is shown before the version check is sent.
        showLoading();
        ((ApiService) ApiClient.getInstance().getApi()).checkAppVersion("all").q(new MainActivityCallback(this, 0));

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation);

        // Titles shown in the action bar for each drawer item
        menuTitles = getResources().getStringArray(R.array.drawer_menu);
        View headerView = navigationView.getHeaderView(0);

        // Find the header TextViews.
        headerNameView = headerView.findViewById(R.id.headerNameView);
        headerEmailView = headerView.findViewById(R.id.headerEmailView);
        headerAmountView = headerView.findViewById(R.id.headerAmountView);

        // Call the updateHeader() method to populate the views with session data.
        updateHeader();

        // Set item selected listener
        navigationView.setNavigationItemSelectedListener(new NavigationListener(this));
        DrawerToggleListener toggle = new DrawerToggleListener(this, drawerLayout, toolbar);
        drawerLayout.a(toggle);
        // 8388611 is Gravity.START. The slide offset is 1 when the start drawer is open and 0 when
        // it is closed, so the toggle matches the drawer's current state.
        View drawerViewx = toggle.b.e(8388611);
        boolean startDrawerOpen = drawerViewx != null && DrawerLayout.n(drawerViewx);
        float slideOffset = startDrawerOpen ? 1.0f : 0.0f;
        toggle.d(slideOffset);
        View drawerView = toggle.b.e(8388611);
        boolean drawerOpen = drawerView != null && DrawerLayout.n(drawerView);
        int icon = drawerOpen ? toggle.e : toggle.d;
        boolean hasCustomUpNavigationView = toggle.f;
        h.a_2 toggleDelegate = toggle.a;
        // The warning is logged once, and setting f suppresses it on later syncs.
        if (!hasCustomUpNavigationView && !toggleDelegate.h()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            toggle.f = true;
        }
        toggleDelegate.a(toggle.c, icon);
        selectDrawerItem();

        ((ApiService) ApiClient.getInstance().getApi()).getAppStatus("all").q(new com.google.android.material.datepicker.c_2(15));
        t_2 onBackPressedDispatcher = m();
        onBackPressedDispatcher.b(new androidx.fragment.app.E_2(this, 2));
    }

    /**
     * Checks the drawer item at selectedIndex and shows its title. When a fragment tagged homeTag
     * already exists, it only closes the drawer. Otherwise it posts the task to the handler so it
     * runs after the current pass, then closes the drawer and rebuilds the options menu.
     */
    public final void selectDrawerItem() {
        navigationView.getMenu().getItem(selectedIndex).setChecked(true);
        android.support.v4.media.session.a_2 actionBar = Objects.requireNonNull(x());

        actionBar.Q(menuTitles[selectedIndex]);
        if (u().D(homeTag) != null) {
            drawerLayout.d(false);
            return;
        }
        DeferredTask pendingRunnable = new DeferredTask(2, this);
        handler.post(pendingRunnable);
        drawerLayout.d(false);
        invalidateOptionsMenu();
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        int id = item.getItemId();
        if (id == R.id.notification) {
            intent = new Intent(this, NotificationListActivity.class);
            notificationLauncher.a(intent);
        } else if (id == R.id.cart) {
            intent = new Intent(this, CartActivity.class);
            cartLauncher.a(intent);
        }else if (id == R.id.package_files) {
            intent = new Intent(this, PackageActivity.class);
            // Opened from the menu, so the package screen is told this is not a direct start.
            intent.putExtra("isDirect", false);
            packageLauncher.a(intent);
        }  else if (id == R.id.action_search_design) {
            B2.f builder = new B2.f(this);
            h.f params = (h.f) builder.c;
            params.d = "Search by design number";
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_receipt_number, null);
            // The dialog reuses the receipt number layout; its EditText takes the design number
            final EditText design_no = view.findViewById(R.id.receipt_no);
            params.p = view;
            params.k = false;
            DesignSearchClickListener searchListener = new DesignSearchClickListener(2, this, design_no);
            Context dialogContext = params.a;
            params.g = dialogContext.getText(android.R.string.ok);
            params.h = searchListener;
            DismissDialogClickListener dismissListener = new DismissDialogClickListener(7);
            params.i = dialogContext.getText(android.R.string.cancel);
            params.j = dismissListener;
            builder.h();
        }
        return super.onOptionsItemSelected(item);
    }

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
     * Clears all user data from shared preferences and navigates to the login screen.
     */
    public final void logout() {
        // Get an editor for your shared preferences
        SharedPreferences.Editor editor = session.preferences.edit();
        // Clear all data
        editor.clear();
        editor.apply();

        // Navigate to the LoginActivity
        Intent intent = new Intent(this, LoginActivity.class);
        // Clear the back stack so the user can't press "back" to get into the app
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    // Shows the cart item count on the cart badge and hides the badge when the cart is empty
    public final void updateCartBadge() {
        // The badge view exists only after onCreateOptionsMenu, so calls made before that do
        // nothing. A count of 0 hides the badge, and any other value, negative included, is shown
        // as text.
        if (notificationBadge != null) {
            int itemCount = Constants.cartCount;
            if (itemCount == 0) {
                if (notificationBadge.getVisibility() != View.GONE) {
                    notificationBadge.setVisibility(View.GONE);
                }
            } else {
                notificationBadge.setText(String.valueOf(itemCount));
                if (notificationBadge.getVisibility() != View.VISIBLE) {
                    notificationBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Does nothing until the menu is inflated. 0 hides the count, and any other value is shown.
     */
    public final void updateNotificationBadge(int unreadCount) {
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
    public final void onPaymentSuccess(String razorpayPaymentID, PaymentData paymentData) {
        Log.e("PPPP", "Sucesssssssssssssss");

        u_2 fragment = u().C(R.id.fragment_container);
        if (fragment instanceof DesignDetailFragment) {
            ((DesignDetailFragment) fragment).onPaymentSuccess(razorpayPaymentID, paymentData);
        } else if (fragment instanceof WalletFragment) {
            WalletFragment walletFragment = (WalletFragment) fragment;
            try {
                // For the wallet, the order id, payment id and signature are sent for
                // verification. Any exception is logged and not rethrown.
                String orderId = paymentData.getOrderId();
                String paymentId = paymentData.getPaymentId();
                String signature = paymentData.getSignature();
                walletFragment.showLoading();
                ((ApiService) ApiClient.getInstance().getApi()).verifyPayment(orderId, paymentId, signature)
                        .q(new PaymentCallback(walletFragment, paymentId, 16, false));
                Log.e("RRRRR", paymentData.getOrderId());
                Toast.makeText(walletFragment.R(), "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Log.e("TAG", "Exception in onPaymentSuccess", e);
            }
        }
    }

    @Override
    public final void onPaymentError(int code, String response, PaymentData paymentData) {
        Log.e("PPPP", "Faillllllllllllllll");
        u_2 fragment = u().C(R.id.fragment_container);
        if (fragment instanceof DesignDetailFragment) {
            ((DesignDetailFragment) fragment).onPaymentError(code, response, paymentData);
        } else if (fragment instanceof WalletFragment) {
            WalletFragment walletFragment = (WalletFragment) fragment;
            try {
                Toast.makeText(walletFragment.R(), "Payment failed: " + response + " " + paymentData, Toast.LENGTH_SHORT).show();
                String status = String.valueOf(0);
                walletFragment.showLoading();
                ((ApiService) ApiClient.getInstance().getApi())
                        .addFailedPayment("all", walletFragment.orderId, response, status, "", "2")
                        .q(new TaskCallback(15, walletFragment));
            } catch (Exception e) {
                Log.e("TAG", "Exception in onPaymentError", e);
            }
        }
    }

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

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Find the main cart menu item
        MenuItem cartItem1 = menu.findItem(R.id.cart);

        MenuItem notificationItem = menu.findItem(R.id.notification);
        MenuItem package_files = menu.findItem(R.id.package_files);

        // Get the custom action view from the main cart menu item
        View actionView1 = cartItem1.getActionView();
        notificationBadge = actionView1.findViewById(R.id.notification_badge);

        View actionotification = notificationItem.getActionView();
        notificationCountView = actionotification.findViewById(R.id.count_text);

        View actionView3 = package_files.getActionView();

        actionotification.setOnClickListener(new MenuItemClickListener(this, notificationItem, 0));
        actionView1.setOnClickListener(new MenuItemClickListener(this, cartItem1, 1));
        actionView3.setOnClickListener(new MenuItemClickListener(this, package_files, 2));

        return true;
    }
}
