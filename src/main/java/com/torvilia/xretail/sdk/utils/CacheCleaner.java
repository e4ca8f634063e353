/*
 * Clears the app's caches on an AsyncTask so file deletion runs off the main thread.
 * CacheClearTask deletes the okhttp folder under the external cache dir in the background, then
 * shows a toast unless silent is set. AppCacheClearTask builds on it. Before the work it shows a
 * loading dialog and drops in-memory images. In the background it also wipes the hybrid
 * preferences and offline-version fields, the webcache dir, the internal cache dir and the
 * external glide folder. Afterwards it dismisses the dialog and then shows the toast. The activity
 * is held through a WeakReference, and the UI steps are skipped once it has been collected.
 */
package com.torvilia.xretail.sdk.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.dovar.dtoast.ToastUtil;
import com.valsaro.minebex.AppContext;
import com.valsaro.minebex.activity.BaseActivity;
import com.valsaro.minebex.file.FileUtils;
import com.valsaro.minebex.imageloader.ImageLoader;
import com.valsaro.minebex.module.hybird.HybridUrlUtils;
import com.valsaro.minebex.utils.LogUtils;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 缓存清理工具类
 */

public final class CacheCleaner {
    /**
     * 缓存清理任务
     */
    public static class CacheClearTask extends AsyncTask {

        /**
         * Weak so a pending task does not keep the activity alive; get() can return null, which is
         * why subclass steps check it before use.
         */
        WeakReference<AppCompatActivity> activityRef;

        public CacheClearTask(AppCompatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // Runs on the worker thread; its null result is handed to onPostExecute on the main
            // thread.
            return clearOkHttpCache(objects);
        }

        // 清除okhttp缓存
        protected String clearOkHttpCache(Object... objects) {
            // Exceptions are logged and swallowed, so a failed delete still ends in the completion
            // toast.
            try {
                CacheCleaner.deleteRecursively(new File(AppContext.application.getExternalCacheDir(), "okhttp"));
            } catch (Exception e) {
                LogUtils.error("setting: ", e);
            }
            // Always null; showResult does not use the value.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((String) o);
        }

        /**
         * Set before execute(): true suppresses the toast here and the loading dialog in
         * AppCacheClearTask.
         */
        public boolean silent = false;

        protected void showResult(String result) {
            if (!silent) {
                ToastUtil.showToast("网络缓存清除完成");
            }
        }
    }

    public static final class AppCacheClearTask extends CacheClearTask {
        public AppCacheClearTask(BaseActivity activity) {
            super(activity);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            // With the activity already gone, the dialog and the image-cache clearing are both
            // skipped, not just the dialog.
            if (activityRef.get() == null) {
                return;
            }
            synchronized (this) {
                Activity activity = activityRef.get();
                if (activity instanceof BaseActivity) {
                    if (!silent) {
                        ((BaseActivity) activity).showLoadingDialog("正在清理缓存...", false);
                    }
                }
                // Pending image loads are cancelled and the memory cache emptied on the main
                // thread, before the background step deletes the disk caches.
                ImageLoader.cancelAll(activity.getApplicationContext());
                ImageLoader.clearMemoryCache(activity.getApplicationContext());
            }
        }

        @Override
        protected final Object doInBackground(Object[] objects) {

            return clearOkHttpCache(objects);
        }

        @Override
        protected final void onPostExecute(Object o) {
            showResult((String) o);
        }

        @Override
        protected final String clearOkHttpCache(Object... objects) {
            // Super deletes the okhttp folder first; the hybrid and app caches below follow even
            // if that delete failed, since super catches its own errors.
            super.clearOkHttpCache(objects);

            try {
                //清除hybrid相关的缓存
                SharedPreferences.Editor edit = HybridUrlUtils.getPreferences(AppContext.getApplication()).edit();
                // clear() then apply() empties the hybrid preferences; apply writes to disk
                // asynchronously.
                edit.clear();
                edit.apply();
                // Resets the in-memory copies so they match the now empty preferences.
                HybridUrlUtils.offlineVersion = null;
                HybridUrlUtils.skinOfflineVersion = null;
                // The webcache directory is addressed by an absolute path built from the package
                // name, not through a Context dir getter.
                FileUtils.deleteDirectory("/data/data/" + AppContext.getApplication().getPackageName() + "/webcache");
                //递归所有子文件，并清除
                CacheCleaner.deleteRecursively(AppContext.application.getCacheDir());
                //清除外置目录的glide缓存
                CacheCleaner.deleteRecursively(new File(AppContext.application.getExternalCacheDir(), "glide"));
            } catch (Exception e) {
                LogUtils.error("setting: ", e);
            }
            return null;
        }

        @Override
        protected final void showResult(String result) {
            // If the activity is gone, this returns before super, so no toast appears either.
            if (activityRef.get() == null) {
                return;
            }
            synchronized (this) {
                Activity activity = activityRef.get();
                if (activity instanceof BaseActivity) {
                    if (!silent) {
                        ((BaseActivity) activity).dismissLoadingDialog();
                    }
                }
            }
            // The toast comes after the dialog is dismissed.
            super.showResult(result);
        }
    }

    /**
     * Deletes every file under the path but leaves the directories themselves in place, only
     * emptied. The return value is the result of the last file delete attempted, so true does not
     * prove all files went; a missing path or an empty directory returns false.
     */
    public static boolean deleteRecursively(File file) {
        boolean result = false;
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File file2 : files) {
                    result = deleteRecursively(file2);
                }
            } else {
                result = file.delete();
            }
        }

        return result;
    }
}
