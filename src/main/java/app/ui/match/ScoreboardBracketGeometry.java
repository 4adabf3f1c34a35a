/*
 * Holds a laid-out bracket as two lists: the node boxes and the edges that join them, each edge
 * referring to two nodes. Equality and hashing cover both lists.
 */
package app.ui.match;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class ScoreboardBracketGeometry {

    public final List<BracketNodeBounds> nodes;

    public final List<BracketEdge> edges;

    /**
     * nodes is null-checked here but edges is not. hashCode calls both lists, so edges has to be
     * non-null before the object is hashed or put in a set.
     */
    public ScoreboardBracketGeometry(List<BracketNodeBounds> nodes, List<BracketEdge> edges) {
        Intrinsics.checkNotNullParameter(nodes, "nodes");
        this.nodes = nodes;
        this.edges = edges;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScoreboardBracketGeometry)) {
            return false;
        }
        ScoreboardBracketGeometry scoreboardBracketGeometry = (ScoreboardBracketGeometry) obj;
        return Intrinsics.areEqual(this.nodes, scoreboardBracketGeometry.nodes) && Intrinsics.areEqual(this.edges, scoreboardBracketGeometry.edges);
    }

    @Override
    public final int hashCode() {
        return this.edges.hashCode() + (this.nodes.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ScoreboardBracketGeometry(nodes=" + this.nodes + ", edges=" + this.edges + ")";
    }
}
