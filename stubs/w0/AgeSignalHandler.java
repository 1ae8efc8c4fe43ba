// Stand-in for the age-signals library's result type, which AgeSignal names only as a type.
package w0;

public class AgeSignalHandler {
}
