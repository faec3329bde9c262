/*
 * Shows the stored wallet balance and requests the user's wallet history for a vertical list.
 * onAttach keeps the host as a MainActivity. onCreateView reads the balance and user id from
 * SessionManager, sets up the list, shows the shared loading dialog and enqueues the history call.
 * The response goes to a MultiListener built with this fragment.
 */
package app.cart;

import app.session.SessionManager;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.api.ApiClient;
import dispatch.MultiListener;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

public class BalanceFragment extends BaseFragment {
    public MainActivity activity;
    public SessionManager prefs;
    public String userId;

    public TextView balanceText;
    public TextView emptyText;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;

    @Override
    public final void onAttach(Context context){
        super.onAttach(context);
        try {
            // The host must be a MainActivity. Any other context fails at attach time with a
            // ClassCastException whose message names that context, so a wrong host shows up here
            // rather than on first use of activity.
            activity = (MainActivity) context;
        }catch (ClassCastException e){
            throw new ClassCastException(context.toString() + " Not MainActivity class instance");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.balance_fragment, viewGroup, false);
        //Adding views to the fragment layout from xml layout file
        prefs = SessionManager.getInstance(requireContext());
        String walletBalance = prefs.getString(Constants.WALLET);
        userId = prefs.getString(Constants.USER_ID);
        ((MainActivity) requireActivity()).updateCartBadge();
        progressBar = view.findViewById(R.id.progressBar);
        emptyText = view.findViewById(R.id.messageText);
        balanceText = view.findViewById(R.id.balanceText);
        // The balance is shown as stored, with the rupee sign in front, so a saved "250" appears
        // as "₹ 250".
        balanceText.setText("₹ " + walletBalance);
        recyclerView = view.findViewById(R.id.balance_history);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Shown before the request is enqueued. BaseFragment makes the dialog non-cancelable, so
        // it stays up until dismissLoading is called.
        showLoading();
        ApiService api = (ApiService) ApiClient.getInstance().getApi();
        api.getWalletHistory("all", userId).enqueue(new MultiListener(18, this));

        return view;
    }
}
