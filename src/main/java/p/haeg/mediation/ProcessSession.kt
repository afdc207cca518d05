package p.haeg.mediation

import java.util.UUID

/** The id of this run of the app: rows the abnormal-ads store wrote in an earlier run carry another one. */
object ProcessSession {
    private val id: UUID = UUID.randomUUID()

    @JvmStatic
    fun getId(): UUID = id
}
