package com.calnovex.jyjk.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TheUtilsTest {

    /** a key never saved reads as "" (the app compares with "" and calls equals on it), a saved one as its value */
    @Test
    public void missingKeyReadsAsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", TheUtils.getHuanCun(context, "car_type"));
        TheUtils.huanCun(context, "VAN", "car_type");
        assertEquals("VAN", TheUtils.getHuanCun(context, "car_type"));
    }
}
