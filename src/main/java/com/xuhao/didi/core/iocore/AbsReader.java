/*
 * Base for readers: it keeps the input stream and state sender given to initialize, and the
 * options given to setOption, for subclasses to read from.
 */
package com.xuhao.didi.core.iocore;

import com.xuhao.didi.core.iocore.interfaces.IIOCoreOptions;
import com.xuhao.didi.core.iocore.interfaces.IReader;
import com.xuhao.didi.core.iocore.interfaces.IStateSender;

import java.io.IOException;
import java.io.InputStream;

public abstract class AbsReader implements IReader<IIOCoreOptions> {

    protected InputStream mInputStream;
    protected IStateSender mStateSender;
    /**
     * Volatile, so a setOption call on one thread is visible to a reader running on another.
     */
    protected volatile IIOCoreOptions mOkOptions;

    @Override
    public void initialize(InputStream inputStream, IStateSender stateSender) {
        mStateSender = stateSender;
        mInputStream = inputStream;
    }

    @Override
    public void setOption(IIOCoreOptions option) {
        mOkOptions = option;
    }

    @Override
    public void close() {
        // Closing before initialize does nothing, and an IOException from close is swallowed, so
        // close never throws.
        if (mInputStream != null) {
            try {
                mInputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
