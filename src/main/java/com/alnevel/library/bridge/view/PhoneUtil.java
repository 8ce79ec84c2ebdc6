package com.alnevel.library.bridge.view;

import java.util.regex.Pattern;

public class PhoneUtil {
    /**
     * Mainland China mobile number: 11 digits starting with 1.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isPhoneNumber(String number) {
        // Only the exact 11-digit form passes. A country code, spaces or dashes make it fail.
        return number != null && MOBILE.matcher(number).matches();
    }
}
