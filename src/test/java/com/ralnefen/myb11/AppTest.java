package com.ralnefen.myb11;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * Base of the app's tests. A device runs AppController.onCreate once per process, but Robolectric
 * makes a new application for every test in one JVM, so Parse's process-wide setup is undone
 * after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void resetParse() throws Exception {
        Method reset = Class.forName("com.parse.ParsePlugins").getDeclaredMethod("reset");
        reset.setAccessible(true);
        reset.invoke(null);
    }
}
