/*
 * Callbacks for when a position reaches the left or right edge.
 */
package app.epg;

public interface PositionHandler {

    Void onLeftEdge(int position);

    Void onRightEdge(int position);

}
