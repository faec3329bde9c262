/*
 * Routes a tap in a share or search dialog to the matching action for whichever screen built the
 * dialog. For share dialogs, item 0 sends the payload Uri to Telegram and item 1 to WhatsApp,
 * using intents prepared by ShareIntents. Item 2 dismisses the dialog and other indices do
 * nothing. A missing target app is reported with a Toast. Screens differ in MIME type, caption
 * extras and which Context shows the Toast. Choice 2 instead reads a design number from an
 * EditText and, when the network is available, opens SearchDesignActivity through MainActivity's
 * launcher.
 */
package app.ui;

import app.share.ShareIntents;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.cart.DesignDetailFragment;
import app.cart.HomeFeedFragment;
import app.cart.DesignListFragment;
import app.cart.OrderListFragment;

import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;
import com.selbeto.mahalaxmidesign.activity.FavouriteActivity;
import com.selbeto.mahalaxmidesign.activity.MainActivity;
import com.selbeto.mahalaxmidesign.activity.OrderListActivity;
import com.selbeto.mahalaxmidesign.activity.PDFActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

/**
 * Dialog click handler shared by several screens. choice decides which screen type host and
 * payload are cast to. which is the index of the tapped dialog item.
 */
public final class ShareOptionListener implements DialogInterface.OnClickListener {
    /**
     * Host type by choice: 0 DesignViewActivity, 1 FavouriteActivity, 2 MainActivity, 3
     * OrderListActivity, 4 PDFActivity, 5 SearchDesignViewActivity, 6 DesignDetailFragment, 7
     * DesignListFragment, 8 HomeFeedFragment. Any other value is treated as
     * OrderListFragment.
     */
    public final int choice;
    /**
     * Cast to the type chosen by choice only at click time, so a mismatched object throws
     * ClassCastException on the first tap, not at construction.
     */
    public final Object host;
    /**
     * A Uri for every choice except 2, where it is the EditText holding the typed design number.
     */
    public final Object payload;

    /**
     * Nothing is checked here; host and payload are only cast inside onClick.
     */
    public ShareOptionListener(int choice, Object host, Object payload) {
        this.choice = choice;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The outer switch picks the host type and the inner switch the tapped item. Every branch
        // ends in return, so no case falls through into the one written after it, and the order of
        // the cases has no effect.
        switch (this.choice) {
            case 0: {
                // Both casts run before which is inspected, so even a tap on an ignored index
                // fails if host or payload has the wrong type.
                final DesignViewActivity designViewActivity = (DesignViewActivity)this.host;
                final Uri uri = (Uri)this.payload;
                switch (which) {
                    default: {
                        return;
                    }
                    // Only item 2 calls dismiss here; the share items start an activity without
                    // dismissing.
                    case 2: {
                        dialog.dismiss();
                        return;
                    }
                    case 1: {
                        final Intent whatsappIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "com.whatsapp", "image/*");
                        // Adds the Uri under the stream extra with the flag values 1 and 2, the
                        // same pair every share branch passes.
                        ShareIntents.putExtraWithFlags(whatsappIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            // startActivity throws ActivityNotFoundException when no installed app
                            // accepts the intent, and the catch turns that into a Toast instead of
                            // a crash.
                            designViewActivity.startActivity(whatsappIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)designViewActivity, (CharSequence)"WhatsApp have not been installed.", 0).show();
                            return;
                        }
                    }
                    case 0: {
                        // Same steps as the WhatsApp branch, with the org.telegram.messenger
                        // package.
                        final Intent telegramIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "org.telegram.messenger", "image/*");
                        ShareIntents.putExtraWithFlags(telegramIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            designViewActivity.startActivity(telegramIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)designViewActivity, (CharSequence)"Telegram have not been installed.", 0).show();
                            return;
                        }
                    }
                }
            }
            // Reached only when choice is 7, since the case above returns on every path.
            case 7: {
                final DesignListFragment designListFragment = (DesignListFragment)this.host;
                final Uri uri = (Uri)this.payload;
                switch (which) {
                    default: {
                        return;
                    }
                    case 2: {
                        dialog.dismiss();
                        return;
                    }
                    case 1: {
                        final Intent whatsappIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "com.whatsapp", "image/*");
                        ShareIntents.putExtraWithFlags(whatsappIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            // Fragment hosts start the share through the fragment itself rather
                            // than through an activity reference.
                            designListFragment.startActivity(whatsappIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            // requireContext throws IllegalStateException if the fragment is no
                            // longer attached when the tap arrives.
                            Toast.makeText((Context)designListFragment.requireContext(), (CharSequence)"WhatsApp have not been installed.", 0).show();
                            return;
                        }
                    }
                    case 0: {
                        final Intent telegramIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "org.telegram.messenger", "image/*");
                        ShareIntents.putExtraWithFlags(telegramIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            designListFragment.startActivity(telegramIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)designListFragment.requireContext(), (CharSequence)"Telegram have not been installed.", 0).show();
                            return;
                        }
                    }
                }
            }
            case 6: {
                // Same image-share flow as choice 7, using the detail fragment as host.
                final DesignDetailFragment designDetailFragment = (DesignDetailFragment)this.host;
                final Uri uri = (Uri)this.payload;
                switch (which) {
                    default: {
                        return;
                    }
                    case 2: {
                        dialog.dismiss();
                        return;
                    }
                    case 1: {
                        final Intent whatsappIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "com.whatsapp", "image/*");
                        ShareIntents.putExtraWithFlags(whatsappIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            designDetailFragment.startActivity(whatsappIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)designDetailFragment.requireContext(), (CharSequence)"WhatsApp have not been installed.", 0).show();
                            return;
                        }
                    }
                    case 0: {
                        final Intent telegramIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "org.telegram.messenger", "image/*");
                        ShareIntents.putExtraWithFlags(telegramIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            designDetailFragment.startActivity(telegramIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)designDetailFragment.requireContext(), (CharSequence)"Telegram have not been installed.", 0).show();
                            return;
                        }
                    }
                }
            }
            case 5: {
                // Search result screen: the image share is the same as for choice 0.
                final SearchDesignViewActivity searchDesignViewActivity = (SearchDesignViewActivity)this.host;
                final Uri uri = (Uri)this.payload;
                switch (which) {
                    default: {
                        return;
                    }
                    case 2: {
                        dialog.dismiss();
                        return;
                    }
                    case 1: {
                        final Intent whatsappIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "com.whatsapp", "image/*");
                        ShareIntents.putExtraWithFlags(whatsappIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            searchDesignViewActivity.startActivity(whatsappIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)searchDesignViewActivity, (CharSequence)"WhatsApp have not been installed.", 0).show();
                            return;
                        }
                    }
                    case 0: {
                        final Intent telegramIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "org.telegram.messenger", "image/*");
                        ShareIntents.putExtraWithFlags(telegramIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            searchDesignViewActivity.startActivity(telegramIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)searchDesignViewActivity, (CharSequence)"Telegram have not been installed.", 0).show();
                            return;
                        }
                    }
                }
            }
            case 4: {
                // PDF host: the document goes out together with a caption built from
                // pdfActivity.design, read at tap time.
                final Uri uri = (Uri)this.payload;
                final PDFActivity pdfActivity = (PDFActivity)this.host;
                switch (which) {
                    default: {
                        return;
                    }
                    case 2: {
                        dialog.dismiss();
                        return;
                    }
                    case 1: {
                        final Intent whatsappIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "com.whatsapp", "application/*");
                        // For design code D12 and price 500 the caption is "Design Code : D12", a
                        // newline, then "Price : ₹500".
                        whatsappIntent.putExtra("android.intent.extra.SUBJECT", "Design Code : " + pdfActivity.design.getDesign_code() + "\nPrice : ₹" + pdfActivity.design.getPrice());
                        ShareIntents.putExtraWithFlags(whatsappIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            pdfActivity.startActivity(whatsappIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)pdfActivity, (CharSequence)"WhatsApp have not been installed.", 0).show();
                            return;
                        }
                    }
                    case 0: {
                        // Telegram uses application/pdf and puts the caption in the text extra.
                        // The stream and flags are set directly here instead of through
                        // putExtraWithFlags.
                        final Intent telegramIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "org.telegram.messenger", "application/pdf");
                        telegramIntent.putExtra("android.intent.extra.STREAM", uri);
                        telegramIntent.putExtra("android.intent.extra.TEXT", "Design Code : " + pdfActivity.design.getDesign_code() + "\nPrice : ₹" + pdfActivity.design.getPrice());
                        // Flags 1 and 2 are added one at a time, the same values the other
                        // branches pass to putExtraWithFlags.
                        telegramIntent.addFlags(1);
                        telegramIntent.addFlags(2);
                        try {
                            pdfActivity.startActivity(telegramIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)pdfActivity, (CharSequence)"Telegram have not been installed.", 0).show();
                            return;
                        }
                    }
                }
            }
            case 3: {
                final OrderListActivity orderListActivity = (OrderListActivity)this.host;
                final Uri uri = (Uri)this.payload;
                switch (which) {
                    default: {
                        return;
                    }
                    case 2: {
                        dialog.dismiss();
                        return;
                    }
                    case 1: {
                        final Intent whatsappIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "com.whatsapp", "application/*");
                        whatsappIntent.putExtra("android.intent.extra.SUBJECT", "");
                        ShareIntents.putExtraWithFlags(whatsappIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            orderListActivity.startActivity(whatsappIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)orderListActivity, (CharSequence)"WhatsApp have not been installed.", 0).show();
                            return;
                        }
                    }
                    case 0: {
                        final Intent telegramIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "org.telegram.messenger", "application/*");
                        telegramIntent.putExtra("android.intent.extra.SUBJECT", "");
                        ShareIntents.putExtraWithFlags(telegramIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            orderListActivity.startActivity(telegramIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)orderListActivity, (CharSequence)"Telegram have not been installed.", 0).show();
                            return;
                        }
                    }
                }
            }
            default: {
                // Covers every choice not listed, negatives and values above 8 included, all cast
                // to OrderListFragment. It matches choice 3 except that the activity starts from
                // the fragment and the Toast uses requireContext.
                final OrderListFragment orderListFragment = (OrderListFragment)this.host;
                final Uri uri = (Uri)this.payload;
                switch (which) {
                    default: {
                        return;
                    }
                    case 2: {
                        dialog.dismiss();
                        return;
                    }
                    case 1: {
                        final Intent whatsappIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "com.whatsapp", "application/*");
                        whatsappIntent.putExtra("android.intent.extra.SUBJECT", "");
                        ShareIntents.putExtraWithFlags(whatsappIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            orderListFragment.startActivity(whatsappIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)orderListFragment.requireContext(), (CharSequence)"WhatsApp have not been installed.", 0).show();
                            return;
                        }
                    }
                    case 0: {
                        final Intent telegramIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "org.telegram.messenger", "application/*");
                        telegramIntent.putExtra("android.intent.extra.SUBJECT", "");
                        ShareIntents.putExtraWithFlags(telegramIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            orderListFragment.startActivity(telegramIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)orderListFragment.requireContext(), (CharSequence)"Telegram have not been installed.", 0).show();
                            return;
                        }
                    }
                }
            }
            case 2: {
                // Choice 2 never looks at which, so any button wired to this listener runs the
                // search.
                final String designNumber = ((EditText)this.payload).getText().toString();
                final MainActivity mainActivity = (MainActivity)this.host;
                // The network is checked before the input, so while offline the dialog closes even
                // when the field is empty.
                if (Constants.isNetworkAvailable((Context)mainActivity)) {
                    // An empty number keeps the dialog open and shows a Toast so the user can
                    // retype.
                    if (designNumber.isEmpty()) {
                        Toast.makeText((Context)mainActivity, (CharSequence)"Please enter design number", 0).show();
                    }
                    else {
                        dialog.dismiss();
                        final Intent intent = new Intent((Context)mainActivity, (Class)SearchDesignActivity.class);
                        intent.putExtra("search", designNumber);
                        // The typed text travels under the search extra, and the result returns
                        // through MainActivity's loginLauncher callback.
                        mainActivity.loginLauncher.launch(intent);
                    }
                }
                else {
                    // Offline, the input dialog closes and a non-cancelable alert appears whose
                    // only button, Ok, uses DismissDialogClickListener with argument 6.
                    dialog.dismiss();
                    final AlertDialog.Builder builder = new AlertDialog.Builder((Context)mainActivity);
                    builder.setCancelable(false);
                    builder.setTitle("No internet Connection");
                    builder.setMessage("Please check your internet connection and try again");
                    builder.setNegativeButton("Ok", new DismissDialogClickListener(6));
                    builder.create().show();
                }
                return;
            }
            case 1: {
                // Favourites host: the image share is the same as for choice 0.
                final FavouriteActivity favouriteActivity = (FavouriteActivity)this.host;
                final Uri uri = (Uri)this.payload;
                switch (which) {
                    default: {
                        return;
                    }
                    case 2: {
                        dialog.dismiss();
                        return;
                    }
                    case 1: {
                        final Intent whatsappIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "com.whatsapp", "image/*");
                        ShareIntents.putExtraWithFlags(whatsappIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            favouriteActivity.startActivity(whatsappIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)favouriteActivity, (CharSequence)"WhatsApp have not been installed.", 0).show();
                            return;
                        }
                    }
                    case 0: {
                        final Intent telegramIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "org.telegram.messenger", "image/*");
                        ShareIntents.putExtraWithFlags(telegramIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            favouriteActivity.startActivity(telegramIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)favouriteActivity, (CharSequence)"Telegram have not been installed.", 0).show();
                            return;
                        }
                    }
                }
            }
            case 8: {
                // Home feed host: the share starts through the fragment, but the Toasts use its
                // mainActivity field rather than requireContext.
                final HomeFeedFragment feedFragment = (HomeFeedFragment)this.host;
                final Uri uri = (Uri)this.payload;
                switch (which) {
                    default: {
                        return;
                    }
                    case 2: {
                        dialog.dismiss();
                        return;
                    }
                    case 1: {
                        final Intent whatsappIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "com.whatsapp", "image/*");
                        ShareIntents.putExtraWithFlags(whatsappIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            feedFragment.startActivity(whatsappIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)feedFragment.mainActivity, (CharSequence)"WhatsApp have not been installed.", 0).show();
                            return;
                        }
                    }
                    case 0: {
                        final Intent telegramIntent = ShareIntents.newShareIntent(uri, "android.intent.action.SEND", "org.telegram.messenger", "image/*");
                        ShareIntents.putExtraWithFlags(telegramIntent, "android.intent.extra.STREAM", uri, 1, 2);
                        try {
                            feedFragment.startActivity(telegramIntent);
                            return;
                        }
                        catch (ActivityNotFoundException ex) {
                            Toast.makeText((Context)feedFragment.mainActivity, (CharSequence)"Telegram have not been installed.", 0).show();
                            return;
                        }
                    }
                }
            }
        }
    }
}
