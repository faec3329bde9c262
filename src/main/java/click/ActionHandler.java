package click;

import androidx.appcompat.app.AlertDialog;

import com.selbeto.mahalaxmidesign.activity.PackageActivity;
import com.selbeto.mahalaxmidesign.model.PackageDataModel;
import com.selbeto.mahalaxmidesign.model.PackageModel;

import app.listeners.PackageListener;
import app.ui.DismissDialogClickListener;
import app.ui.MainDialogListener;
import dispatch.MultiListener;

/**
 * The Buy button of a package row: the tapped package becomes PackageActivity's selection and the
 * confirm dialog opens; its Yes (MainDialogListener kind 2) creates the Razorpay order.
 */
public final class ActionHandler implements PackageListener {
    /** The getPackages reply (MultiListener kind 13), whose target is the PackageActivity. */
    public final MultiListener callback;
    public final PackageModel model;

    public ActionHandler(MultiListener callback, PackageModel model, int kind, boolean flag) {
        this.callback = callback;
        this.model = model;
    }

    @Override
    public void onItemClick(int position) {
        PackageActivity packageActivity = (PackageActivity) callback.target;
        PackageDataModel item = model.getPackageDataList().get(position);
        packageActivity.amount = Integer.parseInt(item.getPrice());
        packageActivity.packageId = item.getId();
        packageActivity.offerPercentage = item.getOffer_percentage();
        packageActivity.productQty = item.getProduct_qty();
        packageActivity.title = item.getTitle();

        AlertDialog.Builder builder = new AlertDialog.Builder(packageActivity);
        builder.setTitle(packageActivity.title);
        builder.setMessage("Pay \u20b9" + packageActivity.amount + " using Debit/Credit Card / Net Banking / UPI");
        builder.setPositiveButton("Yes", new MainDialogListener(2, this));
        builder.setNegativeButton("No", new DismissDialogClickListener(8));
        builder.show();
    }
}
