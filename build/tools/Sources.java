import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

/**
 * java Sources.java SRC EXCLUDES OUT [CLASSES]: copies the source tree SRC to OUT, less the files that EXCLUDES
 * names (one path a line, relative to the project root, then the reason; '#' starts a comment). CLASSES, the
 * compiler's output folder, is emptied, so no class of an excluded file is left over from an earlier build.
 */
public class Sources {
  public static void main(String[] args) throws IOException {
    Path src = Paths.get(args[0]), out = Paths.get(args[2]);
    Path root = src.getParent().getParent().getParent();
    Set<Path> excluded = new HashSet<>();
    for (String line : Files.readAllLines(Paths.get(args[1]))) {
      String path = line.replaceAll("#.*", "").trim().split("\\s+")[0];
      if (!path.isEmpty()) excluded.add(root.resolve(path).normalize());
    }
    for (int i = 2; i < args.length; i++) {
      Path dir = Paths.get(args[i]);
      if (Files.exists(dir)) try (Stream<Path> s = Files.walk(dir)) {
        for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
      }
    }
    int n = 0;
    try (Stream<Path> s = Files.walk(src)) {
      for (Path p : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
        if (excluded.contains(p.normalize())) continue;
        Path t = out.resolve(src.relativize(p));
        Files.createDirectories(t.getParent());
        Files.copy(p, t);
        n++;
      }
    }
    System.out.println("Sources: " + n + " files, " + excluded.size() + " excluded");
  }
}
