// Stands in for miuix's IFolme (the maker's Folme animation library): the styles of one view.
package miuix.animation;

public interface IFolme {
    IStateStyle state();

    ITouchStyle touch();

    IVisibleStyle visible();
}
