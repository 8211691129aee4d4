/*
 * Appends timestamped tag and message lines to one log file, kept in the app's external files
 * directory, or in its internal files directory when external storage is not mounted. The file is
 * set up lazily on the first write: the path saved by the last run is deleted, then the path is
 * built again and saved to shared preferences, so each process starts with an empty log.
 */
package cc.call.international.phone.wifi.calling.component.log;

import android.os.Environment;
import android.text.TextUtils;

import cc.call.international.phone.wifi.calling.common.Contact;
import cc.call.international.phone.wifi.calling.utils.AppUtil;
import cc.call.international.phone.wifi.calling.utils.DateTimeUtil;
import cc.call.international.phone.wifi.calling.utils.SharedPreferenceUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Objects;

public class LogFileUtil {

    /**
     * Cached handle; it stays null until checkFile runs, and the first write triggers that
     * one-time reset.
     */
    private static File file;

    /**
     * 检测文件，如果存在则删除
     */
    public static void checkFile(){
        // delFile reads the path that the last createFile saved, so it has to run before
        // createFile overwrites that preference.
        delFile();
        createFile();
    }

    private static String path;

    /**
     * 创建文件
     */
    private static void createFile(){
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Objects.requireNonNull(AppUtil.getContext().getExternalFilesDir(null)).getAbsolutePath() +
                    File.separator +
                    Contact.FILE_NAME;
        } else {
            path = AppUtil.getContext().getFilesDir().getAbsolutePath() +
                    File.separator +
                    Contact.FILE_NAME;
        }

        // Only a File handle is made here; the file on disk is created later by the appending
        // FileWriter on the first write.
        file = new File(path);

        SharedPreferenceUtil.setLogFilePath(path);
    }

    /**
     * 获得该文件
     */
    private static File getFile(){
        if(file == null) checkFile();

        return file;
    }

    /**
     * 删除文件
     */
    private static void delFile(){
        String logFilePath = SharedPreferenceUtil.getLogFilePath();

        if(!TextUtils.isEmpty(logFilePath)) {
            File file = new File(logFilePath);
            if (file.exists())
                file.delete();
        }
    }


    /**
     * 往文件中写入内容
     */
    public static void writeLogToFile(String tag, String msg){
        String content = DateTimeUtil.getDateAndTime() + "   " + tag + "：" + msg;
        try {
            // Append mode keeps earlier lines, and try-with-resources closes and flushes the
            // writer after each line, so each call opens the file again.
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(getFile(), true))) {
                bw.write(content);
                bw.newLine();
            }
        } catch (IOException e) {
            // A failed write is only printed; the line is lost and the caller sees no error.
            e.printStackTrace();
        }
    }
}
