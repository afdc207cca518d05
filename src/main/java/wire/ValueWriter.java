/*
 * Declares a closeable sink for indexed strings, longs, byte arrays and doubles, plus an int
 * written with no index.
 */
package wire;

import java.io.Closeable;

public interface ValueWriter extends Closeable {
   void writeString(int index, String value);

   void writeLong(int index, long value);

   void writeBytes(int index, byte[] value);

   /**
    * The value comes before the index here, the reverse of the other indexed writes.
    */
   void writeDouble(double value, int index);

   void writeInt(int value);
}
