/*
 * Back-end stand-in (stubs/backend, see its README) for the servers the app calls, which can't
 * be had here: the form of an endpoint's handler.
 */
package backend;

/** Answers one request from the state (Store). Runs alone: no other request runs meanwhile. */
public interface Handler {
    Reply handle(Req req) throws Exception;
}
