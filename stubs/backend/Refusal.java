// Stand-in for the app's backend: a refused request, answered as {"state": state, "errorMsg": message}.
package backend;

public class Refusal extends Exception {
    private static final long serialVersionUID = 1L;

    public final int state;

    public Refusal(String message) {
        this(0, message);
    }

    public Refusal(int state, String message) {
        super(message);
        this.state = state;
    }
}
