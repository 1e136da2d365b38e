package miui.systemui.controlcenter.widget;

/**
 * A rounded view that a detail panel can grow out of: the panel's open animation reads and
 * animates its corner radius.
 */
public interface ExpandableView {
    /**
     * The detail panel's open animation reads this radius and animates it.
     */
    float getCornerRadius();

    void setCornerRadius(float radius);

    /** Whether the open animation may grow out of this view now. */
    default boolean isExpandable() {
        // Views that cannot grow a panel at a given moment override this to return false.
        return true;
    }
}
