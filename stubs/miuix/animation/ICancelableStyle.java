// Stands in for miuix's ICancelableStyle (the maker's Folme animation library).
package miuix.animation;

public interface ICancelableStyle {
    /** Stops the running animation where it is and tells its listeners onCancel. */
    void cancel();
}
