/*
 * Reads every entry of the zip at mZipPath as text and gives each name and its content to the
 * listener, in stream order. A ZipInputStream lists the entries, and the ZipFile opened on the
 * same path supplies each entry's bytes. An IOException goes to the caller, but by then the
 * listener has already received the earlier entries.
 */
package cn.velnelix.ouyu.file;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipReader {
    private String mZipPath;

    public ZipReader(String zipPath){
        this.mZipPath = zipPath;
    }

    public void startRead(IZipReadListener listener) throws IOException {
        // A null listener returns before any file is opened.
        if(listener == null) {
            return;
        }
        // This is opened outside the try blocks, so if the FileInputStream fails, the outer
        // finally still closes it.
        ZipFile zipFile = new ZipFile(mZipPath);
        try {
            FileInputStream fis = new FileInputStream(mZipPath);
            BufferedInputStream bis = new BufferedInputStream(fis);
            ZipInputStream zis = new ZipInputStream(bis);
            try {
                ZipEntry zipEntry = null;

                BufferedReader reader;

                while ((zipEntry = zis.getNextEntry()) != null) {
                    // The text is decoded with the platform default charset.
                    reader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry)));
                    try {
                        StringBuilder stringBuilder = new StringBuilder();
                        String line = null;
                        while((line = reader.readLine())!=null){
                            // readLine drops line terminators, so the lines are joined with no
                            // separator: "a\nb" arrives as "ab".
                            stringBuilder.append(line);
                        }
                        listener.onReadFile(zipEntry.getName(), stringBuilder.toString());
                    } finally {
                        reader.close();
                    }
                }
            } finally {
                zis.close();
                bis.close();
            }
        } finally {
            zipFile.close();
        }
    }

    public interface IZipReadListener{
        void onReadFile(String name, String content);
    }
}
