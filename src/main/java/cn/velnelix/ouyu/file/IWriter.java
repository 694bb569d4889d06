/*
 * Writing contract: startWrite once, then any number of write calls, then endWrite.
 */
package cn.velnelix.ouyu.file;

public interface IWriter {
    void startWrite();
    void write(String content);
    void endWrite();
}
