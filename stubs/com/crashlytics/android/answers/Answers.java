// Stand-in for Fabric's Answers kit (not served): records nothing.
package com.crashlytics.android.answers;

public class Answers {
}
