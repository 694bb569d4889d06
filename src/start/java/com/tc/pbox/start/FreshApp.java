package com.tc.pbox.start;

import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A Robolectric runner that gives each test its own sandbox: the app's classes are loaded anew,
 * so its static state (signed-in user, box link, preference and database handles) starts as in a
 * new process, as a test that drives the app from its start needs. The sandbox of the previous
 * test is dropped from Robolectric's cache.
 */
public class FreshApp extends RobolectricTestRunner {
    private static final AtomicInteger RUNS = new AtomicInteger();
    private static final Map<FrameworkMethod, Integer> RUN_OF = new ConcurrentHashMap<>();
    private static AndroidSandbox previous;

    public FreshApp(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * The app's crash handler (ouyu's AndroidCrash) ends the process on any uncaught exception;
     * threads a test leaves behind must not end the test JVM: the JVM-wide handler is put back
     * after each test.
     */
    @Override
    protected void runChild(FrameworkMethod method, RunNotifier notifier) {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            super.runChild(method, notifier);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        int run = RUN_OF.computeIfAbsent(method, m -> RUNS.incrementAndGet());
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("com.tc.pbox.start.FreshApp$Run" + run)
                .build();
    }

    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        AndroidSandbox sandbox = super.getSandbox(method);
        synchronized (FreshApp.class) {
            if (previous != null && previous != sandbox) {
                forget(previous);
            }
            previous = sandbox;
        }
        return sandbox;
    }

    private void forget(AndroidSandbox old) {
        try {
            Field f = RobolectricTestRunner.class.getDeclaredField("sandboxManager");
            f.setAccessible(true);
            Object manager = f.get(this);
            Field m = manager.getClass().getDeclaredField("sandboxesByKey");
            m.setAccessible(true);
            Map<?, ?> cache = (Map<?, ?>) m.get(manager);
            synchronized (manager) {
                cache.values().removeIf(s -> s == old);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Robolectric's sandbox cache", e);
        }
    }
}
