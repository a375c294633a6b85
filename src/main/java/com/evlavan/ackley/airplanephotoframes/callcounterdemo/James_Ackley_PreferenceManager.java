/*
 * Application subclass that sets up the shared image loader at startup and opens the app's
 * preference file, which typed static getters and setters then read and write. Because the static
 * fields are assigned in onCreate, every accessor needs the application to have been created
 * first.
 */
package com.evlavan.ackley.airplanephotoframes.callcounterdemo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;

public class James_Ackley_PreferenceManager extends Application {
    /**
     * Assigned once in createPreference and shared by all static accessors; a single editor is
     * reused for every write.
     */
    static SharedPreferences preferences;
    static SharedPreferences.Editor prefEditor;

    public void onCreate() {
        super.onCreate();
        initImageLoader(getApplicationContext());
        try {
            createPreference();
        } catch (IOException ioe) {

        }
    }

    /**
     * Configures lower-than-normal thread priority, one cached size per image in memory, MD5-named
     * files in a 50 MiB disk cache, and last-in-first-out loading so the newest request is served
     * first.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    private void createPreference() throws IOException {
        // Private-mode file named "cdemo"; every key below lives in it.
        preferences = getSharedPreferences("cdemo", MODE_PRIVATE);
        prefEditor = preferences.edit();
        prefEditor.commit();
    }

    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Returns 0 until a value is stored; the fixed, priority, running-limit and counter keys all
     * default to 0.
     */
    public static int getFixParam1() {
        return preferences.getInt("fixparam1", 0);
    }

    /**
     * Each setter commits synchronously, so the value is written before it returns, and the
     * calling thread blocks until then.
     */
    public static void setFixParam1(int param) {
        prefEditor.putInt("fixparam1", param);
        prefEditor.commit();
    }

    public static int getFixParam2() {
        return preferences.getInt("fixparam2", 0);
    }

    public static void setFixParam2(int param) {
        prefEditor.putInt("fixparam2", param);
        prefEditor.commit();
    }

    /**
     * Defaults to 1 rather than 0, so on first run a reply with variant 0 still counts as a change
     * in GetImageBanner's comparison.
     */
    public static int getFixVariant() {
        return preferences.getInt("fixvariant", 1);
    }

    public static void setFixVariant(int param) {
        prefEditor.putInt("fixvariant", param);
        prefEditor.commit();
    }

    public static int getFixPriority() {
        return preferences.getInt("fixpriority", 0);
    }

    public static void setFixPriority(int param) {
        prefEditor.putInt("fixpriority", param);
        prefEditor.commit();
    }

    public static int getVarParam1() {
        return preferences.getInt("varparam1", 0);
    }

    public static void setVarParam1(int param) {
        prefEditor.putInt("varparam1", param);
        prefEditor.commit();
    }

    public static int getVarParam2() {
        return preferences.getInt("varparam2", 0);
    }

    public static void setVarParam2(int param) {
        prefEditor.putInt("varparam2", param);
        prefEditor.commit();
    }

    public static int getVarV1() {
        return preferences.getInt("var1", 0);
    }

    public static void setVarV1(int param) {
        prefEditor.putInt("var1", param);
        prefEditor.commit();
    }

    public static int getVarV2() {
        return preferences.getInt("var2", 0);
    }

    public static void setVarV2(int param) {
        prefEditor.putInt("var2", param);
        prefEditor.commit();
    }

    /**
     * Defaults to true, so variant shifting stays enabled until counterCal clears the flag or a
     * changed service reply sets it again.
     */
    public static boolean getVReset() {
        return preferences.getBoolean("vreset", true);
    }

    public static void setVReset(boolean param) {
        prefEditor.putBoolean("vreset", param);
        prefEditor.commit();
    }
}
