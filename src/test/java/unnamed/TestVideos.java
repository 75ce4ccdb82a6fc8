package unnamed;

import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * The host's part for tests and the start: copies a folder of videos into the emulated external
 * storage and registers the media-store stand-in.
 */
public final class TestVideos {
    private TestVideos() {
    }

    /** Copies the test videos (src/test/resources/videos) and registers the media store. */
    public static File install() {
        try {
            // Going through the URI decodes escaped characters in the resource path.
            return install(new File(TestVideos.class.getResource("/videos").toURI()));
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * FileProvider caches its roots in a static map, which outlives one test's emulated storage
     * folder in Robolectric's shared sandbox; each test starts with an empty cache, as an app does.
     */
    private static void forgetFileProviderRoots() {
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            // The field is private, so it has to be made accessible before it can be read.
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static File install(File source) {
        // Robolectric gives each test its own emulated storage folder.
        File root = Environment.getExternalStorageDirectory();
        Path from = source.toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Mirrors the tree, e.g. videos/Movies/Sunset.mp4 becomes
                // <storage>/Movies/Sunset.mp4.
                Path to = root.toPath().resolve(from.relativize(path).toString());
                // Files.walk visits a folder before its contents, so parents exist before any
                // copy.
                if (Files.isDirectory(path)) {
                    Files.createDirectories(to);
                } else {
                    // Replacing lets install run again over files already copied.
                    Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Registered under "media", the authority MediaStore URIs use.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        // Runs once the storage folder is known, so FileProvider builds its roots from this test's
        // folder.
        forgetFileProviderRoots();
        return root;
    }
}
