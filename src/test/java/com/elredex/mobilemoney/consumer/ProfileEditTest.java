/*
 * Drives the profile edit screen opened from the Me tab through four stages: field checks, a photo
 * pick and upload, a save the server accepts, and a save the server refuses. Form fields go
 * through the save action into both the cached login and the test server, and the test reads each
 * back to confirm the change reached both. Helpers such as openMeTab, tapPanel, tapAction,
 * closeAlert, waitUntil and server are inherited from MeTabTestCase or its parents. The stages
 * must run in this order, because the second edit session expects the email saved in the first.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.activity.ProfileEditActivity;
import com.elredex.mobilemoney.consumer.api.API;
import com.elredex.mobilemoney.consumer.model.User;
import com.elredex.mobilemoney.consumer.utils.CacheHelper;

import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

/** Edit profile, with a photo picked and uploaded through Cloudinary. */
public class ProfileEditTest extends MeTabTestCase {

    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    @Test
    public void editsProfileWithUploadedPhoto() throws Exception {
        openMeTab("edit@example.com");
        // tapPanel returns the screen the panel started, typed here as ProfileEditActivity. The
        // four asserts after it fix what the form must be prefilled with for the account openMeTab
        // set up.
        ProfileEditActivity edit = tapPanel(R.id.panel_edit_profile);
        EditText firstName = (EditText) edit.findViewById(R.id.edit_text_first_name);
        EditText email = (EditText) edit.findViewById(R.id.edit_text_email);
        assertEquals("Ann", firstName.getText().toString());
        assertEquals("Lee", ((EditText) edit.findViewById(R.id.edit_text_last_name)).getText().toString());
        assertEquals("edit@example.com", email.getText().toString());
        assertEquals("0123456789", ((EditText) edit.findViewById(R.id.edit_text_mobile_no)).getText().toString());

        // a blank field disables save; a malformed email is refused with a dialog
        firstName.setText(" ");
        // A single space counts as blank, so tapAction reports false for the save action.
        assertFalse(tapAction(edit, R.id.action_save));
        firstName.setText("Anna");
        email.setText("edit.example.com");
        // With the name filled in, save is taken. The email has no '@', so the save ends in the
        // format dialog, and closeAlert returns that dialog's text.
        assertTrue(tapAction(edit, R.id.action_save));
        assertEquals(string(R.string.email_format_invalid), closeAlert());
        email.setText("edited@example.com");

        // pick a PNG from the gallery: its file is uploaded and the photo view holds its URL
        shadowOf(edit.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final ImageView photo = (ImageView) edit.findViewById(R.id.img_profile_photo);
        photo.performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        // A media row is inserted so that the picked Uri resolves to a DATA path. The file at that
        // path is then created and filled with the PNG bytes, which gives the upload real content
        // to send.
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.png");
        image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri picked = edit.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        try (Cursor row = edit.getContentResolver().query(picked, new String[]{MediaStore.Images.Media.DATA},
                null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), Base64.getDecoder().decode(PNG));
        }
        // The chosen Uri is delivered against the chooser intent with RESULT_OK, as the gallery
        // would return it.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The upload runs asynchronously and only sets the image view's tag to the uploaded URL
        // when it ends, so the test polls for the tag.
        waitUntil(() -> photo.getTag() != null);
        String url = (String) photo.getTag();
        // The URL is passed as the assert message, so a failure shows the URL that came back.
        assertTrue(url, url.startsWith(string(R.string.upload_prefix) + "/"));
        // Downloading the URL and comparing it byte for byte with the decoded PNG proves that the
        // uploaded content is the file written above.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(Base64.getDecoder().decode(PNG), in.readAllBytes());
        }

        assertTrue(tapAction(edit, R.id.action_save));
        // The activity finishes only after a save succeeds, so waiting for isFinishing orders the
        // cache and server checks after the save.
        waitUntil(edit::isFinishing);
        assertEquals("Anna", CacheHelper.getLogin(context()).getUser().getFirstName());
        assertEquals(url, CacheHelper.getLogin(context()).getUser().getConsumer().getPhotoUrl());
        assertEquals("edited@example.com", CacheHelper.getLogin(context()).getUser().getEmail());
        // The profile is fetched straight from the API with the cached auth header, which checks
        // the server side apart from the local cache.
        User onServer = API.getRetrofitObject(context()).create(API.ProfileAPI.class)
                .getProfileInfo(CacheHelper.getAuthorizationHeader(context())).execute().body();
        assertEquals("Anna", onServer.getFirstName());
        assertEquals(url, onServer.getConsumer().getPhotoUrl());
        assertEquals("edited@example.com", onServer.getEmail());
        // Signing in with the new email and the unchanged password succeeds, so the email change
        // also moved the account's login name.
        assertTrue(signIn("edited@example.com", "secret1").isSuccessful());

        // The success dialog and the refreshed name appear on the dashboard, not on the edit
        // screen. The name is shown upper-cased, so "Anna" and "Lee" become "ANNA LEE".
        backOnMe(edit);
        assertEquals(string(R.string.dialog_content_edit_profile_success), closeAlert());
        assertEquals("ANNA LEE", ((TextView) dashboard.findViewById(R.id.txt_name)).getText().toString());

        // reopened, the form shows the new email; another account's email is refused by the server
        edit = tapPanel(R.id.panel_edit_profile);
        email = (EditText) edit.findViewById(R.id.edit_text_email);
        assertEquals("edited@example.com", email.getText().toString());
        // A second consumer takes the target email, so the server refuses the save. Its message is
        // shown as is, the screen stays open, and the cache keeps the earlier email.
        server.createConsumer("taken@example.com", "secret1", "Bo", "Ng", "0123456788", null);
        email.setText("taken@example.com");
        assertTrue(tapAction(edit, R.id.action_save));
        assertEquals("A user with that email already exists.", closeAlert());
        assertFalse(edit.isFinishing());
        assertEquals("edited@example.com", CacheHelper.getLogin(context()).getUser().getEmail());
    }
}
