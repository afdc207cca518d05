/*
 * Represents one byte sequence spread across several byte arrays without joining them. Digest,
 * hashing, byte lookup, range comparison and writing into a Buffer walk the segments through the
 * directory. Each segment's length is the difference of consecutive cumulative ends, and its bytes
 * begin at the recorded start position. The other operations first flatten the bytes with
 * toByteArray into a plain ByteString. segmentIndex supplies the segment holding a given offset,
 * and the hash is cached in the inherited hash field.
 */
package bytes

import byteutil.ByteChecks
import segmentutil.segmentIndex
import java.security.MessageDigest

/**
 * A [ByteString] stored as several byte arrays. The first half of [directory] holds the
 * cumulative end offset of each segment, the second half the start position inside each segment.
 */
class SegmentedByteString(
    @Transient val segments: Array<ByteArray>,
    @Transient val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {

    // Serialized as a plain ByteString holding the same bytes
    private fun writeReplace(): Any {
        return ByteString(toByteArray())
    }

    override fun utf8(): String {
        throw NullPointerException()
    }

    override fun digest(algorithm: String): ByteString {
        val messageDigest = MessageDigest.getInstance(algorithm)
        val allSegments = this.segments
        var offset = 0
        // Feeds each segment's slice in order. Its length is its cumulative end minus the previous
        // one, and it starts at the position stored in the second half of directory.
        for ((index, element) in allSegments.withIndex()) {
            val directoryIndex = this.directory[allSegments.size + index]
            val segmentEnd = this.directory[index]
            messageDigest.update(element, directoryIndex, segmentEnd - offset)
            offset = segmentEnd
        }
        val digest: ByteArray = messageDigest.digest()
        return ByteString(digest)
    }

    override fun size(): Int {
        // The last cumulative end is the total byte count: with segments of 5 and 3 bytes the
        // directory starts 5, 8, so size is 8.
        val lastDirectory = this.directory[this.segments.size - 1]
        return lastDirectory
    }

    override fun base64(): String {
        return ByteString(this.toByteArray()).base64()
    }

    /**
     * Returns a fresh flattened array on each call, built by toByteArray.
     */
    override fun internalArray(): ByteArray {
        return this.toByteArray()
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is ByteString) {
            return false
        }
        // Equal size plus a full-length prefix match means every byte matches, whatever the
        // segment layout of either side.
        if (other.size() != this.size() || !this.prefixMatches(other, this.size())) {
            return false
        }

        return true
    }

    override fun getByte(pos: Int): Byte {
        val lastDirectory = this.directory[this.segments.size - 1]
        ByteChecks.checkOffsetAndCount((lastDirectory.toLong()), pos.toLong(), 1L)
        // Example with directory [5, 8, 5, 0]: pos 6 lies in segment 1, whose offset 5 and start 0
        // give segments[1][1].
        val segment = segmentIndex(this, pos)
        val offset = if (segment == 0) 0 else this.directory[segment - 1]
        val directory = this.directory[this.segments.size + segment]
        return this.segments[segment][pos - offset + directory]
    }

    override fun rangeEquals(offset: Int, other: ByteArray, pos: Int, size: Int): Boolean {
        // A range that would run past either end returns false rather than throwing.
        if (offset < 0 || offset > this.size() - size || pos < 0 || pos > other.size - size) {
            return false
        }

        val lastDirectory = offset + size
        var segment = segmentIndex(this, offset)
        var off = offset
        var p = pos
        // Compares one segment's overlap at a time. For example, offset 3 and size 4 with ends 5
        // and 8 check 2 bytes of segment 0, then 2 bytes of segment 1.
        while (off < lastDirectory) {
            val _offset = if (segment == 0) 0 else this.directory[segment - 1]
            val directory = this.directory[segment] - _offset
            val directorySegment = this.directory[this.segments.size + segment]
            val commonSize = Math.min(lastDirectory, _offset + directory) - off
            val segmentOffset = (off - _offset) + directorySegment
            if (!ByteChecks.arrayRangeEquals(this.segments[segment], segmentOffset, other, p, commonSize)) {
                return false
            }
            p += commonSize
            off += commonSize
            segment++
        }

        return true
    }

    override fun prefixMatches(prefix: ByteString, size: Int): Boolean {
        // A prefix longer than this string cannot match, while a size of 0 skips the loop and
        // matches.
        if (this.size() - size < 0) {
            return false
        }

        var segment = segmentIndex(this, 0)
        var off = 0
        var pos = 0
        while (off < size) {
            val offset = if (segment == 0) 0 else this.directory[segment - 1]
            val directory = this.directory[segment] - offset
            val offsetSegment = this.directory[this.segments.size + segment]
            val minimum = Math.min(size, offset + directory)
            val commonSize = minimum - off

            val segmentOffset = (off - offset) + offsetSegment
            // The comparison is delegated to prefix, which checks whether its bytes at pos equal
            // this segment's slice; this lets prefix itself be segmented.
            if (!prefix.rangeEquals(pos, this.segments[segment], segmentOffset, commonSize)) {
                return false
            }

            pos += commonSize
            off += commonSize
            segment++
        }
        return true
    }

    override fun hashCode(): Int {
        var result = this.hash
        // 0 means not yet computed, so a sequence whose hash really is 0 is recomputed on every
        // call.
        if (result != 0) {
            return result
        }

        result = 1
        val allSegments = this.segments
        var offset = 0
        for ((index, element) in allSegments.withIndex()) {
            val segmentPos = this.directory[allSegments.size + index]
            val segmentEnd = this.directory[index]
            val segmentBytes = element
            val lastPos = segmentEnd - offset + segmentPos
            var pos = segmentPos
            while (pos < lastPos) {
                // Starting from 1, each signed byte is added to 31 times the running value. Bytes
                // are taken in sequence order regardless of segment boundaries.
                result = (result * 31) + segmentBytes[pos]
                pos += 1
            }
            offset = segmentEnd
        }
        this.hash = result
        return result
    }

    override fun toAsciiLowercase(): ByteString {
        return ByteString(this.toByteArray()).toAsciiLowercase()
    }

    override fun write(buffer: Buffer, size: Int) {
        var segment = segmentIndex(this, 0)
        var off = 0
        while (off < size) {
            val offset = if (segment == 0) 0 else this.directory[segment - 1]
            val directory = this.directory[segment] - offset
            val offset2 = this.directory[this.segments.size + segment]
            val min = Math.min(size, offset + directory) - off
            val offset3 = (off - offset) + offset2

            // Each piece references the segment array between offset3 and offset3 + min, and
            // pieces are linked in order into the buffer's circular list.
            val segment2 = Segment(this.segments[segment], offset3, offset3 + min, true)
            val tail = buffer.head
            // An empty buffer gets the piece as head, linked to itself. Otherwise the piece is
            // pushed onto head.prev, the current last segment.
            if (tail == null) {
                segment2.prev = segment2
                segment2.next = segment2
                buffer.head = segment2
            } else {
                tail.prev!!.push(segment2)
            }

            off += min
            segment++
        }

        // The buffer's byte count grows by size once, after all pieces are linked.
        buffer.size += size.toLong()
    }

    /**
     * Copies the segments back to back into one new array. With directory [5, 8, 5, 0], bytes 5..9
     * of the first array fill result 0..4 and bytes 0..2 of the second fill 5..7.
     */
    fun toByteArray(): ByteArray {
        val result = ByteArray(this.size())
        var offset = 0
        var bytesOff = 0
        val allSegments = this.segments
        var pos = 0
        while (pos < allSegments.size) {
            val directorySegment = this.directory[allSegments.size + pos]
            val directory = this.directory[pos]
            val byteCount = directory - bytesOff
            allSegments[pos].copyInto(result, offset, directorySegment, directorySegment + byteCount)
            offset += byteCount
            bytesOff = directory
            pos += 1
        }
        return result
    }

    override fun toString(): String {
        return ByteString(this.toByteArray()).toString()
    }
}
