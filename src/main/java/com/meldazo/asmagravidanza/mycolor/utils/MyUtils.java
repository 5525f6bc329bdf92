/*
 * Stateless static helpers for date comparison and formatting, asset and directory access, mail
 * and browser intents, version-dependent resource lookup, SHA-256 hex hashing, filename cleanup
 * and typed reads from untyped maps. Only getAvailableWritingDirectory relies on MySystem.context
 * being set beforehand. The map getters replace missing, null or wrongly typed values with a
 * default, so callers cannot tell a missing value from a stored default.
 */
package com.meldazo.asmagravidanza.mycolor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.meldazo.asmagravidanza.mysystem.MySystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Some static methods usefull sometime
 */

public class MyUtils {



    /**
     * return true if dates date1 and date2 have same year and same DAY_OF_YEAR
     * @param date1
     * @param date2
     * @return
     */

    public static boolean isSameDay(Date date1, Date date2) {

        boolean result = false;

        // If either date is null the result is false; the comparison uses the default time zone.
        if (date1 != null && date2 != null) {

            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();

            cal1.setTime(date1);
            cal2.setTime(date2);

            // The year must match as well, because DAY_OF_YEAR alone repeats every year.
            result = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                    && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        }

        return result;
    }


    /**
     * read from json in raw
     */

    public static String loadJSONFromAsset(Activity context, String filepath) {
        String json = null;

        try {

            // Reads the whole asset into one buffer sized by available() and decodes it as UTF-8;
            // an IOException returns null.
            InputStream is = context.getAssets().open(filepath);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return json;

    }

    public static void openMailComposer(Context context, String address, String title,String message){

        /* Create the Intent */
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        /* Fill it with Data */
        String[] to={address};

        // EXTRA_EMAIL expects a String array, hence the single-element array.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);

        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);

        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message==null?"":message);

        emailIntent.setType("text/plain");

        /* Send it off to the Activity-Chooser */

        context.startActivity(Intent.createChooser(emailIntent, ""));
    }

    public static void openUrl(Context context, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(browserIntent);
    }

    public static final int getColor(Context context,int resId){
        // context.getColor exists from API 23 onward; older devices use the Resources method.
        int color=Build.VERSION.SDK_INT >= Build.VERSION_CODES.M?
                context.getColor(resId):
                context.getResources().getColor(resId);
        return color;
    }

    public static final Drawable getDrawable(Context context,int resId){
        // Same pattern, with API 21 as the boundary for Context.getDrawable.
        Drawable drawable=Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP?
                context.getDrawable(resId):
                context.getResources().getDrawable(resId);
        return drawable;
    }


    /**
     * Hashes the bytes of input in the platform default charset and returns lowercase hex from
     * bin2hex.
     */
    public static String sha256HashFor(String input) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // Change this to UTF-16 if needed
        md.update(input.getBytes());
        byte[] digest = md.digest();
        return bin2hex(digest);
    }


    static String bin2hex(byte[] data) {
        // BigInteger with signum 1 reads the bytes as unsigned. The format width of two digits per
        // byte (64 for a 32-byte digest) zero-pads the result, so leading zero bytes are kept.
        return String.format("%0" + (data.length * 2) + "x", new BigInteger(1, data));
    }


    public static String formatDate(Date date) {

        SimpleDateFormat dateFormatter = new SimpleDateFormat();

        // Age in whole seconds; a future date gives a negative delta and falls through to the
        // HH:mm branch.
        long delta = (new Date().getTime() - date.getTime()) ;
        delta = (long) (delta / 1000f);

        // Example: a date two days old is 172800 s, over 86400 but under 31536000, so it gets "dd
        // MMM"; over 365 days gets "MM/yy", and a day or less gets "HH:mm".
        if (delta > 24 * 60 * 60) {

            if (delta > 365 * 24 * 60 * 60) {
                dateFormatter = new SimpleDateFormat("MM/yy");
            } else {
                dateFormatter = new SimpleDateFormat("dd MMM");
            }
        } else {
            dateFormatter = new SimpleDateFormat("HH:mm");
        }

        return dateFormatter.format(date);
    }

    public static String minutesHours(Date date){

        SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");

        return dateFormatter.format(date);
    }

    public static String dayLongMinutesHours(Date date){

        // The newline puts day and time on two lines; the next method differs only in spelling the
        // month in full.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMM\nHH:mm");

        return dateFormatter.format(date);
    }

    public static String dayLongMinutesHoursS(Date date){

        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM\nHH:mm");

        return dateFormatter.format(date);
    }


    /**
     * return the directory where it is possible to write files inside the mysystem
     * if external storage it retursn this, if not external/ sdcard/ mounted it returns the start internal cache :context.getFilesDir() ;
     * @return
     */

    public static File getAvailableWritingDirectory(String subfolder){

        try {

            File mainFolder = null;
            // External storage is used only when it is mounted and emulated; otherwise the app
            // files directory is used, which needs MySystem.context.
            Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (isSDPresent && Environment.isExternalStorageEmulated()) mainFolder = Environment.getExternalStorageDirectory();
            else mainFolder = MySystem.context.getFilesDir();
            // The subfolder is appended as a path segment and created with its parents if it is
            // absent; any exception returns null instead.
            File folder = new File(mainFolder .getAbsolutePath() + "/" + subfolder + "/");

            if (!folder.exists()) folder.mkdirs();

            return folder;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * remove from filename all the special chars forbidden
     * @param filename
     * @return
     */
    public static String fixFileName(String filename) {

        // A null, empty or whitespace-only name returns an empty string.
        if (StringUtils.isBlank(filename)) return "";

        // Every character other than ASCII letters, digits, dot and hyphen becomes an underscore,
        // so "my file(1).pdf" becomes "my_file_1_.pdf".
        String fixed = filename.replaceAll("[^a-zA-Z0-9.-]", "_");

        return fixed;
    }


    public static Date getDate(int year, int month, int day){

        Calendar cal=Calendar.getInstance();
        // The month is zero-based as in Calendar, so 0 is January; the other fields keep the
        // current time until they are reset below.
        cal.set(year,month,day);

        // The time is fixed at noon with seconds and milliseconds zeroed, so two calls with the
        // same arguments give equal dates.
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        Date result=cal.getTime();

        return result;
    }


    public static String getMapString(Map map, String key) {
        // A missing key, a null value or a non-String value (its ClassCastException is swallowed)
        // all give an empty string; a null map throws.
        String result = "";
        if (map.containsKey(key)) {
            try {
                result = (String) map.get(key);
            } catch (Exception e) {}
        }
        if (result == null) result = "";
        return result;
    }

    public static Integer getMapNumber(Map map, String key) {
        Integer result = 0;
        if (map.containsKey(key)) {
            try {
                // Only an Integer is accepted; a stored Long or Double triggers the cast exception
                // and yields 0.
                result = (Integer) map.get(key);
            } catch (Exception e) {
                result = 0;
            }
        }
        if (result == null) result = 0;
        return result;
    }

    public static Double getMapDouble(Map map, String key) {
        double value = 0d;
        if (map.containsKey(key)) {
            try {
                // Unboxing a stored null throws and is caught, so null and non-Double values both
                // leave 0.
                value = (Double) map.get(key);
            } catch (Exception e) {

            }
        }
        return value;
    }

    public static Boolean getMapBoolean(Map map, String key) {
        Boolean value = false;
        if (map.containsKey(key)) {
            try {
                value = (Boolean) map.get(key);
            } catch (Exception e) {

                value = false;
            }
        }
        if (value == null) value = false;
        return value;
    }

    public static Date getMapDate(Map map, String key) {
        Date result = null;
        if (map.containsKey(key)) {
            try {
                // Returns null for a missing key or for a value that is not a Date.
                result = (Date) map.get(key);
            } catch (Exception e) {

            }
        }
        return result;
    }

}
