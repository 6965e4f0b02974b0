/*
 * Adds up the byte sizes of a list of files and directories, walking directories recursively, and
 * formats the total as B, KB, MB or GB text. getTotalSize is the only public entry. A path that
 * fails is logged and skipped, so the other paths still count.
 */
package cn.raldatro.agriculture.ui;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

public class FileSizeUtils {
    /**
     * 获取指定文件大小
     */
    private static long getFileSize(File file) throws IOException {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.getChannel().size();
            fis.close();
        } else {
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    private static String formatSize(long fileSize) {
        // Two decimal places in steps of 1024: 1536 gives 1536 / 1024 = 1.50KB and 512 gives
        // 512.00B; only exactly zero prints as 0B.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileSize == 0) {
            fileSizeString = "0B";
        } else if (fileSize < 1024) {
            fileSizeString = df.format((double) fileSize) + "B";
        } else if (fileSize < 1048576) {
            fileSizeString = df.format((double) fileSize / 1024) + "KB";
        } else if (fileSize < 1073741824) {
            fileSizeString = df.format((double) fileSize / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) fileSize / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 递归求取目录文件夹大小
     */
    private static long getDirSize(File dir) throws IOException {
        long dirSize = 0;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                dirSize += getDirSize(files[i]);
            } else {
                dirSize += getFileSize(files[i]);
            }
        }
        return dirSize;
    }

    /**
     * 返回 B/KB/MB/GB 格式文件大小
     */
    public static String getTotalSize(List<String> paths) {
        long total = 0;
        for (String path : paths) {
            try {
                File file = new File(path);
                // Each path is tried separately, so an exception from one path does not lose the
                // sizes already added.
                total += file.isDirectory() ? getDirSize(file) : getFileSize(file);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("获取文件大小", "获取失败!");
            }
        }
        return formatSize(total);
    }

}
