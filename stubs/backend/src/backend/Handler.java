package backend;

/** Answers one request from the state (Store). Runs alone: no other request runs meanwhile. */
public interface Handler {
    Reply handle(Req req) throws Exception;
}
