/*
 * Runs the v3 start-up chain. Login stores its result on the app and starts the update check. A
 * newer offered version stops the chain at onUpdateAvailable, while any other answer, or a failed
 * check, goes on to loadMedia, which stores the catalogue and calls onMediaLoaded. Activation and
 * the update download start only when a subclass calls them. Login, media, activation and download
 * failures all reach onLoginError, and pendingDownloadUrl carries the URL across the permission
 * dialog.
 */
package com.player.framework.ui.activity.v3;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.helper.FileDownloader;
import com.player.framework.ui.activity.BaseTvActivity;

import java.io.File;

/**
 * The login flow of the v3 API: login, update check, media, activation and the update download.
 * Subclasses show each step through the callbacks.
 */
public abstract class BaseLoginActivityV3 extends BaseTvActivity {

    /**
     * Ties the permission answer to this download; onRequestPermissionsResult ignores answers that
     * carry any other request code.
     */
    private static final int STORAGE_PERMISSION_REQUEST = 333;
    /**
     * Set only when permission must be asked first, and read back once it is granted.
     */
    private String pendingDownloadUrl;

    public abstract CalroriaPlayerAppV3 getPlayerApp();

    public abstract void onLoginStarted();

    public abstract void onLoginError(CalroriaException ex);

    public abstract void onCheckingUpdate();

    public abstract void onUpdateAvailable(String downloadLink, String whatsNew, boolean isForced);

    public abstract void onFetchingMedia();

    public abstract void onMediaLoaded();

    public abstract void onActivationStarted();

    public abstract void onActivated(String endDate);

    public abstract void onPermissionDenied();

    public abstract void onDownloadProgress(long downloadedBytes, long totalBytes, int percent);

    public abstract void onApkInstallLaunched();

    /** Logs the device in, keeps the result, then checks for an update. */
    public void login() {
        onLoginStarted();
        getPlayerApp().getApiFactory().login(new ApiListenerV3() {
            @Override
            public void onLogin(LogInResult result) {
                // Stored before the update check starts, so the app already holds the login result
                // for every later step.
                getPlayerApp().loginResult = result;
                checkForUpdate();
            }

            @Override
            public void onError(CalroriaException exception) {
                onLoginError(exception);
            }
        });
    }

    private void checkForUpdate() {
        onCheckingUpdate();
        getPlayerApp().getApiFactory().checkForUpdate(new ApiListenerV3() {
            @Override
            public void onCheckForUpdate(ApkUpdateResult apkUpdate) {
                // A null answer, or an offer that is not newer than the installed version, goes
                // straight on to loading media. Otherwise the chain stops here, and the subclass
                // picks the next step, such as loadMedia or downloadUpdate.
                if (apkUpdate != null && isNewer(apkUpdate.getVersion(), getPlayerApp().getApplicationVer())) {
                    onUpdateAvailable(apkUpdate.getDownloadLink(), apkUpdate.getWhatsNew(), apkUpdate.isForced());
                } else {
                    loadMedia();
                }
            }

            @Override
            public void onError(CalroriaException exception) {
                // A failed update check does not keep the user out.
                loadMedia();
            }
        });
    }

    /** Compares dotted versions part by part as numbers: "3.300" is newer than "3.288". */
    private static boolean isNewer(String offered, String current) {
        // A missing or empty offer never counts as newer.
        if (offered == null || offered.isEmpty()) {
            return false;
        }
        // The dot is escaped because split takes a regular expression, where a bare dot would
        // match every character.
        String[] a = offered.split("\\."), b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // A part one side lacks counts as 0, so "3.3" against "3.3.0" is equal and gives
            // false. Parts compare as numbers, so "3.10" beats "3.9".
            long x = i < a.length ? Long.parseLong(a[i].trim()) : 0, y = i < b.length ? Long.parseLong(b[i].trim()) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /** Fetches the media catalogue and hands it to the app. */
    public void loadMedia() {
        onFetchingMedia();
        getPlayerApp().getApiFactory().getMedia(new ApiListenerV3() {
            @Override
            public void onGetMedia(Media result) {
                // Handed to the app before onMediaLoaded, so that callback can already read it.
                getPlayerApp().setMedia(result);
                onMediaLoaded();
            }

            @Override
            public void onError(CalroriaException exception) {
                // A catalogue failure goes to the same handler as a login failure.
                onLoginError(exception);
            }
        });
    }

    public void activateDevice(String code) {
        onActivationStarted();
        getPlayerApp().getApiFactory().activate(code, new ApiListenerV3() {
            @Override
            public void onActivate(String endDate) {
                onActivated(endDate);
            }

            @Override
            public void onError(CalroriaException exception) {
                onLoginError(exception);
            }
        });
    }

    /** Downloads the update APK with progress, then hands it to the package installer. */
    public void downloadUpdate(String url) {
        // Without write permission, the URL is parked and the system dialog is shown; the download
        // starts again from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            pendingDownloadUrl = url;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_REQUEST);
            return;
        }

        // Every download targets the same update.apk in the app's external Downloads folder.
        final File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        new FileDownloader(this, url, apk.getAbsolutePath(), new FileDownloader.DownloadListener() {
            @Override
            public void onComplete() {
                // The installer gets a content URI rather than a file path. The authority must
                // match a FileProvider declared as the package name plus ".files".
                Uri uri = FileProvider.getUriForFile(BaseLoginActivityV3.this, getPackageName() + ".files", apk);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(uri, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(install);
                // Reported once the installer is launched, not when the install finishes.
                onApkInstallLaunched();
            }

            @Override
            public void onProgress(long total, long downloaded, int progress) {
                // FileDownloader reports total before downloaded; the subclass callback takes them
                // in the other order.
                onDownloadProgress(downloaded, total, progress);
            }

            @Override
            public void onError(CalroriaException e) {
                onLoginError(e);
            }
        }).execute();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != STORAGE_PERMISSION_REQUEST) {
            return;
        }
        // An empty result, as when the dialog is cancelled, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Re-enters downloadUpdate, which checks the permission again before downloading.
            downloadUpdate(pendingDownloadUrl);
        } else {
            onPermissionDenied();
        }
    }
}
