/*
 * Static helpers shared by the UI. They cover external-storage folders under nongchanpin, relative
 * time text, Uri-to-path lookup, phone, username and length checks, network type, masking of phone
 * numbers and emails, and file deletion. Methods that need a Context take it from
 * MyApplication.getInstance(), so the application object must exist before they run.
 */
package cn.raldatro.agriculture.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateUtils;

import cn.raldatro.agriculture.application.MyApplication;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class CommonUtils {
    public static String getTempDir() {
        // Stays null when external storage is not mounted, so callers must handle a null
        // directory.
        String appPath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File appFolder = new File(Environment.getExternalStorageDirectory() + "/nongchanpin/temp");
            if (!appFolder.exists()) {
                appFolder.mkdirs();
            }

            // A .nomedia file makes the Android media scanner skip this folder, which keeps these
            // images out of the gallery; a failed create is only logged.
            File noMedia = new File(appFolder.getAbsolutePath(), ".nomedia");
            if (!noMedia.exists()) {
                try {
                    noMedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            appPath = appFolder.getAbsolutePath();
        }
        return appPath;
    }

    public static String formatTimeAgo(long time) {
        String timeStr = "";
        // Elapsed seconds are the current time in seconds minus time, plus MyApplication's
        // timestamp value. A delta of 150 takes the second branch and gives 150 / 60 = 2 minutes;
        // a delta of 7200 gives 2 hours.
        long delta = System.currentTimeMillis() / 1000 - time +  MyApplication.getInstance().getTimestamp();

        // Anything under a minute, including a negative delta, is shown as one minute ago.
        if (delta < 60) {
            timeStr = "1分钟前";
        } else if (delta < 60 * 60) {//60min
            timeStr = String.format("%d分钟前", delta / 60);
        } else if (delta < 24 * 60 * 60) {//24hour
            timeStr = String.format("%d小时前", delta / (60 * 60));
        } else if (delta < 365 * 24 * 60 * 60) {//1Y
            timeStr = DateUtils.formatDateTime(MyApplication.getInstance(), time * 1000, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
        } else {
            timeStr = DateUtils.formatDateTime(MyApplication.getInstance(), time * 1000, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
        }

        return timeStr;
    }

    public static String getPathFromUri(Uri uri) {
        String filePath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            // A Uri with no scheme or the file scheme already holds the path. A content Uri is
            // resolved through the media store DATA column, and any other scheme leaves the result
            // null.
            if (scheme == null) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                Cursor cursor = MyApplication.getInstance().getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            filePath = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    public static void logDefault(String message) {
        logEvent("default", message);
    }

    public static void logEvent(String mark, String message) {
    }

    public static void deleteFiles(List<String> paths){
        File file;
        for(String path : paths){
            file = new File(path);
            if(file.exists()){
                file.delete();
            }
        }
    }

    public static String getUploadImageDir() {
        String appPath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File appFolder = new File(Environment.getExternalStorageDirectory() + "/nongchanpin/upload_image");
            if (!appFolder.exists()) {
                appFolder.mkdirs();
            }

            File noMedia = new File(appFolder.getAbsolutePath(), ".nomedia");
            if (!noMedia.exists()) {
                try {
                    noMedia.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            appPath = appFolder.getAbsolutePath();
        }
        return appPath;
    }

    /**
     * Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits, for
     * example 13812345678. phone must not be null.
     */
    public static boolean isValidPhone(String phone) {
        String pattern = "^[1][34578][0-9]{9}$";
        return phone.matches(pattern);
    }

    public static String getSaveImageDir() {
        String appPath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Unlike the temp and upload folders, this folder gets no .nomedia file, so saved
            // images stay visible to the media scanner.
            File appFolder = new File(Environment.getExternalStorageDirectory() + "/nongchanpin/save_image");
            if (!appFolder.exists()) {
                appFolder.mkdirs();
            }

            appPath = appFolder.getAbsolutePath();
        }
        return appPath;
    }

    public static boolean isLongEnough(String s) {
        if (s == null || s.length() < 4) {
            return false;
        }

        return true;
    }

    public static int getNetworkType() {
        // Returns 0 when there is no active network or it is neither Wi-Fi nor mobile, 1 for Wi-Fi
        // and 2 for mobile data.
        int type = 0;
        ConnectivityManager connectionManager = (ConnectivityManager)MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int typeNumber = networkInfo.getType();
            if (typeNumber == ConnectivityManager.TYPE_WIFI) {
                type = 1;
            } else if (typeNumber == ConnectivityManager.TYPE_MOBILE) {
                type = 2;
            }
        }
        return type;
    }

    public static boolean isValidUsername(String username) {
        // matches requires the whole string to fit: 6 to 16 ASCII letters or digits and nothing
        // else.
        String pattern = "[a-z0-9A-Z]{6,16}";
        return username.matches(pattern);
    }

    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            phone = "";
        } else if (phone.length() > 7) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return phone;
    }

    public static String maskEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            email = "";
        } else {
            // Only the part before the first @ is masked, so abc@d becomes a*****@d. A
            // one-character name is kept as it is, and a string without @ is returned unchanged.
            int where = email.indexOf('@');
            if (where != -1) {
                String name = email.substring(0, where);
                if (name.length() > 1) {
                    name = name.substring(0, 1) + "*****";
                }
                email = name + email.substring(where);
            }
        }
        return email;
    }

    public static void deleteRecursively(String path) {
        File file = new File(path);
        if (file.isDirectory()) {
            // Only files are deleted; directories are walked but left in place, and any entry
            // named .nomedia, in any letter case, is skipped at every level.
            String[] names = file.list();
            for (int i = 0; i < names.length; i++) {
                if (!names[i].equalsIgnoreCase(".nomedia"))
                deleteRecursively(path + "/" + names[i]);
            }
        } else {
            // delete file
            file.delete();
        }
    }
}
