package p.haeg.mediation;

/** The server's answer to a report, debug or event request; nothing of it is read, only whether it came. */
public class ApiResponse {
}
