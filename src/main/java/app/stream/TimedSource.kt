/*
 * Forwards reads to source while copying each chunk that was read into pendingSegment, and lets a
 * single end action run at most once. The timedOut flag guards that action: the first IOException,
 * or a close for which h8.b_2.g returns false, calls watchdog.a, while reaching end of input
 * closes pendingSegment.
 */
package app.stream

import g8.f_2

import java.io.IOException
import java.util.concurrent.TimeUnit

import bytes.B_2
import bytes.D_2
import bytes.h_2
import bytes.j
import bytes.u_2

class TimedSource(
    val source: j,
    val watchdog: f_2,
    val pendingSegment: u_2
) : B_2 {

    var timedOut: Boolean = false

    override fun read(sink: h_2, byteCount: Long): Long {
        val read = try {
            source.read(sink, byteCount)
        } catch (e: IOException) {
            if (timedOut.not()) {
                timedOut = true
                watchdog.a()
            }
            throw e
        }

        val f1 = pendingSegment

        return if (read == -1.toLong()) {
            if (timedOut.not()) {
                timedOut = true
                f1.close()
            }
            read

        } else {
            // The offset is where the new bytes start: if sink.c is 100 after a 30-byte read, the
            // offset passed is 70.
            sink.c(f1.c, sink.c - read, read)
            f1.b()
            read
        }
    }

    override fun timeout(): D_2 = source.timeout()

    override fun close() {
        if (timedOut.not() && h8.b_2.g(this, TimeUnit.MILLISECONDS).not()) {
            timedOut = true
            watchdog.a()
        }
        source.close()
    }
}
