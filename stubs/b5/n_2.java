// Stand-in for ExoPlayer (media3), renamed in the app as b5.n_2: the ExoPlayer interface.
package b5;

public interface n_2 extends s4.u_2 {
}
