/*
 * Declares an empty final class with no members or behavior.
 */
package miui.systemui.controlcenter.panel.main.external;

public final class SmartHomeEntryController {
}
