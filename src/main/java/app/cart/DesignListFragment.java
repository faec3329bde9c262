/*
 * Shows a two-column grid of designs for the signed-in user. The list is filled from the
 * favourites endpoint, whose reply is handled by TaskCallback in mode 12. Storage permission
 * results go to a MultiListener in mode 20, which holds this fragment as its target.
 * SettingsPermissionClick casts that target back to this class in order to request the permissions
 * again or open app settings. The user id and discount are read from the session once, when the
 * view is created.
 */
package app.cart;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.api.ApiClient;
import app.session.SessionManager;
import app.profile.TaskCallback;
import dispatch.MultiListener;
import app.util.GridSpacingItemDecoration;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.Objects;

public class DesignListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyText;
    public String userId,discount;
    public SessionManager prefs;

    /**
     * Registered as a field initializer because result launchers must exist before the fragment is
     * created.
     */
    public final ActivityResultLauncher permissionLauncher =
            (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new MultiListener(20, this));

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_design_list, container, false);

        prefs = SessionManager.getInstance(requireContext());
        userId = prefs.getString(Constants.USER_ID);
        discount = prefs.getString(Constants.DISCOUNT);

        progressBar = view.findViewById(R.id.progressBar);
        emptyText = view.findViewById(R.id.emptyText);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // Tells the RecyclerView that adapter changes won't resize the list itself, which saves
        // layout passes.
        this.recyclerView.setHasFixedSize(true);
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 2);
        this.recyclerView.setLayoutManager(manager);
        // The 3 dp gap is converted to pixels for the screen density and rounded. At density 2.0,
        // this gives 6 px between the two columns.
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(2,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()))));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Disabling nested scrolling lets the grid scroll together with an enclosing scrolling
        // parent.
        this.recyclerView.setNestedScrollingEnabled(false);

        loadDesigns();

        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is set on every resume rather than once, so it is restored when the user
        // returns to this screen.
        Objects.requireNonNull(((MainActivity) requireActivity()).getSupportActionBar())
                .setTitle(getString(R.string.title_design_list));
    }

    public final void loadDesigns() {
           // The loader is shown before the request and stays until TaskCallback handles the
           // reply.
           showLoading();
                ((ApiService) ApiClient.getInstance().getApi())
                        .getFavourites("all", userId).enqueue(new TaskCallback(12, this));
    }

}
