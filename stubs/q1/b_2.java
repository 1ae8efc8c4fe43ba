// Stand-in for two SDK types that share this name: the survey SDK's start callback and, nested,
// the consent SDK's listener that takes a form error.
package q1;

public interface b_2 {
    void onFail(String error);

    void onSuccess();

    interface a_2 {
        void a(e_2 formError);
    }
}
