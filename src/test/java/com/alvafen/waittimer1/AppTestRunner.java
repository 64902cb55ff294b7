/*
 * Runs tests in Robolectric but loads org.apache.http from the test class path instead of
 * android-all.
 */
package com.alvafen.waittimer1;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric as the app's host, with the app's HTTP client whole: android-all carries a few
 * org.apache.http classes of the platform's own, older copy, which don't fit the httpclient the
 * app is built with, so that package comes from the class path alone.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // doNotAcquirePackage keeps Robolectric's instrumenting class loader from taking that
        // package, so the app's own httpclient is used; every other setting comes from the default
        // config.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http").build();
    }
}
