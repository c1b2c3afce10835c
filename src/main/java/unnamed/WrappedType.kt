/*
 * Marks a type that exposes the other TypeBase it wraps.
 */
package unnamed

interface WrappedType : TypeBase {
    val wrapped: TypeBase
}
