package backend;

/** A set of endpoints. Each module registers its routes once at start; list it in Backend.modules(). */
public interface Module {
    void register(Routes routes);
}
