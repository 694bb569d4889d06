/*
 * Appends a timestamped error line, optionally followed by a stack trace, to a log file, creating
 * the file and its folders first. The method is synchronized on the class, so calls run one at a
 * time, and it also locks on the file object. The static date formatter is shared and is only used
 * inside that class-locked method. Each call opens, writes and closes its own writers.
 */
package cn.velnelix.ouyu.exception;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class LogWriter {
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault());

    public static synchronized void writeLog(File file, String logTag, String msg, Throwable e) {
        File parent = file.getParentFile();
        parent.mkdirs();
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        final String logTime = timeFormat.format(Calendar.getInstance().getTime());
        synchronized (file){
            FileWriter fileWriter = null;
            BufferedWriter bufferedWriter = null;
            PrintWriter printWriter = null;
            try {
                // Opened in append mode, so earlier entries are kept.
                fileWriter = new FileWriter(file, true);
                bufferedWriter = new BufferedWriter(fileWriter);
                // The PrintWriter wraps the same FileWriter, so the text line must be flushed
                // before the stack trace is printed to keep them in order.
                printWriter = new PrintWriter(fileWriter);
                // Line shape: time, E/tag, then the message.
                bufferedWriter.append(logTime).append(" ").append("E").append('/').append(logTag)
                        .append(" ").append(msg).append('\n');
                bufferedWriter.flush();
                if(e != null) {
                    e.printStackTrace(printWriter);
                }
                printWriter.flush();
                fileWriter.flush();
            } catch (IOException e2) {
            } finally {
                closeQuietly(fileWriter);
                closeQuietly(bufferedWriter);
                closeQuietly(printWriter);
            }
        }

    }

    public static void closeQuietly(Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {

            }
        }
    }

    }
