/*
 * Empty interface with no methods, offering only a shared type.
 */
package app.epg.tvguide;

public interface EpgItemListener
{
}
