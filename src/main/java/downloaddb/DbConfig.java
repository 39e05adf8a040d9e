package downloaddb;

/** The download state database of the m3u8 downloads; no helper without an application context. */
public final class DbConfig {
    public DbHelper helper;
}
