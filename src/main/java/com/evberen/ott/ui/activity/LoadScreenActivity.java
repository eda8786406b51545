/*
 * Declares an empty fragment activity that keeps FragmentActivity's default behaviour.
 */
package com.evberen.ott.ui.activity;

import androidx.fragment.app.FragmentActivity;

public class LoadScreenActivity extends FragmentActivity {

}
