package com.Galnelio.framework.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that host fragments in pagers.
 */
public class BaseFragmentActivity extends AppCompatActivity {
}
