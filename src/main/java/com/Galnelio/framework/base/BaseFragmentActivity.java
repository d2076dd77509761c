package com.Galnelio.framework.base;

/**
 * Base of the screens that host fragments in pagers; it has BaseActivity's alerts and title bar.
 */
public class BaseFragmentActivity extends BaseActivity {
}
