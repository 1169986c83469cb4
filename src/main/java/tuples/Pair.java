package tuples;

/** Two values kept together (kotlin.Pair under the name the decompiled callers use). */
public final class Pair<A, B> {
    public final A first;
    public final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
