// Stand-in for the age-signals library's result type, which AgeSignal names only as a type.
package com.google.android.play.agesignals;

public class AgeSignalsResult {
}
