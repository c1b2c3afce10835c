/*
 * Sends both same-level and superclass overriding conflicts to one abstract reportConflict, so
 * subclasses only implement a single reporting path.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

abstract class OverridingConflictHandler : OverridingStrategy() {
    override fun handleConflict(
        first: CallableMemberDescriptor,
        second: CallableMemberDescriptor
    ) {
        reportConflict(first, second)
    }

    override fun handleSuperConflict(
        fromSuper: CallableMemberDescriptor,
        fromCurrent: CallableMemberDescriptor
    ) {
        // The superclass member goes first, in the same argument slot as handleConflict's first
        // member.
        reportConflict(fromSuper, fromCurrent)
    }

    abstract fun reportConflict(
        first: CallableMemberDescriptor,
        second: CallableMemberDescriptor
    )
}
