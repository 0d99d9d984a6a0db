/*
 * Back-end stand-in (stubs/backend, see its README) for the servers the app calls, which can't
 * be had here: the form of a set of endpoints.
 */
package backend;

/** A set of endpoints. Each module registers its routes once at start; list it in Backend.modules(). */
public interface Module {
    void register(Routes routes);
}
