// Stand-in for the app's backend: an answer written as it is (a file, an image) instead of the JSON envelope.
package backend;

public class Raw {
    public final int status;
    public final String type;
    public final byte[] body;

    public Raw(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }
}
