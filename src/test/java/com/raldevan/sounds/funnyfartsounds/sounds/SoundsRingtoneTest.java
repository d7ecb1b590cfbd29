/*
 * Robolectric tests set a sound as ringtone, notification or alarm from the long-press menu of a
 * board tile. The screen copies the asset into an external media folder and registers it with
 * MediaStore. A fake provider stands in for MediaStore, capturing the inserted row and returning
 * id 7, and the screen writes the resulting URI to the system setting. Permission answers are fed
 * back through Robolectric's record of the permission request activity, while AppOps and the
 * telephony shadow choose which branch the screen takes.
 */
package com.raldevan.sounds.funnyfartsounds.sounds;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.raldevan.sounds.funnyfartsounds.R;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import unnamed.PermissionHelper;

/** Set as ringtone / notification / alarm through the permission and write-settings checks. */
@RunWith(RobolectricTestRunner.class)
public class SoundsRingtoneTest extends SoundsBaseTest {
    /**
     * Shared by the expected request and by the faked permission result, so both name the same
     * permission.
     */
    static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** MediaStore as the host: accepts the rows the screen registers. */
    public static class FakeMedia extends ContentProvider {
        /**
         * Holds the last inserted row for assertSet; it is static because Robolectric creates the
         * provider instance, not the test.
         */
        static ContentValues inserted;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        /**
         * The appended id 7 is why assertSet expects the stored setting to end in "/7".
         */
        @Override public Uri insert(Uri u, ContentValues v) { inserted = v; return ContentUris.withAppendedId(u, 7); }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void mediaStore() {
        // Registered before each test under the MediaStore authority, so the screen's inserts
        // reach FakeMedia.
        Robolectric.setupContentProvider(FakeMedia.class, MediaStore.AUTHORITY);
    }

    /**
     * Builds the sound board through SoundsBoardTest.board(true) and picks a menu entry. In the
     * tests below, entry 1 sets the ringtone (the notification without telephony) and entry 3 the
     * alarm.
     */
    static SoundMachine_FT chooseFromMenu(int item) {
        return choose(SoundsBoardTest.board(true), item);
    }

    static SoundMachine_FT choose(SoundMachine_FT activity, int item) {
        // The long press on the first tile opens the menu, and choose(item) from the base test
        // picks the entry.
        activity.findViewById(R.id.rl_bomb1_1_1).performLongClick();
        choose(item);
        return activity;
    }

    static void grantStorage() {
        // The activity's permission check sees a grant made on the application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    /** The asset was copied to media/audio/<folder>, registered with the flag and made the default. */
    static void assertSet(String folder, String flag, String setting, String toast) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The long-pressed tile is expected to carry sound 0, so its name gives both the asset
        // path and the copy's file name.
        String name = PermissionHelper.getSoundName(0);
        File copy = new File(Environment.getExternalStorageDirectory(), "media/audio/" + folder + "/" + name + ".mp3");
        try (InputStream in = app.getAssets().open("fart-sounds/" + name + ".mp3")) {
            // The copy must match the asset byte for byte.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(copy.toPath()));
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(FakeMedia.inserted.getAsBoolean(flag));
        assertEquals(copy.getAbsolutePath(), FakeMedia.inserted.getAsString(MediaStore.MediaColumns.DATA));
        // The setting holds the content URI FakeMedia returned, which ends in its id.
        assertTrue(Settings.System.getString(app.getContentResolver(), setting).endsWith("/7"));
    }

    /** Answers the pending permission request the way the system does. */
    static void answer(SoundMachine_FT activity, int result) {
        // Robolectric records requestPermissions as a started activity with
        // ACTION_REQUEST_PERMISSIONS. Answering that intent routes the extras to the activity's
        // onRequestPermissionsResult.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        // The result extras use the keys the platform's permission screen returns, with one result
        // for each requested name.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {result});
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
    }

    @Test
    public void missingStoragePermissionIsAskedAndItsResultHandled() throws Exception {
        SoundMachine_FT activity = chooseFromMenu(1);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(200, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // A denial ends with the apology toast and nothing is set.
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("Sorry, without permissions you can't set sound as ringtone.", ShadowToast.getTextOfLatestToast());

        // Granted in the result but still missing: asked again.
        choose(activity, 1);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertNotSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Granted for real: the chosen sound is set.
        grantStorage();
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertSet("ringtones", MediaStore.Audio.Media.IS_RINGTONE, Settings.System.RINGTONE, "Ringtone changed");
    }

    @Test
    public void grantedStorageWithoutWriteSettingsOpensTheSettingsScreen() {
        grantStorage();
        Context app = RuntimeEnvironment.getApplication();
        // An errored AppOps mode for write-settings makes the platform report that settings can't
        // be written. After storage is granted, the screen then opens the manage-write-settings
        // page for this package.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        SoundMachine_FT activity = chooseFromMenu(2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }

    @Test
    public void ringtoneCopiesTheSoundAndSetsIt() throws Exception {
        grantStorage();
        chooseFromMenu(1);
        assertSet("ringtones", MediaStore.Audio.Media.IS_RINGTONE, Settings.System.RINGTONE, "Ringtone changed");
    }

    @Test
    public void alarmCopiesTheSoundAndSetsIt() throws Exception {
        grantStorage();
        chooseFromMenu(3);
        assertSet("alarms", MediaStore.Audio.Media.IS_ALARM, Settings.System.ALARM_ALERT, "Alarm changed");
    }

    @Test
    public void withoutTelephonyTheSecondEntrySetsTheNotification() throws Exception {
        grantStorage();
        // With no phone type, entry 1 sets the notification sound instead of the ringtone.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        chooseFromMenu(1);
        assertSet("notifications", MediaStore.Audio.Media.IS_NOTIFICATION, Settings.System.NOTIFICATION_SOUND,
                "Notification changed");
    }
}
