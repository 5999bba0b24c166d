/*
 * Static adapters that turn iterators and suppliers into ordered streams, and turn an Optional
 * into a nullable value.
 */
package app.stream;

import com.typesafe.config.e;

import java.util.Iterator;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public abstract class StreamHelper {
    public static Spliterator iteratorToSpliterator(Iterator iterator) {
        // The size is unknown, so the spliterator reports no SIZED characteristic.
        return Spliterators.spliteratorUnknownSize(iterator, Spliterator.ORDERED);
    }

    public static Stream supplierToStream(e supplier) {
        // false keeps the stream sequential.
        return StreamSupport.stream(supplier, Spliterator.ORDERED, false);
    }

    public static Object unwrapOptional(Optional optional) {
        // An empty Optional yields null.
        return optional.orElse(null);
    }
}
