/*
 * Opens refer-a-friend from the Me tab and checks the shown referral code, the signup link copied
 * to the clipboard with its toast, and the share intents. There are three app-targeted shares and
 * one SMS share. The test builds the expected link and message itself from app_base_domain and
 * share_referral_code_msg, so it fails if the screen forms them another way. assertShared clicks
 * an icon and checks the send intent it started.
 */
package com.elredex.mobilemoney.consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.elredex.mobilemoney.consumer.activity.ReferralActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Refer a friend - the code, the link copied, and the four share intents. */
public class ReferralTest extends MeTabTestCase {

    @Test
    public void sharesReferralLink() throws Exception {
        openMeTab("share@example.com");
        ReferralActivity screen = tapPanel(R.id.panel_share_to_friends);
        String code = server.findConsumer("share@example.com").getReferralCode();
        assertEquals(code, ((TextView) screen.findViewById(R.id.txt_referral_code)).getText().toString());
        String link = "https://" + string(R.string.app_base_domain) + "/signup?referral_code=" + code;
        // The message format takes the link as its only argument.
        String message = String.format(string(R.string.share_referral_code_msg), link);

        screen.findViewById(R.id.img_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        // Each of these icons starts ACTION_SEND aimed at one package, with the message as
        // EXTRA_TEXT.
        assertShared(screen, R.id.icon_fb, "com.facebook.orca", message);
        assertShared(screen, R.id.icon_gmail, "com.google.android.gm", message);
        assertShared(screen, R.id.icon_whatsapp, "com.whatsapp", message);
        // SMS uses ACTION_SENDTO with an smsto: Uri and carries the message in the sms_body extra,
        // not EXTRA_TEXT.
        screen.findViewById(R.id.icon_sms).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals(message, sms.getStringExtra("sms_body"));
    }

    private static void assertShared(ReferralActivity screen, int iconId, String app, String message) {
        screen.findViewById(iconId).performClick();
        // getNextStartedActivity removes the intent, so each call reads only the intent its own
        // click started.
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(app, share.getPackage());
        assertEquals(message, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
