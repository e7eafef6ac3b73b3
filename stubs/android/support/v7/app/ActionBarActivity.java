/*
 * Stand-in for appcompat-v7's ActionBarActivity, which no registry here serves: the app's screens
 * only use what Activity itself has, and the framework theme gives them the action bar.
 */
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
}
