package com.elredex.mobilemoney.consumer.utils;

import android.util.Patterns;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helper class for string related functions
 */

public class StringHelper {

    /**
     * Checks whether a string is null or has no characters
     *
     * @param str the string
     * @return true - null or empty; false - otherwise
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Checks whether a string has a valid email format
     *
     * @param email the email
     * @return true - valid email format; false - otherwise
     */
    public static boolean isValidEmail(String email) {
        return !isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Removes the last character of a string, e.g. the trailing newline of an API error message
     *
     * @param str the string
     * @return the string without its last character
     */
    public static String removeLastChar(String str) {
        if (isEmpty(str)) {
            return str;
        }
        return str.substring(0, str.length() - 1);
    }

    /**
     * Turns a server date ("yyyy-MM-dd", optionally followed by the time) into the display form
     * "dd-MM-yyyy", e.g. "2017-10-10T08:30:00Z" gives "10-10-2017"
     *
     * @param date the server date
     * @return the display date, or the given string when it cannot be read
     */
    public static String reverseDateFormat(String date) {
        if (isEmpty(date)) {
            return "";
        }
        try {
            Date parsedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(parsedDate);
        } catch (ParseException ex) {
            return date;
        }
    }
}
