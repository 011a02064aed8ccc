/*
 * Shows the dictionary's HTML details in a WebView. onCreate sets up the view and a cancelable
 * progress dialog, then starts a background task. The task recreates a private folder under the
 * app files directory, extracts the dic01_desc raw resource there as a zip, and then loads
 * index.html from that folder with a file URL. If no index file exists afterwards, a toast is
 * shown and the activity finishes. The progress dialog is dismissed in either case, or in
 * onDestroy.
 */
package com.welralin.atokmobile.dldic.game.horseracing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 辞書の詳細情報を表示するActivity 内容はzipになっているので、起動時に展開してindexのURLに飛ばす
 *
 */
public final class DictionaryDetails extends AppCompatActivity {
    private static final String TAG = "DictionaryDetails";

    private WebView webView;
    private ProgressDialog progress;

    /**
     * Created in onCreate, so it posts to the main thread's looper.
     */
    private Handler errorMessageHandler;

    private DictionaryDetailsPreparationTask prepareTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dldic_webview);
        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(new WebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        progress = ProgressDialog.show(
                DictionaryDetails.this,
                "",
                getResources().getString(
                        R.string.dldic_details_progress),
                false, true);
        // The last argument to show made the dialog cancelable, and cancelling it finishes the
        // activity.
        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        errorMessageHandler = new Handler();

        prepareTask = new DictionaryDetailsPreparationTask(this);
        // THREAD_POOL_EXECUTOR runs the extraction alongside other AsyncTasks instead of queueing
        // behind them on the default serial executor.
        prepareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        // A dialog that is still showing is dismissed when the activity closes before the task has
        // finished.
        if (progress != null && progress.isShowing())
            progress.dismiss();
        super.onDestroy();
    }

    private class DictionaryDetailsPreparationTask extends
            AsyncTask<Void, Void, Void> {
        private final String DETAILS_DIR = ".dldic_details";
        private final String INDEX_FILE = "index.html";
        private final String FILE_SCHEME = "file://";

        private final Context context;
        /**
         * Set by createLocalDirectory on the background thread and read by unzip and
         * finishPrepare, so it stays null until doInBackground has started.
         */
        private String dirPath = null;

        private DictionaryDetailsPreparationTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(Void result) {
            finishPrepare();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The folder path must be set before entries can be extracted beneath it.
            createLocalDirectory();
            unzip();
            return null;
        }

        /**
         * Builds <files dir>/.dldic_details, calls delete on any existing entry with that name,
         * and then calls mkdir.
         */
        private void createLocalDirectory() {
            dirPath = context.getFilesDir().getAbsolutePath() + File.separator
                    + DETAILS_DIR;
            File dir = new File(dirPath);
            if (dir.exists()) {
                dir.delete();
            }
            dir.mkdir();
        }

        private void unzip() {
            ZipInputStream zin = null;
            BufferedOutputStream out = null;
            try {
                zin = new ZipInputStream(new BufferedInputStream(getResources()
                        .openRawResource(R.raw.dic01_desc)));
                ZipEntry entry;
                while ((entry = zin.getNextEntry()) != null) {
                    // The entry name is appended to the folder path, so an entry named
                    // docs/index.html is written to <dir>/docs/index.html.
                    String entryPath = dirPath + File.separator
                            + entry.getName();
                    if (entry.isDirectory()) {
                        mkDir(new File(entryPath));
                        continue;
                    }
                    // Parent folders are created first because an archive may list a file before
                    // its directory entry, or may leave directory entries out.
                    mkDir(new File(entryPath).getParentFile());
                    out = new BufferedOutputStream(new FileOutputStream(
                            entryPath));

                    int c;
                    // Copies one byte at a time. read returns -1 at the end of the current entry,
                    // not at the end of the archive.
                    while ((c = zin.read()) != -1) {
                        out.write(c);
                    }
                    zin.closeEntry();
                    out.close();
                    out = null;
                }

            } catch (IOException e) {
                // Errors are only logged. finishPrepare then judges success solely by whether
                // index.html exists.
                Log.d(TAG, "unzip : " + e.getLocalizedMessage());
            } finally {
                if (zin != null)
                    try {
                        zin.close();
                    } catch (Exception e) {
                    }
                if (out != null)
                    try {
                        out.close();
                    } catch (Exception e) {
                    }
            }
        }

        /**
         * Recursively creates missing ancestors before the folder itself, and stops at null or at
         * any path that already exists.
         */
        private void mkDir(File file) {
            if (file == null || file.exists()) {
                return;
            } else {
                if (file.getAbsolutePath().contains(File.separator)) {
                    mkDir(file.getParentFile());
                }
                file.mkdir();
            }
        }

        private void finishPrepare() {
            String indexFilePath = dirPath + File.separator + INDEX_FILE;
            File indexFile = new File(indexFilePath);
            // onPostExecute runs on the UI thread, so the WebView can be loaded directly here.
            if (indexFile.exists()) {
                if (webView != null) {
                    webView.loadUrl(FILE_SCHEME + indexFilePath);
                }
            } else {
                if (webView != null && errorMessageHandler != null) {
                    errorMessageHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(
                                    context,
                                    getString(R.string.dldic_details_failed_message),
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
            }
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
        }
    }
}
