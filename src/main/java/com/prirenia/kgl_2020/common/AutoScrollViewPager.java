/*
 * A ViewPager subclass whose constructor calls an empty initialize and whose startAutoScroll does
 * nothing, so it works as a plain ViewPager.
 */
package com.prirenia.kgl_2020.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class AutoScrollViewPager extends ViewPager {

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {

    }

    public void startAutoScroll() {
    }
}
