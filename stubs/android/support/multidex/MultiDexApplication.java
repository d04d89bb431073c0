// Stand-in for android.support.multidex.MultiDexApplication: the served one fails to install under Robolectric, and a JVM
// needs no secondary dex files, so this is a plain Application.
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
