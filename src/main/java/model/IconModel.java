/*
 * Adapts a host string to the loader's model interface; getDomain returns host unchanged, so a
 * null host yields a null domain.
 */
package model;

import app.thumbnail2.HistoryFavIconLoader;

/**
 * The site whose icon a list row shows, loaded through HistoryFavIconLoader.
 */
public final class IconModel implements HistoryFavIconLoader.HistoryFavIconModel {
    public String host;

    @Override
    public String getDomain() {
        return host;
    }
}
