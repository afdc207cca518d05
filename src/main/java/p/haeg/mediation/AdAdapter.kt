package p.haeg.mediation

/** The ad's controller under the name the in-app bidding factory returns it. */
typealias AdAdapter = AdController
