// Stand-in for the app's backend: a group of served paths. Backend loads the class backend.<Name>Api the first time
// /mobile/<Name>/... (or a raw path /<name>/...) is asked for, and the class puts its actions into the routes.
package backend;

import java.util.Map;

public interface Controller {
    /** Keys are "Controller/action" for /mobile/ paths, or "/segment" for a raw path's first segment. */
    void register(Map<String, Action> routes);
}
