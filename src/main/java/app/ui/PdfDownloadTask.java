package app.ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter.Builder;
import com.selbeto.mahalaxmidesign.activity.PDFActivity;
import com.selbeto.mahalaxmidesign.utils.Constants;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one file into the download folder while a 0–100 progress dialog is shown. When it
 * finishes, the file is loaded into the activity's PDF pager.
 */
public final class PdfDownloadTask extends AsyncTask<String, Integer, String> {
    public final PDFActivity activity;
    public String fileName;
    public ProgressDialog progressDialog;

    @Override
    public final void onProgressUpdate(Integer[] progress) {
        this.progressDialog.setProgress(progress[0].intValue());
    }

    public PdfDownloadTask(PDFActivity pdfActivity) {
        this.activity = pdfActivity;
    }

    // params[0]: file URL, params[1]: target file name without extension
    @Override
    public final String doInBackground(String[] params) {
        PDFActivity pdfActivity = this.activity;
        try {
            URL url = new URL(params[0]);
            URLConnection connection = PDFActivity.openConnection(pdfActivity, url);
            connection.connect();
            int contentLength = connection.getContentLength();
            // The extension is taken from the last dot in the URL. For example, ".../a.pdf" with
            // the name "Design7" gives "Design7.pdf". A URL without a dot makes substring(-1)
            // throw, and the catch below handles it.
            this.fileName = params[1] + params[0].substring(params[0].lastIndexOf("."));
            System.out.println(this.fileName);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
            System.out.println("Data::" + params[0]);
            FileOutputStream fileOutputStream = new FileOutputStream(new File(Constants.getDownloadDirectory(), this.fileName));
            byte[] buffer = new byte[1024];
            long total = 0;
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                total += (long) read;
                // The multiplication by 100 is done in long before dividing, so the percentage
                // does not truncate to 0. For example, 100 * 512000 / 1024000 = 50.
                publishProgress(new Integer[]{Integer.valueOf((int) ((100 * total) / ((long) contentLength)))});
                fileOutputStream.write(buffer, 0, read);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            bufferedInputStream.close();
            return null;
        } catch (Exception e) {
            // Every failure ends here and returns null, the same as success. onPostExecute does
            // not read the result.
            Log.e("Error: ", String.valueOf(e));
            // A partial file would be taken as the kept download the next time the PDF is
            // opened, so it is removed, and the cleared name tells onPostExecute to load nothing.
            if (this.fileName != null) {
                new File(Constants.getDownloadDirectory(), this.fileName).delete();
            }
            this.fileName = null;
        }
        return null;
    }

    @Override
    public final void onPostExecute(String result) {
        this.progressDialog.dismiss();
        // fileName is null whenever the task failed, such as on a bad URL, a failed read
        // or a failed connect.
        if (this.fileName == null) {
            return;
        }
        PDFActivity pdfActivity = this.activity;
        pdfActivity.designFile = new File(Constants.getDownloadDirectory(), this.fileName);
        Builder pagerBuilder = new Builder(pdfActivity);
        pagerBuilder.pdfPath = pdfActivity.designFile.getAbsolutePath();
        PDFPagerAdapter pagerAdapter = pagerBuilder.create();
        pdfActivity.adapter = pagerAdapter;
        pdfActivity.pager.setAdapter(pagerAdapter);
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Created on the UI thread before doInBackground starts. onPostExecute always dismisses
        // it.
        ProgressDialog dialog = new ProgressDialog(this.activity);
        this.progressDialog = dialog;
        dialog.setMessage("Downloading file. Please wait...");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setMax(100);
        // Style 1 is the horizontal bar, which is needed for the percent values against
        // setMax(100).
        this.progressDialog.setProgressStyle(1);
        // Not cancelable, so the dialog stays up until onPostExecute.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
