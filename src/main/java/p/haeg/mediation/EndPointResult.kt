package p.haeg.mediation

/** How a request to the SDK's server, or a config sync built on it, ended. */
enum class EndPointResult { SUCCESS, SUCCESS_PERIODIC, FAILURE, FAILURE_AND_STOP }
