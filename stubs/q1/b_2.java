// Stand-in for the survey SDK's start callback.
package q1;

public interface b_2 {
    void onFail(String error);

    void onSuccess();
}
