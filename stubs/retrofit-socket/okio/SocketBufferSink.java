/*
 * Stand-in for okio.SocketBufferSink, part of the IM module's patched networking stack (not served):
 * a BufferedSink that keeps what is written, so a request body can be read back as text.
 */
package okio;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public class SocketBufferSink implements BufferedSink {
    private final Buffer buffer = new Buffer();
    private boolean closed;

    /** Everything written so far, as UTF-8 text. */
    public String getContents() {
        return buffer.clone().readUtf8();
    }

    @Override
    public Buffer buffer() {
        return buffer;
    }

    @Override
    public BufferedSink write(ByteString byteString) {
        buffer.write(byteString);
        return this;
    }

    @Override
    public BufferedSink write(byte[] source) {
        buffer.write(source);
        return this;
    }

    @Override
    public BufferedSink write(byte[] source, int offset, int byteCount) {
        buffer.write(source, offset, byteCount);
        return this;
    }

    @Override
    public long writeAll(Source source) throws IOException {
        return buffer.writeAll(source);
    }

    @Override
    public BufferedSink write(Source source, long byteCount) throws IOException {
        buffer.write(source, byteCount);
        return this;
    }

    @Override
    public BufferedSink writeUtf8(String string) {
        buffer.writeUtf8(string);
        return this;
    }

    @Override
    public BufferedSink writeUtf8(String string, int beginIndex, int endIndex) {
        buffer.writeUtf8(string, beginIndex, endIndex);
        return this;
    }

    @Override
    public BufferedSink writeUtf8CodePoint(int codePoint) {
        buffer.writeUtf8CodePoint(codePoint);
        return this;
    }

    @Override
    public BufferedSink writeString(String string, Charset charset) {
        buffer.writeString(string, charset);
        return this;
    }

    @Override
    public BufferedSink writeString(String string, int beginIndex, int endIndex, Charset charset) {
        buffer.writeString(string, beginIndex, endIndex, charset);
        return this;
    }

    @Override
    public BufferedSink writeByte(int b) {
        buffer.writeByte(b);
        return this;
    }

    @Override
    public BufferedSink writeShort(int s) {
        buffer.writeShort(s);
        return this;
    }

    @Override
    public BufferedSink writeShortLe(int s) {
        buffer.writeShortLe(s);
        return this;
    }

    @Override
    public BufferedSink writeInt(int i) {
        buffer.writeInt(i);
        return this;
    }

    @Override
    public BufferedSink writeIntLe(int i) {
        buffer.writeIntLe(i);
        return this;
    }

    @Override
    public BufferedSink writeLong(long v) {
        buffer.writeLong(v);
        return this;
    }

    @Override
    public BufferedSink writeLongLe(long v) {
        buffer.writeLongLe(v);
        return this;
    }

    @Override
    public BufferedSink writeDecimalLong(long v) {
        buffer.writeDecimalLong(v);
        return this;
    }

    @Override
    public BufferedSink writeHexadecimalUnsignedLong(long v) {
        buffer.writeHexadecimalUnsignedLong(v);
        return this;
    }

    @Override
    public void write(Buffer source, long byteCount) {
        buffer.write(source, byteCount);
    }

    @Override
    public int write(ByteBuffer src) throws IOException {
        return buffer.write(src);
    }

    @Override
    public void flush() {
    }

    @Override
    public BufferedSink emit() {
        return this;
    }

    @Override
    public BufferedSink emitCompleteSegments() {
        return this;
    }

    @Override
    public OutputStream outputStream() {
        return buffer.outputStream();
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public boolean isOpen() {
        return !closed;
    }

    @Override
    public void close() throws IOException {
        closed = true;
    }
}
