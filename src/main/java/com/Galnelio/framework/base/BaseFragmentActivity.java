package com.Galnelio.framework.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that host fragments in pagers. It is not a BaseActivity: its screens keep
 * their own getTime().
 */
public class BaseFragmentActivity extends AppCompatActivity {
}
