/*
 * Empty abstract base class with no members, offering only a shared type.
 */
package app.epg.tvguide;

public abstract class EpgItemBase
{
}
