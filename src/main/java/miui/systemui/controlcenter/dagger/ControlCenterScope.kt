package miui.systemui.controlcenter.dagger

import javax.inject.Scope

/** One instance per control-center component, that is per control-center window. */
@Scope
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class ControlCenterScope
