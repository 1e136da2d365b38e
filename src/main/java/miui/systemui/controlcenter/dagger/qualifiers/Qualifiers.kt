/*
 * Qualifier annotations that tell apart same-typed bindings of the control-center component, such
 * as the several ConstraintLayout and LinearLayout views. Each one is documented and kept at
 * runtime.
 */
package miui.systemui.controlcenter.dagger.qualifiers

import javax.inject.Qualifier

/** Qualifiers of the control-center component's bindings. */
class Qualifiers {
    /** The control-center window view. */
    @Qualifier
    @MustBeDocumented
    @Retention(AnnotationRetention.RUNTIME)
    annotation class WindowView

    /** The window's Context and Lifecycle. */
    @Qualifier
    @MustBeDocumented
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ControlCenter

    /**
     * The ConstraintLayout that holds the big tiles, as opposed to the other ConstraintLayout
     * panels.
     */
    @Qualifier
    @MustBeDocumented
    @Retention(AnnotationRetention.RUNTIME)
    annotation class BigTileGroup

    @Qualifier
    @MustBeDocumented
    @Retention(AnnotationRetention.RUNTIME)
    annotation class DetailPanel

    @Qualifier
    @MustBeDocumented
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ExternalEntryPanel

    @Qualifier
    @MustBeDocumented
    @Retention(AnnotationRetention.RUNTIME)
    annotation class FakeStatusBar

    @Qualifier
    @MustBeDocumented
    @Retention(AnnotationRetention.RUNTIME)
    annotation class MainPanelHeader

    /**
     * The footer LinearLayout, as opposed to the security footer, which has the same type.
     */
    @Qualifier
    @MustBeDocumented
    @Retention(AnnotationRetention.RUNTIME)
    annotation class QSFooter
}
