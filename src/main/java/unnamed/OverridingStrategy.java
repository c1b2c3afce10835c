/*
 * Abstract hooks for overriding conflicts between Kotlin callable member descriptors. One hook
 * covers two members of the same class, and the other covers an inherited member against the
 * class's own, with the super member first.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;

/**
 * Decides what happens when two members override each other in conflict: two in the same class,
 * or an inherited one against the class's own.
 */
public abstract class OverridingStrategy {
    public abstract void handleConflict(CallableMemberDescriptor first, CallableMemberDescriptor second);

    public abstract void handleSuperConflict(CallableMemberDescriptor fromSuper, CallableMemberDescriptor fromCurrent);
}
