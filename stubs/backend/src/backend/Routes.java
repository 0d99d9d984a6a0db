/*
 * Back-end stand-in (stubs/backend, see its README) for the servers the app calls, which can't
 * be had here: the route table.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The route table. A route is a host group, a method ("GET", "POST"…, or "*" for any) and a path
 * inside the group without leading or trailing slash, whose "{name}" segments match any one
 * segment (read with req.pathParam("name")):
 * <pre>
 *   routes.tms("POST", "customerapiv5/driverlogin", this::customerLogin);
 *   routes.etn("GET", "booking/{id}", this::booking);   // path after /api/v1/
 *   routes.maps("GET", "maps/api/directions/json", this::directions);
 * </pre>
 * The first route registered that matches wins; a second route with the same group, method and
 * pattern is refused at start.
 */
public final class Routes {

    private static final class Route {
        final String group, method;
        final String[] segments;
        final Handler handler;

        Route(String group, String method, String pattern, Handler handler) {
            this.group = group;
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        boolean matches(String g, String m, String[] path, Map<String, String> params) {
            if (!group.equals(g) || !(method.equals("*") || method.equalsIgnoreCase(m))) return false;
            if (segments.length != path.length) return false;
            for (int i = 0; i < path.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) params.put(s.substring(1, s.length() - 1), path[i]);
                else if (!s.equals(path[i])) return false;
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** A route on every TMS host; path from the host root, e.g. "driverapiv5/driverlogin", "welcome/…". */
    public void tms(String method, String path, Handler h) {
        add("tms", method, path, h);
    }

    /** A route on every eTN host; path after "/api/v1/"; req.prefix is the country prefix. */
    public void etn(String method, String path, Handler h) {
        add("etn", method, path, h);
    }

    /** A route on maps.googleapis.com; path from the host root. */
    public void maps(String method, String path, Handler h) {
        add("maps", method, path, h);
    }

    private void add(String group, String method, String path, Handler h) {
        String key = group + " " + method.toUpperCase() + " " + String.join("/", split(path));
        for (Route r : routes)
            if ((r.group + " " + r.method + " " + String.join("/", r.segments)).equals(key))
                throw new IllegalStateException("route registered twice: " + key);
        routes.add(new Route(group, method.toUpperCase(), path, h));
    }

    /** The handler for a request, filling params with its {name} segments; null if none. */
    Handler find(String group, String method, String path, Map<String, String> params) {
        String[] p = split(path);
        for (Route r : routes) {
            params.clear();
            if (r.matches(group, method, p, params)) return r.handler;
        }
        params.clear();
        return null;
    }

    int size() {
        return routes.size();
    }

    static String[] split(String path) {
        String p = path.replaceAll("^/+", "").replaceAll("/+$", "");
        return p.isEmpty() ? new String[0] : p.split("/+");
    }
}
