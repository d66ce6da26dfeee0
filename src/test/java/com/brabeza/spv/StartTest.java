package com.brabeza.spv;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;

public class StartTest {

    @Test
    public void startShowsTheSampleTasks() throws Exception {
        final SPVFrame frame = TestSupport.startWithSample();
        int rows = TestSupport.onEdt(new Callable<Integer>() {
            public Integer call() {
                return frame.getTablePanel().getTable().getRowCount();
            }
        });
        assertEquals(4, rows);
        Thread.sleep(1500);
        Runtime.getRuntime().exec(new String[]{"import", "-window", "root", "/tmp/shot.png"}).waitFor();
    }
}
