/* Stand-in for the push service's client: the activity base class it asks its hosts to extend. */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
