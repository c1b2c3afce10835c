package unnamed;

/**
 * Common supertype of the type objects (WrappedType carries another one).
 */
public interface TypeBase {
}
