/*
 * Checks trimmed input against two regexes and gives false for null. isValid takes 11 digits
 * starting with 1. isValidEmail takes local@domain whose last label is two or more letters.
 */
package cn.zenviro.android.sutils.util;

import java.util.regex.Pattern;

/** Checks a mainland-China mobile number (isValid) and an e-mail address (isValidEmail). */
public class EmailValidator {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean isValid(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }
}
