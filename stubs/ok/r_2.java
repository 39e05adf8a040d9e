package ok;

/**
 * Stand-in for the crash reporter's session store (an outside library). No session is opened
 * here, so e() gives no id and a non-fatal report is dropped.
 */
public final class r_2 {
    public z_2 n;
    public final j0_2 m = new j0_2();

    public String e() {
        return null;
    }
}
