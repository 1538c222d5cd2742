package stubserver;

/**
 * Part of the server stand-in (see StubServer): one domain of the backend. A subclass registers its
 * paths in its constructor and keeps its state in fields that reset() drops.
 */
public abstract class Api {
    protected final StubServer s;

    protected Api(StubServer s) {
        this.s = s;
    }

    protected void reset() {
    }
}
