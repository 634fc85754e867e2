package com.zendatro.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LowPassTest {

    /** At the start of a short stream the window reaches neither fifty points back nor forward: the taps it reaches count. */
    @Test
    public void shortStreamFiltersOnTheTapsItReaches() {
        // ten points of 1000 at position 5: taps 0-4 read forward, taps 45-49 backward, each side summing 0.004079
        assertEquals(8, LowPass.filter(Collections.nCopies(10, 1000), 5));
    }
}
