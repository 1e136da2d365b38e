package miui.systemui.util;

/**
 * Handed to the view module with the inflater for views that take injected arguments; the
 * layouts inflated here need none.
 */
public final class InjectionInflationController {
}
