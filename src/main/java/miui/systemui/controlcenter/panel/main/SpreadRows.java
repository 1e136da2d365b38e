package miui.systemui.controlcenter.panel.main;

/**
 * Rows that view occupied in main panel
 */
public interface SpreadRows {
    /**
     * Rows taken by the view; the distributor moves the next start row forward by this amount.
     */
    int rows();
    void setStartRow(int startRow);
    void resetRow();
}
