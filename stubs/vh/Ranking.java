// Stand-in for ExoPlayer (media3), renamed in the app as vh.Ranking: the track selector's ranking, whose
// scores of candidate tracks compare with each other.
package vh;

public final class Ranking {
    private Ranking() {
    }

    public abstract static class Score implements Comparable<Score> {
    }
}
