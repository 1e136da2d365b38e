package miui.systemui.autodensity

/**
 * Keeps the plug-in's resources at the host's display density (see AutoDensityControllerImpl).
 */
interface AutoDensityController
