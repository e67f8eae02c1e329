// Stand-in for Crashlytics: a Fabric kit that collects nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit<Void> {
}
