package app.stream;

import com.typesafe.config.e;

import java.util.Iterator;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public abstract class StreamHelper {
    // 16 is Spliterator.ORDERED
    public static Spliterator iteratorToSpliterator(Iterator iterator) {
        return Spliterators.spliteratorUnknownSize(iterator, 16);
    }

    public static Stream supplierToStream(e supplier) {
        // 16 marks the stream as ordered; false keeps it sequential.
        return StreamSupport.stream(supplier, 16, false);
    }

    public static Object unwrapOptional(Optional optional) {
        // Returns null for an empty Optional.
        return optional.orElse(null);
    }
}
