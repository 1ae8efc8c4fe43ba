// Stand-in for the consent SDK's request parameters and their builder.
package q1;

public class d_2 {
    /** Tagged as under the age of consent. */
    public final boolean a;

    public d_2(a_2 builder) {
        a = builder.a;
    }

    public static class a_2 {
        public boolean a;
    }
}
