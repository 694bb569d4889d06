/*
 * Extracts every entry of the zip archive at mPath into destPath. unZipTo walks the entries,
 * creates directories for directory entries and for the parent folders of file entries, and copies
 * file bytes in 1 KB chunks. Each target path first goes through resolveEntry, which canonicalizes
 * it and raises an IOException if it lands outside the destination. The result is true only when
 * every entry is written. The first failing entry ends the run with false, and files already
 * extracted stay on disk.
 */
package cn.velnelix.ouyu.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnZipReader {
    private String mPath;

    public UnZipReader(String path) {
        this.mPath = path;
    }

    /**
     * Returns false if the archive cannot be opened or any entry fails, and the outer finally
     * closes the ZipFile on every path, including the early return inside the loop.
     */
    public boolean unZipTo(String destPath) {
        boolean isSuccess = false;
        ZipFile zipFile = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            zipFile = new ZipFile(mPath);
            Enumeration<?> entries = zipFile.entries();
            File dest;
            dest = new File(destPath);
            dest.mkdirs();
            ZipEntry entry;
            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                in = null;
                out = null;
                try {
                    if (entry.isDirectory()) {
                        String name = entry.getName();
                        // Directory entry names end in a separator, which is cut off here, so
                        // "docs/" becomes "docs".
                        name = name.substring(0, name.length() - 1);
                        File file = resolveEntry(dest, destPath, name);
                        file.mkdirs();
                    } else {
                        // Both backslash and slash separators are checked, so "a\b\c.txt" creates
                        // "a\b" and "a/b/c.txt" creates "a/b" before the file is opened.
                        int index = entryName.lastIndexOf("\\");
                        if (index != -1) {
                            File dir = resolveEntry(dest, destPath,
                                    entryName.substring(0, index));
                            dir.mkdirs();
                        }
                        index = entryName.lastIndexOf("/");
                        if (index != -1) {
                            File dir = resolveEntry(dest, destPath,
                                    entryName.substring(0, index));
                            dir.mkdirs();
                        }
                        // Going through resolveEntry means that a name such as "../x.txt" throws
                        // before any stream is opened, and that throw takes the per-entry catch
                        // below.
                        File file = resolveEntry(dest, destPath,
                                entry.getName());
                        in = zipFile.getInputStream(entry);
                        out = new FileOutputStream(file);
                        int len = -1;
                        byte[] buffer = new byte[1024];
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // a failed entry stops the extraction
                    return isSuccess;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
            isSuccess = true;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                }
            }
        }
        return isSuccess;
    }

    /**
     * Canonical paths resolve ".." segments and links, so the comparison uses the real locations.
     * The separator is added to the prefix so that a base of "/out" does not accept "/outside/x".
     */
    private static File resolveEntry(File destDir, String destPath, String name) throws IOException {
        File file = new File(destPath + File.separator + name);
        String base = destDir.getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        // The base itself is allowed, which lets a directory entry that resolves to the
        // destination pass.
        if (!target.equals(base) && !target.startsWith(prefix)) {
            throw new IOException("zip entry is outside of the target dir: " + name);
        }
        return file;
    }
}
