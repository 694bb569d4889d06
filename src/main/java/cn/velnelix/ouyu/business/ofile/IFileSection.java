/*
 * Describes one section of an OuYu file that is read from a RandomAccessFile, written to a stream,
 * and has a known length.
 */
package cn.velnelix.ouyu.business.ofile;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 对 OuYu File format IFileSection
 *
 */
public interface IFileSection<T, K> {
    String CHARSET = "UTF-8";

    T read(RandomAccessFile oFile) throws IOException;

    void write(OutputStream outputStream, K data) throws IOException;

    long length();
}
