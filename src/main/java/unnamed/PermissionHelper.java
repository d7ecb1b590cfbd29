package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Shared helpers: the sound names, favourites, preferences, permissions, sound copies, the
 * interstitial ad and error logging.
 */
public final class PermissionHelper {

    /** The 42 sound names, in the order of the time bomb's picker. */
    private static final String[] SOUND_NAMES = {"2-step fart", "Air biscuit", "Alien",
            "Blowing A Raspberry", "Bronx Cheer", "Bullet", "Change Pants Fart", "Drive By Farting",
            "Echole", "Everyday Fart", "Fart Noises", "Fart Ripper", "Fart Song", "Fart Squeeze",
            "Fart Strain", "Fart Trail", "Gift Fart", "Girl Fart", "Intruder", "Jingle Bell Song",
            "King Farthur", "Lawn Mower Fart", "Long Fart", "Morning Doo", "Motor Bike Fart",
            "My way", "Noise", "Oopsy Daisy Fart", "Quick n Small Fart", "Quick Fart", "Real Fart",
            "Rigid Fart", "Sharp Fart", "Silly Farts", "Squish Fart", "String Cheese Fart",
            "Tiny one", "Trumpet Fart", "Uh-Oh Fart", "Wet Fart", "Windy Fart", "Wont Start Fart"};

    /** The interstitial loaded by loadInterstitialAd, or null. */
    private static InterstitialAd interstitialAd;

    private PermissionHelper() {
    }

    /** Returns a copy of the 42 sound names. */
    public static String[] getSoundNames() {
        return SOUND_NAMES.clone();
    }

    /** Returns the i-th sound name. */
    public static String getSoundName(int i) {
        return SOUND_NAMES[i];
    }

    /** True when the favourites table holds a row with this name. */
    public static boolean isFavorite(Context c, String name) {
        FavoritesDb.open(c);
        Cursor cursor = FavoritesDb.database.query("favorites", null, "favorite_name = ?",
                new String[]{name}, null, null, null);
        boolean found = cursor.getCount() > 0;
        cursor.close();
        FavoritesDb.close();
        return found;
    }

    /** Stores one boolean in the named preferences file. */
    public static void saveBoolean(Context c, String prefsName, String key, boolean value) {
        c.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /** True if any of the permissions is still missing. */
    public static boolean needsPermissions(Activity a, List<String> permissions) {
        for (String permission : permissions) {
            if (a.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** Asks for the permissions with the given request code. */
    public static void requestPermissions(Activity a, List<String> permissions, int requestCode) {
        a.requestPermissions(permissions.toArray(new String[0]), requestCode);
    }

    /** True when the storage permission is granted. */
    public static boolean hasPermissions(Activity a) {
        return a.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the storage permission with request code 200. */
    public static void requestPermissions(Activity a) {
        a.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
    }

    /** True when the app may write system settings. */
    public static boolean canWriteSettings(Context c) {
        return Settings.System.canWrite(c);
    }

    /** Opens the system screen that grants this app the write-settings permission. */
    public static void requestWriteSettings(Activity a) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + a.getPackageName()));
        a.startActivity(intent);
    }

    /** Copies asset fart-sounds/<soundName>.mp3 to <external storage>/<folder>/<soundName>.mp3. */
    public static void copySound(View v, String soundName, String folder) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        try (InputStream in = v.getContext().getAssets().open("fart-sounds/" + soundName + ".mp3");
             OutputStream out = new FileOutputStream(new File(dir, soundName + ".mp3"))) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            logError("Could not copy " + soundName, e);
        }
    }

    /** Starts loading an interstitial ad for the ad unit. */
    public static void loadInterstitialAd(Context c, String adUnitId) {
        interstitialAd = new InterstitialAd(c);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the interstitial ad once it has loaded. */
    public static void showInterstitialAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /** Logs an error with its cause. */
    public static void logError(String message, Throwable t) {
        Log.e("PermissionHelper", message, t);
    }
}
