package com.prirenia.kgl_2020.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * A screen the app opens whose content is not part of this code yet.
 */
public class ScheduleActivityNew extends FragmentActivity {
}
