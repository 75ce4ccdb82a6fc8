// Stand-in for Fabric's Crashlytics kit (not served): reports nothing.
package com.crashlytics.android;

public class Crashlytics {
}
