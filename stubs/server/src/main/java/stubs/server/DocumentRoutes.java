package stubs.server;

/**
 * Part of the local replacement of the co-op's web services (see {@link StubServer}).
 */
final class DocumentRoutes {

    private DocumentRoutes() {
    }

    static void register(StubServer server) {
    }
}
