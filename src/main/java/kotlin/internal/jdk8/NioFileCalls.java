/*
 * Static helpers that pass straight through to java.nio.file: they build relative paths, make a
 * FileSystemException, write bytes and walk one directory level. walkDirectEntries hands every
 * throwable to rethrow, so checked IO exceptions leave it even though it declares none.
 */
package kotlin.internal.jdk8;

import java.io.IOException;
import java.nio.file.FileSystemException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;

public abstract class NioFileCalls {
   /**
    * With more as {"a", "b"} this yields ../a/b; with an empty array it yields just the parent
    * step.
    */
   public static Path pathUnderParent(String[] more) {
      return Paths.get("..", more);
   }

   public static FileSystemException fileSystemException(String file) {
      return new FileSystemException(file);
   }

   /**
    * The empty first part keeps the result relative: {"a", "b"} gives a/b.
    */
   public static Path relativePath(String[] more) {
      return Paths.get("", more);
   }

   public static void noOp() {}

   // Walks only the direct entries of the given path (max depth 1).
   public static void walkDirectEntries(Path path, Set options, FileVisitor visitor) {
      try {
         // A depth of 1 visits only the direct entries of the path.
         Files.walkFileTree(path, options, 1, visitor);
      } catch (Throwable thrown) {
         // rethrow never returns. The throw only satisfies the compiler, and checked IO exceptions
         // pass through undeclared.
         throw rethrow(thrown);
      }
   }

   /**
    * With no options, Files.write creates the file or truncates an existing one.
    */
   public static void write(Path path, byte[] bytes, OpenOption[] options) throws IOException {
      Files.write(path, bytes, options);
   }

   // Rethrows any throwable, including checked ones, without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so any throwable passes through unchanged.
      throw (T) thrown;
   }
}
