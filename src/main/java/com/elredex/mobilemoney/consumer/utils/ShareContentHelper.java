package com.elredex.mobilemoney.consumer.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elredex.mobilemoney.consumer.R;

/**
 * Helper class for sharing content to other apps and opening our social media pages
 */

public class ShareContentHelper {

    private static final String FACEBOOK_MESSENGER_PACKAGE = "com.facebook.orca";
    private static final String GMAIL_PACKAGE = "com.google.android.gm";

    /**
     * Gets the intent that opens our Facebook page
     *
     * @return the intent
     */
    public static Intent getMobileMoneyFacebookIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.facebook_page_url)));
    }

    /**
     * Gets the intent that opens our Instagram page
     *
     * @return the intent
     */
    public static Intent getMobileMoneyInstagramIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.instagram_page_url)));
    }

    /**
     * Copies a text to the clipboard
     *
     * @param text the text to copy
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, context.getString(R.string.msg_copied_to_clipboard), Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares a text through Facebook Messenger
     *
     * @param msg the text to share
     */
    public static void shareOnFacebookMessenger(Context context, String msg) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.setPackage(FACEBOOK_MESSENGER_PACKAGE);
        context.startActivity(intent);
    }

    /**
     * Sends an email through Gmail
     *
     * @param subject subject of the email
     * @param body    content of the email
     */
    public static void sendGmail(Context context, String subject, String body) {
        SharingToSocialMedia(GMAIL_PACKAGE, context, subject, body);
    }

    /**
     * Shares a text through the app of the given package, e.g. "com.whatsapp"
     *
     * @param packageName package of the app to share with
     * @param subject     subject of the text
     * @param text        the text to share
     */
    public static void SharingToSocialMedia(String packageName, Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(packageName);
        context.startActivity(intent);
    }

    /**
     * Opens the SMS app with a prefilled message
     *
     * @param msg the message
     */
    public static void sendSms(String msg, Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", msg);
        context.startActivity(intent);
    }
}
