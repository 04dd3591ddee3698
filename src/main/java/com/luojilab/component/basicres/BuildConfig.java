package com.luojilab.component.basicres;

/**
 * Build settings of the basicres module (a Gradle build would generate this class).
 */
public final class BuildConfig {
    /** true picks the test servers in NetConfig. */
    public static final boolean IS_TEST = false;
}
