package app.cart;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.I_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.api.ApiClient;
import app.session.SessionManager;
import app.profile.TaskCallback;
import dispatch.MultiCallback;
import app.util.GridSpacingItemDecoration;
import app.widget.ListItemAnimator;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.util.Objects;

public class DesignListFragment extends BaseFragment {
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView emptyText;
    public String userId,designType;
    public SessionManager prefs;

    public final androidx.fragment.app.o_2 permissionLauncher =
            (androidx.fragment.app.o_2) P(new I_2(1), new MultiCallback(20, this));

    @Override
    public final View E(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_design_list, container, false);

        prefs = SessionManager.getInstance(R());
        userId = prefs.getString(Constants.USER_ID);
        designType = prefs.getString(Constants.DISCOUNT);

        progressBar = view.findViewById(R.id.progressBar);
        emptyText = view.findViewById(R.id.emptyText);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        R();
        GridLayoutManager manager = new GridLayoutManager(2);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.i(new GridSpacingItemDecoration(2,
                Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, r().getDisplayMetrics()))));
        this.recyclerView.setItemAnimator(new ListItemAnimator());
        this.recyclerView.setNestedScrollingEnabled(false);

        loadDesigns();

        return view;
    }

    @Override
    public final void J() {
        L = true;
        Objects.requireNonNull(((MainActivity) Q()).x())
                .Q(s(R.string.title_design_list));
    }

    public final void loadDesigns() {
           showLoading();
                ((ApiService) ApiClient.getInstance().getApi())
                        .getFavourites("all", userId).q(new TaskCallback(12, this));
    }

}
