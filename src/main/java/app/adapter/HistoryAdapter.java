/*
 * Serves two kinds of rows from one list. Type 0 shows payment history with signed, coloured
 * amounts, an optional payment id, the closing balance and a formatted date. Any other type shows
 * notifications whose title, message and image hide when empty. The constructor fixes the type.
 * onCreateViewHolder inflates the matching layout and fills the holder's view fields.
 * onBindViewHolder casts both the holder and the item to the types for that mode, so the list's
 * element type must match the mode.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.model.NotificationDataModel;
import com.selbeto.mahalaxmidesign.model.PaymentDataModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bumptech.glide.Glide;

public final class HistoryAdapter extends Adapter {
    // 0 lists payment history, 1 lists notifications
    public final int type;
    /**
     * Used to look up the green colour resource and as the Glide context for notification images;
     * only the two-argument constructor sets it.
     */
    public Context context;
    /**
     * This is a raw list: it holds PaymentDataModel items in type 0 and NotificationDataModel
     * items otherwise.
     */
    public List items;

    /**
     * Leaves context and items null, so getItemCount throws NullPointerException until items is
     * assigned, and image loading needs context assigned too.
     */
    public  HistoryAdapter(){this.type = 1;}

    public HistoryAdapter(FragmentActivity context, List items)
    {
        super(); this.type = 0;
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Both branches return the size of items.
        switch (this.type){
            case 0:
                return (this.items.size());
            default:return this.items.size();
        }
    }

    @Override
    public final long getItemId(int position) {
        // The id equals the position, so an item's id changes whenever items before it are added
        // or removed.
        switch (this.type){
            case 0:
                return (long) position;
            default:return (long) position;
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.type){
            case 0:
                // attachToRoot is false because RecyclerView attaches the row itself.
                View paymentRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_payment, viewGroup, false);
                // TextViewHolder's view fields are filled in here after construction, not in its
                // constructor.
                TextViewHolder paymentHolder = new TextViewHolder(paymentRow);
                paymentHolder.title = (TextView) paymentRow.findViewById(R.id.title);
                paymentHolder.subtitle = (TextView) paymentRow.findViewById(R.id.subtitle);
                paymentHolder.detail = (TextView) paymentRow.findViewById(R.id.detail);
                paymentHolder.info = (TextView) paymentRow.findViewById(R.id.info);
                paymentHolder.extra = (TextView) paymentRow.findViewById(R.id.extra);
                return paymentHolder;
            default:View notificationRow = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_notification, viewGroup, false);
                NotificationViewHolder notificationHolder = new NotificationViewHolder(notificationRow);
                notificationHolder.titleView = (TextView) notificationRow.findViewById(R.id.title);
                notificationHolder.messageView = (TextView) notificationRow.findViewById(R.id.message);
                // The notification date goes into the R.id.detail view.
                notificationHolder.dateView = (TextView) notificationRow.findViewById(R.id.detail);
                notificationHolder.imageView = (ImageView) notificationRow.findViewById(R.id.icon);
                return notificationHolder;
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        switch (this.type){
            case 0:
                TextViewHolder paymentHolder = (TextViewHolder) viewHolder;
                PaymentDataModel paymentDataModel = (PaymentDataModel) this.items.get(position);

                // The title reads history followed by the amount type in brackets, for example
                // "A(B)".
                paymentHolder.title.setText(paymentDataModel.getHistory() + "(" + paymentDataModel.getAmount_type() + ")");

                String amount = paymentDataModel.getAmount();

                // An empty amount is shown as "0", so the row never shows a bare currency sign.
                if (amount.isEmpty()) {amount = "0";}

                // Only an exact "-" is shown in red. Any other sign, including an empty one, is
                // shown in green_500. For example, "-" with amount "120" shows "- ₹120".
                if (paymentDataModel.getAmount_sign().equals("-"))
                {
                    paymentHolder.subtitle.setText(paymentDataModel.getAmount_sign() + " ₹" + amount);
                    paymentHolder.subtitle.setTextColor(Color.RED);
                }
                else {
                    paymentHolder.subtitle.setText(paymentDataModel.getAmount_sign() + " ₹" + amount);
                    paymentHolder.subtitle.setTextColor(context.getResources().getColor(R.color.green_500));
                }
                // The payment id line is hidden for both "" and "0". INVISIBLE keeps its space, so
                // rows keep the same height.
                if (paymentDataModel.getPayu_payment_id().equals("")) {
                    paymentHolder.info.setVisibility(View.INVISIBLE);
                } else {
                    if (paymentDataModel.getPayu_payment_id().equals("0")) {
                        paymentHolder.info.setVisibility(View.INVISIBLE);
                    } else {
                        paymentHolder.info.setVisibility(View.VISIBLE);
                        paymentHolder.info.setText(paymentDataModel.getAmount_type() + " #" + paymentDataModel.getPayu_payment_id());
                    }
                }

                String closingBalance = "Closing Balance: ₹" + paymentDataModel.getClosing_balance();

                paymentHolder.extra.setText(closingBalance);
                try {
                    // The stored value must match "yyyy-MM-dd HH:mm:ss"; it is shown as "dd MMM
                    // yyyy", with the month abbreviated in the default locale.
                    Date createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(paymentDataModel.getCreate_date());

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());

                    paymentHolder.detail.setText(simpleDateFormat.format(createDate));

                } catch (ParseException e) {
                    // On a parse failure the detail text is left unchanged, so a recycled holder
                    // keeps whatever it showed before.
                    e.printStackTrace();
                }

                break;

            default: NotificationViewHolder notificationHolder = (NotificationViewHolder) viewHolder;
                NotificationDataModel notificationDataModel=(NotificationDataModel) this.items.get(position);
                // Only an empty title hides the view; a whitespace-only title stays visible and
                // shows as empty after trim().
                if (!notificationDataModel.getTitle().isEmpty()) {
                    notificationHolder.titleView.setVisibility(View.VISIBLE);
                    String title = notificationDataModel.getTitle().trim();
                    notificationHolder.titleView.setText(title);
                }
                else {
                    notificationHolder.titleView.setVisibility(View.GONE);
                }
                if (!notificationDataModel.getMessage().isEmpty()) {
                    notificationHolder.messageView.setVisibility(View.VISIBLE);
                    notificationHolder.messageView.setText(notificationDataModel.getMessage());
                }
                else {
                    notificationHolder.messageView.setVisibility(View.GONE);
                }
                // A null or empty image URL hides the image; otherwise Glide loads it into the
                // reused ImageView.
                if (notificationDataModel.getImage() == null || notificationDataModel.getImage().isEmpty()) {
                    notificationHolder.imageView.setVisibility(View.GONE);
                }
                else {
                    notificationHolder.imageView.setVisibility(View.VISIBLE);
                    Glide.with(this.context).load(notificationDataModel.getImage()).into(notificationHolder.imageView);
                }
                try {
                    // Only the date part is parsed; SimpleDateFormat.parse(String) ignores
                    // trailing text, so a value with a time after the date still parses.
                    Date createDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(notificationDataModel.getCreate_date());
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                    notificationHolder.dateView.setText(simpleDateFormat.format(createDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
