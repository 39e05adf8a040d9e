/*
 * Holds the colours that CellView gives its title and subtitle.
 */
package app.ui.cell;

public final class CellTheme
{
    public int titleColor;
    public int subtitleColor;
}
