// Stand-in for the app's backend: one served path; its answer (any Gson-serialisable value, or a Raw) becomes the envelope's datas.
package backend;

public interface Action {
    Object handle(Request r) throws Refusal;
}
