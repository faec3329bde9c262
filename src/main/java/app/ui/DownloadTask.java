/*
 * Downloads one file on a background thread into Constants.getDownloadDirectory() and then shares
 * or reports it on the screen that started it. mode chooses the class that target is cast to in
 * every callback: onPreExecute stores a new progress dialog in that screen's progressDialog field,
 * onProgressUpdate moves it, and onPostExecute dismisses it. doInBackground names the file with
 * the screen's own helper, copies the stream while publishing percentages, and marks failure only
 * by setting fileName to null. After success, modes 0, 2 and 3 start a send intent naming the
 * Telegram package, while the others offer a Telegram, WhatsApp or Close choice.
 */
package app.ui;

import app.share.ShareIntents;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import androidx.core.content.FileProvider;

import app.cart.DesignDetailFragment;
import app.cart.OrderListFragment;

import com.selbeto.mahalaxmidesign.R;
import com.selbeto.mahalaxmidesign.activity.DesignViewActivity;
import com.selbeto.mahalaxmidesign.activity.OrderListActivity;
import com.selbeto.mahalaxmidesign.activity.SearchDesignViewActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;


import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The type arguments are the String inputs (source URL and name hint), Integer progress
 * percentages, and a String result that doInBackground always leaves null.
 */
public final class DownloadTask extends AsyncTask<String, Integer, String> {
    // When 1, only report the finished download instead of sharing the file
    public final int downloadOnly;
    /**
     * Name of the file inside Constants.getDownloadDirectory(); written on the background thread
     * before any bytes are copied, and read in onPostExecute, which treats null as a failed
     * download.
     */
    public String fileName;
    // Screen that started the download: 0 design view, 1 order list, 2 search, 3 design detail, other order list fragment
    public final int mode;
    /**
     * Holds the screen that owns the progress dialog; every callback casts it to the class that
     * mode selects, so an instance of another class throws ClassCastException at the first cast.
     */
    public final Object target;

    /**
     * mode picks the type of the target screen; see the mode comment for the accepted pairs.
     */
    public DownloadTask(int mode, Object target) {
        super();
        this.mode = mode;
        this.target = target;
        // downloadOnly is fixed at 0 here, so tasks built with this constructor always take the
        // sharing branch of onPostExecute rather than the plain success toast.
        this.downloadOnly = 0;
    }

    /**
     * Expects params[0] as the source URL and params[1] as a name hint for the screen's naming
     * helper; both are read inside the try, so an array with fewer than two entries lands in the
     * catch and is reported as a failed download.
     */
    @Override
    public final String doInBackground(String[] params) {
        // Each case returns from inside both its copy loop and its catch, so no case falls through
        // into the next.
        switch (this.mode) {
            case 0:
                DesignViewActivity designViewActivity = (DesignViewActivity) this.target;
                try {
                    URL url = new URL(((String[]) params)[0]);
                    // This connection is used only for getContentLength; the bytes themselves are
                    // fetched by a second request through url.openStream() further down.
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    int contentLength = connection.getContentLength();
                    String sourceUrl = (String) params[0];
                    String nameHint = (String) params[1];
                    // onPostExecute rebuilds the File from this name and the same download
                    // directory, so both places must keep using Constants.getDownloadDirectory()
                    // for the share to find the written file.
                    this.fileName = DesignViewActivity.buildFileName(designViewActivity, sourceUrl, nameHint);
                    // The 8192-byte buffer under 1024-byte reads lets most read calls be served
                    // from memory instead of going to the network stream each time.
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
                    System.out.println("Data::" + ((String) params[0]));
                    // The one-argument FileOutputStream truncates an existing file, so a name the
                    // helper repeats overwrites the earlier download.
                    FileOutputStream fileOutputStream = new FileOutputStream(new File(Constants.getDownloadDirectory(), this.fileName));
                    byte[] buffer = new byte[1024];
                    long total = 0;
                    // read returns how many bytes it placed in buffer, at most 1024, and -1 only
                    // at end of stream, which is the sole way out of the loop besides an
                    // exception.
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        if (read != -1) {
                            total += read;
                            // Multiplying in long before dividing keeps the percentage: 512 of
                            // 2048 bytes gives 51200 / 2048 = 25, whereas 512 / 2048 * 100 would
                            // truncate to 0; one update is published per chunk read.
                            publishProgress(new Integer[]{(int) ((100 * total) / contentLength)});
                            // The chunk is written with its actual length because the last read
                            // usually fills only part of the buffer.
                            fileOutputStream.write(buffer, 0, read);
                        } else {
                            // Flushing and closing before returning makes the file complete on
                            // disk before onPostExecute hands its URI to another app.
                            fileOutputStream.flush();
                            fileOutputStream.close();
                            bufferedInputStream.close();
                            return null;
                        }
                    }
                } catch (Exception e) {
                    // Catches every Exception alike, from URL parsing, connecting, naming and file
                    // writing, and only logs its text before the name is cleared.
                    Log.e("Error: ", String.valueOf(e));
                    // The cleared name tells onPostExecute that the download failed.
                    this.fileName = null;
                    return null;
                }
            // Order list activity: the same copy loop as mode 0, differing only in how the name is
            // built.
            case 1:
                OrderListActivity orderListActivity = (OrderListActivity) this.target;
                try {
                    URL orderUrl = new URL(((String[]) params)[0]);
                    URLConnection orderConnection = orderUrl.openConnection();
                    orderConnection.connect();
                    int orderContentLength = orderConnection.getContentLength();
                    String orderSourceUrl = (String) params[0];
                    String orderNameHint = (String) params[1];
                    // buildTimestampedName is given the URL and hint but no screen instance,
                    // unlike the naming helpers of the other modes.
                    this.fileName = OrderListActivity.buildTimestampedName(orderSourceUrl, orderNameHint);
                    BufferedInputStream orderInputStream = new BufferedInputStream(orderUrl.openStream(), 8192);
                    System.out.println("Data::" + ((String) params[0]));
                    FileOutputStream orderOutputStream = new FileOutputStream(new File(Constants.getDownloadDirectory(), this.fileName));
                    byte[] orderBuffer = new byte[1024];
                    long orderTotal = 0;
                    while (true) {
                        int orderRead = orderInputStream.read(orderBuffer);
                        if (orderRead != -1) {
                            orderTotal += orderRead;
                            publishProgress(new Integer[]{(int) ((orderTotal * 100) / orderContentLength)});
                            orderOutputStream.write(orderBuffer, 0, orderRead);
                        } else {
                            orderOutputStream.flush();
                            orderOutputStream.close();
                            orderInputStream.close();
                            return null;
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e));
                    this.fileName = null;
                    return null;
                }
            // Search screen: the same copy loop, named through the activity's getUniqueFileName.
            case 2:
                SearchDesignViewActivity searchDesignViewActivity = (SearchDesignViewActivity) this.target;
                try {
                    URL searchUrl = new URL(((String[]) params)[0]);
                    // The connection comes from the screen's openTrustedConnection but only
                    // supplies the length; the data still comes through searchUrl.openStream().
                    URLConnection searchConnection = SearchDesignViewActivity.openTrustedConnection(searchDesignViewActivity, searchUrl);
                    searchConnection.connect();
                    int searchContentLength = searchConnection.getContentLength();
                    String searchSourceUrl = (String) params[0];
                    String searchNameHint = (String) params[1];
                    // getUniqueFileName receives the screen, URL and hint; its result is the name
                    // onPostExecute later resolves under the download directory.
                    this.fileName = SearchDesignViewActivity.getUniqueFileName(searchDesignViewActivity, searchSourceUrl, searchNameHint);
                    BufferedInputStream searchInputStream = new BufferedInputStream(searchUrl.openStream(), 8192);
                    System.out.println("Data::" + ((String) params[0]));
                    FileOutputStream searchOutputStream = new FileOutputStream(new File(Constants.getDownloadDirectory(), this.fileName));
                    byte[] searchBuffer = new byte[1024];
                    long searchTotal = 0;
                    while (true) {
                        int searchRead = searchInputStream.read(searchBuffer);
                        if (searchRead != -1) {
                            searchTotal += searchRead;
                            publishProgress(new Integer[]{(int) ((searchTotal * 100) / searchContentLength)});
                            searchOutputStream.write(searchBuffer, 0, searchRead);
                        } else {
                            searchOutputStream.flush();
                            searchOutputStream.close();
                            searchInputStream.close();
                            return null;
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e));
                    this.fileName = null;
                    return null;
                }
            // Design detail fragment: the connection comes from the fragment's
            // openTrustedConnection and, as in mode 2, supplies only the length.
            case 3:
                DesignDetailFragment designDetailFragment = (DesignDetailFragment) this.target;
                try {
                    URL detailUrl = new URL(((String[]) params)[0]);
                    URLConnection detailConnection = DesignDetailFragment.openTrustedConnection(designDetailFragment, detailUrl);
                    detailConnection.connect();
                    int detailContentLength = detailConnection.getContentLength();
                    String detailSourceUrl = (String) params[0];
                    String detailNameHint = (String) params[1];
                    // This buildTimestampedName also takes the fragment, unlike the form used for
                    // mode 1.
                    this.fileName = DesignDetailFragment.buildTimestampedName(designDetailFragment, detailSourceUrl, detailNameHint);
                    BufferedInputStream detailInputStream = new BufferedInputStream(detailUrl.openStream(), 8192);
                    System.out.println("Data::" + ((String) params[0]));
                    FileOutputStream detailOutputStream = new FileOutputStream(new File(Constants.getDownloadDirectory(), this.fileName));
                    byte[] detailBuffer = new byte[1024];
                    long detailTotal = 0;
                    while (true) {
                        int detailRead = detailInputStream.read(detailBuffer);
                        if (detailRead != -1) {
                            detailTotal += detailRead;
                            publishProgress(new Integer[]{(int) ((detailTotal * 100) / detailContentLength)});
                            detailOutputStream.write(detailBuffer, 0, detailRead);
                        } else {
                            detailOutputStream.flush();
                            detailOutputStream.close();
                            detailInputStream.close();
                            return null;
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e));
                    this.fileName = null;
                    return null;
                }
            // Every mode other than 0 to 3 lands here, so target must then be an
            // OrderListFragment.
            default:
                OrderListFragment orderListFragment = (OrderListFragment) this.target;
                try {
                    URL listUrl = new URL(((String[]) params)[0]);
                    // As in modes 2 and 3, the helper-made connection only reports the length; the
                    // data comes from listUrl.openStream().
                    URLConnection listConnection = OrderListFragment.openTrustedConnection(orderListFragment, listUrl);
                    listConnection.connect();
                    int listContentLength = listConnection.getContentLength();
                    String listSourceUrl = (String) params[0];
                    String listNameHint = (String) params[1];
                    this.fileName = OrderListFragment.buildFileName(orderListFragment, listSourceUrl, listNameHint);
                    BufferedInputStream listInputStream = new BufferedInputStream(listUrl.openStream(), 8192);
                    System.out.println("Data::" + ((String) params[0]));
                    // The explicit false opens the file for overwriting, which is the same
                    // behaviour the one-argument constructor gives the other branches.
                    FileOutputStream listOutputStream = new FileOutputStream(new File(Constants.getDownloadDirectory(), this.fileName), false);
                    byte[] listBuffer = new byte[1024];
                    long listTotal = 0;
                    while (true) {
                        int listRead = listInputStream.read(listBuffer);
                        if (listRead != -1) {
                            listTotal += listRead;
                            publishProgress(new Integer[]{(int) ((listTotal * 100) / listContentLength)});
                            listOutputStream.write(listBuffer, 0, listRead);
                        } else {
                            listOutputStream.flush();
                            listOutputStream.close();
                            listInputStream.close();
                            return null;
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error: ", String.valueOf(e));
                    this.fileName = null;
                    return null;
                }
        }
    }

    /**
     * Runs on the UI thread after doInBackground, even when the download failed. doInBackground
     * always returns null, so result carries no status; what happens depends on mode and
     * downloadOnly, and on fileName, which doInBackground clears when the download failed.
     */
    @Override
    public final void onPostExecute(String result) {
        // message and duration are set on either the success or the missing-app path of the
        // Telegram modes and shown by the single toast at the end of each such case.
        String message;
        int duration;
        switch (this.mode) {
            case 0:
                DesignViewActivity designViewActivity = (DesignViewActivity) this.target;
                // Dismissed before the outcome is checked, so the dialog that onPreExecute created
                // closes after both success and failure.
                designViewActivity.progressDialog.dismiss();
                if (this.fileName == null) {
                    // Toast duration 0 is the short length; the success messages below use 1, the
                    // long length.
                    Toast.makeText(designViewActivity, "Download failed. Please try again.", 0).show();
                    return;
                }
                // Starts at the long length; only the missing-app path switches it back to short.
                duration = 1;
                if (this.downloadOnly == 1) {
                    message = "Download Successfully";
                } else {
                    // Rebuilds the path from fileName and the same directory that doInBackground
                    // wrote to.
                    File file = new File(Constants.getDownloadDirectory(), this.fileName);
                    // The package name is passed as the FileProvider authority, so a provider with
                    // that authority must be declared for getUriForFile to return a content URI.
                    Uri uri = FileProvider.getUriForFile(designViewActivity, designViewActivity.getPackageName(), file);
                    Intent telegramIntent = ShareIntents.newShareIntent(
                            uri, "android.intent.action.SEND", "org.telegram.messenger", "application/*");
                    telegramIntent.putExtra("android.intent.extra.SUBJECT", "");
                    ShareIntents.putExtraWithFlags(telegramIntent, "android.intent.extra.STREAM", uri,
                            1, 2);
                    // startActivity throws ActivityNotFoundException when no installed app can
                    // take the intent; the catch then replaces sharing with a short toast saying
                    // Telegram is missing.
                    try {
                        designViewActivity.startActivity(telegramIntent);
                        // Returning here skips the toast at the end of the case, so a successful
                        // hand-off shows no message.
                        return;
                    } catch (ActivityNotFoundException e) {
                        message = "Telegram have not been installed.";
                        duration = 0;
                    }
                }
                Toast.makeText(designViewActivity, message, duration).show();
                return;
            case 1:
                // Order list activity: instead of a single send intent, a dialog lets the user
                // choose where the file goes.
                OrderListActivity orderListActivity = (OrderListActivity) this.target;
                orderListActivity.progressDialog.dismiss();
                if (this.fileName == null) {
                    Toast.makeText(orderListActivity, "Download failed. Please try again.", 0).show();
                    return;
                }
                if (this.downloadOnly == 1) {
                    Toast.makeText(orderListActivity, "Download Successfully", 1).show();
                } else {
                    File orderFile = new File(Constants.getDownloadDirectory(), this.fileName);
                    String orderPath = orderFile.getAbsolutePath();
                    Uri orderUri = FileProvider.getUriForFile(orderListActivity, orderListActivity.getPackageName(), new File(orderPath));
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(orderListActivity);
                    // The dialog title is the app_name string resource.
                    String title = orderListActivity.getResources().getString(R.string.app_name);
                    alertDialogBuilder.setTitle(title);
                    // setItems passes the tapped index to the listener, so Telegram, WhatsApp and
                    // Close arrive as 0, 1 and 2; ShareOptionListener also receives the activity
                    // and the content URI.
                    alertDialogBuilder.setItems(new String[]{"Telegram", "WhatsApp", "Close"}, new ShareOptionListener(3, orderListActivity, orderUri));
                    alertDialogBuilder.create().show();
                }
                return;
            // Search screen: the same flow as mode 0, using the activity's own context and package
            // name.
            case 2:
                SearchDesignViewActivity searchDesignViewActivity = (SearchDesignViewActivity) this.target;
                searchDesignViewActivity.progressDialog.dismiss();
                if (this.fileName == null) {
                    Toast.makeText(searchDesignViewActivity, "Download failed. Please try again.", 0).show();
                    return;
                }
                duration = 1;
                if (this.downloadOnly == 1) {
                    message = "Download Successfully";
                } else {
                    File searchFile = new File(Constants.getDownloadDirectory(), this.fileName);
                    Uri searchUri = FileProvider.getUriForFile(searchDesignViewActivity, searchDesignViewActivity.getPackageName(), searchFile);
                    Intent searchIntent = ShareIntents.newShareIntent(
                            searchUri, "android.intent.action.SEND", "org.telegram.messenger", "application/*");
                    searchIntent.putExtra("android.intent.extra.SUBJECT", "");
                    ShareIntents.putExtraWithFlags(searchIntent, "android.intent.extra.STREAM", searchUri, 1, 2);
                    try {
                        searchDesignViewActivity.startActivity(searchIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        message = "Telegram have not been installed.";
                        duration = 0;
                    }
                }
                Toast.makeText(searchDesignViewActivity, message, duration).show();
                return;
            case 3:
                // Design detail fragment: the mode 0 flow, reaching a context through the
                // fragment.
                DesignDetailFragment designDetailFragment = (DesignDetailFragment) this.target;
                designDetailFragment.progressDialog.dismiss();
                if (this.fileName == null) {
                    // requireContext throws IllegalStateException if the fragment is no longer
                    // attached when the download finishes.
                    Toast.makeText(designDetailFragment.requireContext(), "Download failed. Please try again.", 0).show();
                    return;
                }
                duration = 1;
                if (this.downloadOnly == 1) {
                    message = "Download Successfully";
                } else {
                    File detailFile = new File(Constants.getDownloadDirectory(), this.fileName);
                    // requireActivity supplies the package name used as the provider authority,
                    // matching the activity modes.
                    Uri detailUri = FileProvider.getUriForFile(designDetailFragment.requireContext(), designDetailFragment.requireActivity().getPackageName(), detailFile);
                    Intent detailIntent = ShareIntents.newShareIntent(
                            detailUri, "android.intent.action.SEND", "org.telegram.messenger", "application/*");
                    detailIntent.putExtra("android.intent.extra.SUBJECT", "");
                    ShareIntents.putExtraWithFlags(detailIntent, "android.intent.extra.STREAM", detailUri, 1, 2);
                    try {
                        // The fragment forwards startActivity to its host activity, so
                        // ActivityNotFoundException still reaches the catch below.
                        designDetailFragment.startActivity(detailIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        message = "Telegram have not been installed.";
                        duration = 0;
                    }
                }
                Toast.makeText(designDetailFragment.requireContext(), message, duration).show();
                return;
            default:
                // Order list fragment: the choice dialog of mode 1, built on the fragment's
                // context.
                OrderListFragment orderListFragment = (OrderListFragment) this.target;
                orderListFragment.progressDialog.dismiss();
                if (this.fileName == null) {
                    Toast.makeText(orderListFragment.requireContext(), "Download failed. Please try again.", 0).show();
                    return;
                }
                if (this.downloadOnly == 1) {
                    Toast.makeText(orderListFragment.requireContext(), "Download Successfully", 1).show();
                } else {
                    File listFile = new File(Constants.getDownloadDirectory(), this.fileName);
                    String listPath = listFile.getAbsolutePath();
                    Uri listUri = FileProvider.getUriForFile(orderListFragment.requireContext(), orderListFragment.requireActivity().getPackageName(), new File(listPath));
                    AlertDialog.Builder listDialogBuilder = new AlertDialog.Builder(orderListFragment.requireContext());
                    String listTitle = orderListFragment.getResources().getString(R.string.app_name);
                    listDialogBuilder.setTitle(listTitle);
                    // ShareOptionListener gets the fragment instead of an activity, and 9 rather
                    // than the 3 used in mode 1 as its first argument.
                    listDialogBuilder.setItems(new String[]{"Telegram", "WhatsApp", "Close"}, new ShareOptionListener(9, orderListFragment, listUri));
                    listDialogBuilder.create().show();
                }
                return;
        }
    }

    /**
     * Runs on the UI thread before doInBackground and installs a fresh ProgressDialog in the
     * target's progressDialog field; onProgressUpdate and onPostExecute both reach the dialog
     * through that field, so it must not be replaced while the task runs.
     */
    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0:
                // The base onPreExecute runs first in every branch, before the target is touched.
                super.onPreExecute();
                DesignViewActivity designViewActivity = (DesignViewActivity) this.target;
                designViewActivity.progressDialog = new ProgressDialog(designViewActivity);
                designViewActivity.progressDialog.setMessage("Downloading file. Please wait...");
                designViewActivity.progressDialog.setIndeterminate(false);
                designViewActivity.progressDialog.setMax(100);
                // Style 1 is the horizontal bar, whose maximum of 100 matches the percentages
                // doInBackground publishes.
                designViewActivity.progressDialog.setProgressStyle(1);
                // With cancelling turned off the back key cannot close the dialog; it stays up
                // until onPostExecute dismisses it.
                designViewActivity.progressDialog.setCancelable(false);
                designViewActivity.progressDialog.show();
                return;
            case 1:
                super.onPreExecute();
                OrderListActivity orderListActivity = (OrderListActivity) this.target;
                orderListActivity.progressDialog = new ProgressDialog(orderListActivity);
                orderListActivity.progressDialog.setMessage("Downloading file. Please wait...");
                orderListActivity.progressDialog.setIndeterminate(false);
                orderListActivity.progressDialog.setMax(100);
                orderListActivity.progressDialog.setProgressStyle(1);
                orderListActivity.progressDialog.setCancelable(false);
                orderListActivity.progressDialog.show();
                return;
            case 2:
                super.onPreExecute();
                SearchDesignViewActivity searchDesignViewActivity = (SearchDesignViewActivity) this.target;
                searchDesignViewActivity.progressDialog = new ProgressDialog(searchDesignViewActivity);
                searchDesignViewActivity.progressDialog.setMessage("Downloading file. Please wait...");
                searchDesignViewActivity.progressDialog.setIndeterminate(false);
                searchDesignViewActivity.progressDialog.setMax(100);
                searchDesignViewActivity.progressDialog.setProgressStyle(1);
                searchDesignViewActivity.progressDialog.setCancelable(false);
                searchDesignViewActivity.progressDialog.show();
                return;
            case 3:
                super.onPreExecute();
                DesignDetailFragment designDetailFragment = (DesignDetailFragment) this.target;
                // The fragment has no context of its own, so the dialog is built on
                // requireContext(), which throws if the fragment is detached.
                designDetailFragment.progressDialog = new ProgressDialog(designDetailFragment.requireContext());
                designDetailFragment.progressDialog.setMessage("Downloading file. Please wait...");
                designDetailFragment.progressDialog.setIndeterminate(false);
                designDetailFragment.progressDialog.setMax(100);
                designDetailFragment.progressDialog.setProgressStyle(1);
                designDetailFragment.progressDialog.setCancelable(false);
                designDetailFragment.progressDialog.show();
                return;
            default:
                super.onPreExecute();
                OrderListFragment orderListFragment = (OrderListFragment) this.target;
                orderListFragment.progressDialog = new ProgressDialog(orderListFragment.requireContext());
                orderListFragment.progressDialog.setMessage("Downloading file. Please wait...");
                orderListFragment.progressDialog.setIndeterminate(false);
                orderListFragment.progressDialog.setMax(100);
                orderListFragment.progressDialog.setProgressStyle(1);
                orderListFragment.progressDialog.setCancelable(false);
                orderListFragment.progressDialog.show();
                return;
        }
    }

    /**
     * Each publishProgress call passes a one-element array, so only index 0 is read; the value
     * goes straight into the dialog set up by onPreExecute for the same mode.
     */
    @Override
    public final void onProgressUpdate(Integer[] progress) {
        switch (this.mode) {
            case 0:
                ((DesignViewActivity) this.target).progressDialog.setProgress(((Integer[]) progress)[0].intValue());
                return;
            case 1:
                ((OrderListActivity) this.target).progressDialog.setProgress(((Integer[]) progress)[0].intValue());
                return;
            case 2:
                ((SearchDesignViewActivity) this.target).progressDialog.setProgress(((Integer[]) progress)[0].intValue());
                return;
            case 3:
                ((DesignDetailFragment) this.target).progressDialog.setProgress(((Integer[]) progress)[0].intValue());
                return;
            default:
                ((OrderListFragment) this.target).progressDialog.setProgress(((Integer[]) progress)[0].intValue());
                return;
        }
    }
}
